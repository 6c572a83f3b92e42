/*
 * Checks Sleep_Mode_Activity's two buttons against system settings the test sets first: OK
 * silences the ringer, dims the screen, shortens the screen timeout, turns off wifi and, on the
 * smaller size class, mobile data, then finishes with RESULT_OK; Cancel changes nothing. The size
 * class comes from the "devicesize_flag" preference, written before the activity starts.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SleepModeTest {

    private Context app;
    private ContentResolver settings;

    @Before
    public void awakePhone() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ConstantData.turnOnDataConnection(true, app);
    }

    private Sleep_Mode_Activity sleepMode(int devicesizeFlag) {
        // Written before setupActivity so the activity finds it in the preferences; 2 is
        // Configuration.SCREENLAYOUT_SIZE_NORMAL and 3 is SCREENLAYOUT_SIZE_LARGE.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("devicesize_flag", devicesizeFlag).commit();
        return Robolectric.setupActivity(Sleep_Mode_Activity.class);
    }

    /**
     * Both buttons finish with RESULT_OK; only the result intent's flags differ, 1 after OK and 0
     * after Cancel in the tests below.
     */
    private static void assertResultFlags(Activity activity, int flags) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(flags, shadow.getResultIntent().getFlags());
    }

    @Test
    public void okPutsThePhoneToSleep() throws Exception {
        Sleep_Mode_Activity activity = sleepMode(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llmobile_data).getVisibility());
        activity.findViewById(R.id.btnsleepmodeok).performClick();

        assertEquals(AudioManager.RINGER_MODE_SILENT,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(25, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // mobiledata_enable_disable reads the same TelephonyManager flag that awakePhone turned
        // on, so false means OK turned it off.
        assertFalse(ConstantData.mobiledata_enable_disable(app));
        assertResultFlags(activity, 1);
    }

    @Test
    public void largeScreensKeepMobileDataAndHideItsRows() {
        // Size class 3 takes the large-screen path: those rows are hidden and mobile data stays on
        // even after OK.
        Sleep_Mode_Activity activity = sleepMode(3);
        assertEquals(View.GONE, activity.findViewById(R.id.llmobile_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llvibrate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llflight_mode).getVisibility());
        activity.findViewById(R.id.btnsleepmodeok).performClick();

        assertTrue(ConstantData.mobiledata_enable_disable(app));
        assertResultFlags(activity, 1);
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        Sleep_Mode_Activity activity = sleepMode(2);
        activity.findViewById(R.id.btnsleepmodecancel).performClick();

        assertEquals(200, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(ConstantData.mobiledata_enable_disable(app));
        assertResultFlags(activity, 0);
    }
}
