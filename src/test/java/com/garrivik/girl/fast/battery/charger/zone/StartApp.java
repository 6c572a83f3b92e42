/*
 * Sets up the battery from the level and plugged system properties, launches MainActivity under
 * Robolectric, lets its main looper run, then prints the shown texts by walking the window's view
 * tree depth-first.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (see README): a battery at -Dlevel (45) and -Dplugged
 * (BatteryManager's code, 1 = AC; 0 = on battery), then MainActivity, and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        int plugged = Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_AC);
        // Status follows plugged: 0 gives DISCHARGING and any other code gives CHARGING, so the
        // defaults (AC, which is 1, and level 45) give CHARGING at 45.
        Battery.sticky(Integer.getInteger("level", 45), plugged == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING
                : BatteryManager.BATTERY_STATUS_CHARGING, plugged);
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Runs the tasks queued on the main looper, so work posted during setup has run before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        print(main.getWindow().getDecorView());
    }

    /** A button as [text], a row as "label: value", any other text as it is. */
    private static void print(View view) {
        // Button is tested before TextView because Button extends TextView.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 2 && group.getChildAt(0) instanceof TextView
                    && group.getChildAt(1) instanceof TextView && !(group.getChildAt(1) instanceof Button)) {
                System.out.println(((TextView) group.getChildAt(0)).getText() + ": "
                        + ((TextView) group.getChildAt(1)).getText());
                // Returns so the two texts of a row are not printed again, one to a line, by the
                // loop below.
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
