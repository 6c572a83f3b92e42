/*
 * Holds process-wide static state that the screens read: the latest reading in btInfo_Data, the
 * rated capacity, default usage hours, the size class, and tables turning BatteryManager codes
 * into names. connectToBatteryService refreshes that state from the sticky ACTION_BATTERY_CHANGED
 * intent, compares the plug state with the previous call to detect a plugging in, and acts on the
 * stored settings; it must run before a screen reads the values, as the activities do in onCreate.
 * The last two methods read and set mobile data through TelephonyManager.
 */
package com.garrivik.girl.fast.battery.charger.zone.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garrivik.girl.fast.battery.charger.zone.MainActivity;
import com.garrivik.girl.fast.battery.charger.zone.R;

import java.util.Hashtable;

/**
 * Battery state and figures shared by the screens, the receiver's work, and the mobile data switch.
 */
public class ConstantData {

    /**
     * The screen size class, Configuration.SCREENLAYOUT_SIZE_* (1 small .. 4 xlarge), set by
     * MainActivity.
     */
    public static int devicesize_flag;

    /**
     * Hours that a full charge lasts for each use; the usage page scales them by the level.
     */
    public static String standbytime = "300";
    public static String talktime = "14";
    public static String internet = "8";
    public static String music = "40";
    public static String video = "10";

    /**
     * Rated capacity in mAh from the system's power profile; stays null where it can't be read.
     */
    public static String batterymAH;

    /**
     * One shared instance, overwritten field by field on each reading rather than replaced.
     */
    public static Battery_Info btInfo_Data = new Battery_Info();

    /**
     * BatteryManager's codes, as strings, to names.
     */
    public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
    /**
     * Keys are the codes as decimal strings, so every lookup must build its key the same way, as
     * "" + code.
     */
    public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
    public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();

    static {
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_UNKNOWN, "Unknown");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_GOOD, "Good");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_OVERHEAT, "Overheat");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_DEAD, "Dead");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, "Over voltage");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, "Unspecified failure");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_COLD, "Cold");

        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_UNKNOWN, "Unknown");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_CHARGING, "Charging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_DISCHARGING, "Discharging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_NOT_CHARGING, "Not charging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_FULL, "Full");

        // Not plugged has no BatteryManager constant; 0 is what EXTRA_PLUGGED carries on battery
        // power and the default used below.
        bat_plugged_hashTable.put("0", "Not plugged");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_AC, "AC");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_USB, "USB");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Wireless");
    }

    /**
     * The same id on every notify, so each reading replaces the single status notification instead
     * of adding one, and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * The plug state of the previous reading; the first reading counts from not plugged.
     */
    private static int lastPlugged = 0;

    /**
     * Reads the sticky battery broadcast and the rated capacity, then applies the three settings
     * that Setting_Activity stores (each on unless turned off): on plugging in, the notification
     * sound and starting MainActivity; on every reading, the status notification.
     */
    public static void connectToBatteryService(Context context) {
        Context appContext = context.getApplicationContext();
        // registerReceiver with a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED, or null if none exists; then btInfo_Data keeps its old values.
        Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // The level becomes a percent by integer division: 37 of scale 100 gives 37, 150 of
            // scale 200 gives 75; a scale absent from the intent counts as 100.
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            btInfo_Data.setLevel(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale);
            btInfo_Data.setHealth(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
            btInfo_Data.setTemperature(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
            btInfo_Data.setVoltage(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
            btInfo_Data.setStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
            btInfo_Data.setPlugged(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
            btInfo_Data.setTechnology(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        }
        // PowerProfile is reached by reflection; if the class or method cannot be found or throws,
        // the catch only logs and batterymAH keeps its previous value, null before any success.
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(appContext);
            double capacity = (Double) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
            // The double is truncated, so 3000.0 becomes "3000".
            batterymAH = String.valueOf((int) capacity);
        } catch (Exception e) {
            Log.e("batterymAH", e.toString());
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Only a change from 0 to nonzero counts: unplugged to USB triggers, USB to AC does not,
        // and the very first call triggers when already plugged. lastPlugged is updated on every
        // call, so a repeated reading while still plugged triggers nothing.
        boolean pluggedIn = lastPlugged == 0 && btInfo_Data.getPlugged() != 0;
        lastPlugged = btInfo_Data.getPlugged();
        if (pluggedIn) {
            if (preferences.getBoolean("sound", true)) {
                Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // getRingtone returns null when no ringtone can be made for the URI, hence the
                // check.
                if (ringtone != null) {
                    ringtone.play();
                }
            }
            if (preferences.getBoolean("Start_App_on_Charging", true)) {
                Intent start = new Intent(appContext, MainActivity.class);
                // NEW_TASK is required to start an activity from the application context;
                // SINGLE_TOP reuses MainActivity when it is already on top of its task instead of
                // stacking another.
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                appContext.startActivity(start);
            }
        }

        NotificationManager notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (preferences.getBoolean("Battery_Status_Notification", true)) {
            // The text is the level and the status name, e.g. 37 and BATTERY_STATUS_CHARGING give
            // "37% Charging"; a status code not in the table would print as "null".
            Notification notification = new Notification.Builder(appContext)
                    .setSmallIcon(R.drawable.status_charge_icon)
                    .setContentTitle(appContext.getString(R.string.app_name))
                    .setContentText(btInfo_Data.getLevel() + "% "
                            + bat_status_hashTable.get("" + btInfo_Data.getStatus()))
                    .build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            // Turning the setting off removes an already shown notification at the next reading.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public static boolean mobiledata_enable_disable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.isDataEnabled();
    }

    /**
     * Sets the same flag mobiledata_enable_disable reads, so a call here is seen there at once;
     * the tests use it to start with mobile data on.
     */
    public static void turnOnDataConnection(boolean enable, Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.setDataEnabled(enable);
    }
}
