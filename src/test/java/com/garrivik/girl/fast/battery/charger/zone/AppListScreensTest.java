/*
 * Runs Setting_Activity and Activity_Exit against a local AppListServer serving the files under
 * stubs/applist, giving each screen the server address through its public field before setup. The
 * settings test toggles the three preference rows, waits for the fetched app list to fill the
 * pager, taps a page and moves the indicator, then checks that closing the screen ends its
 * auto-advance Timer thread. The exit tests check that the list holds each other app once, that
 * install and No start the right screens, and that offline only an alert appears.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrivik.girl.fast.battery.charger.zone.item.TeamItem.AllPlayerData;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import applist.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class AppListScreensTest {

    private static final List<String> OTHER_APPS = Arrays.asList(
            "com.example.powersaver", "com.example.phonecleaner", "com.example.torch");

    private AppListServer server;

    /**
     * A new server per test, stopped in stopServer, so no test sees another's server.
     */
    @Before
    public void startServer() throws Exception {
        server = new AppListServer(new File("stubs/applist"), 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the background fetch has handed its result over. */
    private static <T> T waitFor(Callable<T> result) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // round so a result posted from the background fetch gets delivered; the first non-null
        // value is returned.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing arrived from the app-list server");
    }

    private static String startedUri(Activity activity) {
        // getNextStartedActivity also removes the intent from the recorded queue, so successive
        // calls check successive starts in order.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void settingsRowsFlipTheirPreferenceAndTheFeedFillsThePager() throws Exception {
        // Snapshot of live threads, so only Timer threads started during this test are checked at
        // the end.
        Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
        ActivityController<Setting_Activity> controller = Robolectric.buildActivity(Setting_Activity.class);
        // Set before setup, because setup runs the activity's lifecycle and that must already see
        // the server address.
        controller.get().link = server.url("/fastbatterychargingstatic.php");
        final Setting_Activity settings = controller.setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);

        // The three arrays are matched by index: row, tick image and preference key.
        int[] rows = {R.id.llStart_App_on_Charging, R.id.llBattery_Status_Notification, R.id.llCharging_sound};
        int[] ticks = {R.id.imgStart_App_on_Charging, R.id.imgBattery_Status_Notification, R.id.imgCharging_sound};
        String[] keys = {"Start_App_on_Charging", "Battery_Status_Notification", "sound"};
        for (int i = 0; i < rows.length; i++) {
            ImageView tick = (ImageView) settings.findViewById(ticks[i]);
            assertEquals(R.drawable.tick_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
            settings.findViewById(rows[i]).performClick();
            // Read with default true, so false proves the click stored false rather than leaving
            // the key absent; the later read uses default false for the same reason.
            assertFalse(preferences.getBoolean(keys[i], true));
            assertEquals(R.drawable.tick_off, shadowOf(tick.getDrawable()).getCreatedFromResId());
            settings.findViewById(rows[i]).performClick();
            assertTrue(preferences.getBoolean(keys[i], false));
            assertEquals(R.drawable.tick_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
        }

        final ViewPager pager = (ViewPager) settings.findViewById(R.id.pager);
        // The pager has no adapter until the app list arrives, so a non-null adapter marks the
        // fetch as done.
        waitFor(() -> pager.getAdapter());
        assertEquals(OTHER_APPS.size(), pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals("market://details?id=" + OTHER_APPS.get(0), startedUri(settings));
        ((CirclePageIndicator) settings.findViewById(R.id.indicator)).setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        settings.findViewById(R.id.imgsettingicon).performClick();
        assertTrue(settings.isFinishing());
        // After destroy, every Timer- thread started during this test gets up to two seconds to
        // end; java.util.Timer names its threads Timer-N by default.
        controller.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse("the pager's auto-advance timer outlives the screen", thread.isAlive());
            }
        }
    }

    @Test
    public void exitListsTheOtherAppsOnceAndNoGoesBack() throws Exception {
        ActivityController<Activity_Exit> controller = Robolectric.buildActivity(Activity_Exit.class);
        // allapplink is the exit screen's address field, set before setup just like link above.
        controller.get().allapplink = server.url("/exit.php");
        Activity_Exit exit = controller.setup().get();
        final ListView list = (ListView) exit.findViewById(R.id.listview_exit);
        ListAdapter adapter = waitFor(() -> list.getAdapter());

        HashSet<String> packages = new HashSet<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            packages.add(((AllPlayerData) adapter.getItem(i)).getPkgName());
        }
        // Comparing both the count and the set of package names shows that every other app appears
        // exactly once.
        assertEquals(OTHER_APPS.size(), adapter.getCount());
        assertEquals(new HashSet<String>(OTHER_APPS), packages);

        String firstPackage = ((AllPlayerData) adapter.getItem(0)).getPkgName();
        // getView with no view to reuse builds the row for position 0, so the click goes through
        // that row's own install listener.
        adapter.getView(0, null, list).findViewById(R.id.exit_page_install).performClick();
        assertEquals("market://details?id=" + firstPackage, startedUri(exit));

        exit.findViewById(R.id.btn_no).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineShowsTheAlertAndNoList() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the exit screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<Activity_Exit> controller = Robolectric.buildActivity(Activity_Exit.class);
        controller.get().allapplink = server.url("/exit.php");
        Activity_Exit exit = controller.setup().get();
        // One idle runs whatever was posted during setup, so the alert is showing before its
        // message is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Connect Internet !!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(((ListView) exit.findViewById(R.id.listview_exit)).getAdapter());
    }
}
