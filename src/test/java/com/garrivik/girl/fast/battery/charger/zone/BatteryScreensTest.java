/*
 * Drives MainActivity and Details_Activity over a sticky battery reading and checks what the two
 * pages show: usage hours scaled by the level, status names from ConstantData's tables, the
 * capacity line, the charge icon, and larger text on xlarge screens. Each test starts from 45%
 * charging on AC unless it sends its own reading before the activity is created, since the
 * activity reads the battery in onCreate.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

    @Before
    public void charging() {
        Battery.sticky(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * idle runs whatever was posted to the main looper during setup, so the asserts see the views
     * after that work.
     */
    private static <T extends Activity> T shown(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenShowsUsagePageAndOpensEachScreen() {
        MainActivity main = shown(MainActivity.class);
        // 300 default standby hours at 45% give 300 * 45 / 100 = 135 by integer division, shown as
        // "135 h".
        assertEquals((300 * 45 / 100) + " h", text(main, R.id.txtstandby));

        int[] buttons = {R.id.btnsleepmode, R.id.btndetails, R.id.btnsetting};
        Class<?>[] screens = {Sleep_Mode_Activity.class, Details_Activity.class, Setting_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.onBackPressed();
        assertEquals(Activity_Exit.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void savedDetailsAreScaledByLevelAndLargeScreensUseLargeText() {
        // Saved details replace ConstantData's default hours; at 50% each is halved: 200 to 100,
        // 20 to 10, 10 to 5, 60 to 30, 8 to 4, and capacity 3000 to 1500mAH.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("battery_details", "{\"standbytime\":\"200\",\"talktime\":\"20\",\"internet\":\"10\","
                        + "\"music\":\"60\",\"video\":\"8\",\"batterymAH\":\"3000\"}").commit();
        // Sent after charging() has set 45%, so this 50% reading replaces it before MainActivity
        // reads the battery.
        Battery.sticky(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        MainActivity main = shown(MainActivity.class);

        assertEquals("100 h", text(main, R.id.txtstandby));
        assertEquals("10 h", text(main, R.id.txtphone));
        assertEquals("5 h", text(main, R.id.txtNetwork));
        assertEquals("30 h", text(main, R.id.txtMusic));
        assertEquals("4 h", text(main, R.id.txtVideo));
        assertEquals("1500mAH", text(main, R.id.txtcrntbattery));

        // On an xlarge screen the pages use the text18size dimension, checked here on two of their
        // views.
        float large = main.getResources().getDimension(R.dimen.text18size);
        assertEquals(large, ((TextView) main.findViewById(R.id.txtNetwork)).getTextSize(), 0.01f);
        assertEquals(large, ((TextView) main.findViewById(R.id.lblplugged)).getTextSize(), 0.01f);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenPagesSurviveRecreation() {
        // Preferences start empty in each test, so the default hours apply; recreate destroys and
        // recreates the activity, and the pages must show the reading again afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("135 h", text(main.get(), R.id.txtstandby));
        assertEquals("Charging", text(main.get(), R.id.txtstatus));
    }

    @Test
    public void statusPageNamesTheReadingAndIconFollowsCharging() {
        MainActivity main = shown(MainActivity.class);
        assertEquals("Good", text(main, R.id.txthealth));
        // Temperature 295 in tenths of a degree appears as 29.5 followed by the Celsius sign.
        assertEquals("29.5\u2103", text(main, R.id.txttemperature));
        assertEquals("4012mV", text(main, R.id.txtvoltage));
        assertEquals("Li-ion", text(main, R.id.txttechonlogy));
        assertEquals("Charging", text(main, R.id.txtstatus));
        assertEquals("AC", text(main, R.id.txtplugged));
        // Needs batterymAH to have been read, since Integer.parseInt throws on null; 45% of it is
        // taken by integer division.
        assertEquals(Integer.parseInt(ConstantData.batterymAH) * 45 / 100 + "mAH", text(main, R.id.txtcrntbattery));
        assertEquals(R.drawable.status_charge_icon,
                shadowOf(((ImageView) main.findViewById(R.id.imgstatus)).getDrawable()).getCreatedFromResId());

        Battery.sticky(45, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // Only create runs here, so onCreate's reading fills ConstantData before batterymAH is
        // cleared; the expected "Unknown mAH" shows the capacity line is filled after onCreate.
        ActivityController<Details_Activity> details = Robolectric.buildActivity(Details_Activity.class).create();
        ConstantData.batterymAH = null;
        details.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Discharging", text(details.get(), R.id.txtstatus));
        assertEquals("Not plugged", text(details.get(), R.id.txtplugged));
        assertEquals("Unknown mAH", text(details.get(), R.id.txtcrntbattery));
        assertEquals(R.drawable.status_uncharge_icon, shadowOf(((ImageView) details.get()
                .findViewById(R.id.imgstatus)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailsScreenShowsTheSameTwoPages() {
        Details_Activity details = shown(Details_Activity.class);
        // Two pages, from the same adapter class MainActivity uses.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("135 h", text(details, R.id.txtstandby));
        assertEquals("Charging", text(details, R.id.txtstatus));
    }
}
