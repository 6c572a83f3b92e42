/*
 * Checks the app's response to power broadcasts: plugging in reads the battery into ConstantData,
 * starts MainActivity in a new task and posts a status notification. A second reading with the
 * plug still in starts nothing, and with the settings off there is neither a start nor a
 * notification. Every test begins from an unplugged reading so ConstantData's static previous plug
 * state is 0.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * Relies on the disconnect broadcast leading to a reading with plug 0, which resets the
     * previous plug state an earlier test may have left; idle delivers it, and clearing started
     * activities drops anything that reading started.
     */
    @Before
    public void unplugged() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Battery.sticky(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    private void plugIn() {
        Battery.sticky(37, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Broadcasts are delivered on the main looper, so idle must run before the asserts can see
        // the new reading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerConnectedReadsBatteryStartsAppAndNotifies() {
        plugIn();

        assertEquals(37, ConstantData.btInfo_Data.getLevel());
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, ConstantData.btInfo_Data.getStatus());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, ConstantData.btInfo_Data.getPlugged());
        assertEquals(4012, ConstantData.btInfo_Data.getVoltage());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("37% Charging", shadowOf(notification).getContentText().toString());

        // a second reading while still plugged is no new plugging in
        plugIn();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsOffNeitherStartNorNotify() {
        // commit writes synchronously, so the reading that plugIn triggers already sees all three
        // settings off.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("Start_App_on_Charging", false)
                .putBoolean("Battery_Status_Notification", false)
                .putBoolean("sound", false).commit();
        plugIn();

        assertEquals(37, ConstantData.btInfo_Data.getLevel());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the notification setting off the reading cancels instead of posting, leaving no
        // notification at all.
        assertEquals(0, notifications.size());
    }
}
