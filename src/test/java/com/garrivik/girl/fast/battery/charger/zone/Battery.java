/*
 * Test helper for the battery side: each call sends a sticky ACTION_BATTERY_CHANGED with the given
 * level, status and plug state plus fixed health, temperature, voltage and technology, which
 * ConstantData.connectToBatteryService then reads through registerReceiver(null, ...).
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a battery: the sticky ACTION_BATTERY_CHANGED that the system keeps.
 */
class Battery {

    static void sticky(int level, int status, int plugged) {
        // Scale is fixed at 100, so level is the percent the screens show; temperature 295 is 29.5
        // degrees Celsius and voltage 4012 appears as "4012mV".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 295)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // A new sticky broadcast replaces the previous one, so each call sets the state that the
        // next reading sees.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }
}
