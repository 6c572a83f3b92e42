/*
 * Shows a sleep-mode confirmation screen that, on OK, changes device settings to save power and
 * then returns to the caller. OK silences the ringer, dims this window and lowers system
 * brightness, turns off mobile data below large screens, and turns on airplane mode below API 17.
 * It also turns off Wi-Fi and Bluetooth when they are on and sets the screen-off timeout to 15
 * seconds. The brightness, mobile data, airplane, Bluetooth and timeout steps each sit in their
 * own try block, so a failure in one does not stop the later ones. Both buttons finish with
 * RESULT_OK and hand back the launching intent, whose flags tell the caller which button was
 * pressed.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

@SuppressWarnings("deprecation")
public class Sleep_Mode_Activity extends Activity
{
    private LinearLayout llmobile_data;
    private LinearLayout llflight_mode;
    private LinearLayout llvibrate, llphone_on;
    private Button btnsleepmodeok;
    private Button btnsleepmodecancel;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Brightness read just before dimming. It is set to 0 when the setting is not found.
     */
    private int curBrightnessValue;

    private WindowManager.LayoutParams lp;
    private Window window;
    private boolean flightmode_enable;
    private Intent intdata;
    /**
     * Read from preferences under "devicesize_flag" and compared with Configuration screen size
     * constants to pick which rows and steps apply.
     */
    private int devicesize_flag;

    private AudioManager mgr;

    protected WifiManager wifiManager;
    protected BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_sleep_mode);
        intdata = getIntent();
        preferences = PreferenceManager
                .getDefaultSharedPreferences(Sleep_Mode_Activity.this);
        editor = preferences.edit();
        devicesize_flag = preferences.getInt("devicesize_flag", 0);
        btnsleepmodeok = (Button) findViewById(R.id.btnsleepmodeok);
        btnsleepmodecancel = (Button) findViewById(R.id.btnsleepmodecancel);
        llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);
        llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);
        llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
        llphone_on = (LinearLayout) findViewById(R.id.llphone_on);






        mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        window = getWindow();
        // Changes to lp reach this window only when it is passed back through setAttributes.
        lp = window.getAttributes();

        // A missing key reads as 0. On large screens and up the mobile data, vibrate and phone-on
        // rows are hidden. On API 17+ the flight mode row is hidden either way.
        if (devicesize_flag >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            llmobile_data.setVisibility(View.GONE);
            llvibrate.setVisibility(View.GONE);
            llphone_on.setVisibility(View.GONE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llflight_mode.setVisibility(View.GONE);
            }
        }
        else
        {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llflight_mode.setVisibility(View.GONE);
            }
        }

        btnsleepmodeok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                // Silent mode is set first and outside any try block, so it applies even if a
                // later step fails.
                mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                try {
                    curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);

                    // 0.1f dims only this window, on a 0 to 1 scale. The system value 25 written
                    // below uses the 0 to 255 scale, and 25 / 255 is about 0.098, so both are
                    // roughly a tenth of full brightness.
                    lp.screenBrightness = 0.1f;

                    window.setAttributes(lp);
                    int SysBackLightValue = 25;
                    Log.e("SysBackLightValue", SysBackLightValue + "");
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                    Log.e("SettingNotFoundException", e1.toString());
                    // Marks the old brightness as unknown, then tells the user the setting was not
                    // found. The steps after this still run.
                    curBrightnessValue = 0;
                    Toast.makeText(
                            Sleep_Mode_Activity.this,
                            getResources().getString(
                                    R.string.fast_battery_Setting_Not_Found),
                            Toast.LENGTH_SHORT).show();
                }

                // Mobile data is switched only below large, matching the row hidden above.
                if (devicesize_flag < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    try
                    {
                        // Turns data off only when ConstantData reports it on. Any exception is
                        // logged, and the airplane mode step still runs.
                        if (ConstantData
                                .mobiledata_enable_disable(Sleep_Mode_Activity.this)) {
                            ConstantData.turnOnDataConnection(false,
                                    Sleep_Mode_Activity.this);
                        }
                    } catch (Exception mob) {
                        Log.e("mobiledata", mob.toString());
                    }

                    // Airplane mode can only be written below API 17. The inner check is the same
                    // bound.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            // The default 0 counts an unset value as off. Only when it is off is
                            // the mode switched on and the change broadcast.
                            if (Settings.System.getInt(getContentResolver(),
                                    Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
                                flightmode_enable = true;
                            }
                            else {
                                flightmode_enable = false;
                            }
                            Log.e("flightmode_enable", flightmode_enable + "");

                            if (!flightmode_enable) {
                                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    Settings.System.putInt(
                                            getContentResolver(),
                                            Settings.System.AIRPLANE_MODE_ON,
                                            flightmode_enable ? 0 : 1);

                                    Intent intent = new Intent(
                                            Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                    // Tells listeners that airplane mode changed. The "state"
                                    // extra carries the new value, true here.
                                    intent.putExtra("state", !flightmode_enable);
                                    sendBroadcast(intent);

                                }

                            }
                        } catch (Exception aa) {
                            Log.e("flightmode_enable", aa.toString());
                        }
                    }
                }
                else
                {
                    // Large screens skip the mobile data step but run the same airplane mode step
                    // as smaller ones.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            if (Settings.System.getInt(getContentResolver(),
                                    Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
                                flightmode_enable = true;
                            }
                            else {
                                flightmode_enable = false;
                            }
                            Log.e("flightmode_enable", flightmode_enable + "");

                            if (!flightmode_enable) {
                                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    Settings.System.putInt(
                                            getContentResolver(),
                                            Settings.System.AIRPLANE_MODE_ON,
                                            flightmode_enable ? 0 : 1);

                                    Intent intent = new Intent(
                                            Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                    intent.putExtra("state", !flightmode_enable);
                                    sendBroadcast(intent);

                                }

                            }
                        } catch (Exception aa) {
                            Log.e("flightmode_enable", aa.toString());
                        }
                    }
                }


                wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

                // Wi-Fi is turned off only when it is currently on.
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                }
                try {

                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // getDefaultAdapter returns null on devices without Bluetooth, so the null
                    // check skips this step there. Only the ON state triggers disable. Turning-on
                    // and turning-off states are left alone.
                    if (mBluetoothAdapter != null) {
                        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            mBluetoothAdapter.disable();
                        }
                        else if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                            mBluetoothAdapter.getState();
                        }
                    }
                } catch (Exception e) {
                }

                // 15000 ms is a 15 second screen-off timeout. The value is read before and after
                // the write only for the log.
                int newTimeoutTime = 15000;
                try {
                    int screenTimeoutMillis = Settings.System.getInt(
                            getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("newTimeoutTime", newTimeoutTime + "");
                    Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
                    screenTimeoutMillis = Settings.System.getInt(
                            getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    Log.e("screenTimeoutMillis SettingNotFoundException ",
                            e.toString());
                }

                // Flag 1 marks that sleep mode was applied, and cancel sends 0. Both paths return
                // RESULT_OK, so the caller must read the flags to tell them apart.
                intdata.setFlags(1);

                setResult(RESULT_OK, intdata);
                Sleep_Mode_Activity.this.finish();

            }
        });

        btnsleepmodecancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Returns without changing any setting. Flag 0 tells the caller the user
                // cancelled.
                intdata.setFlags(0);
                setResult(RESULT_OK, intdata);
                Sleep_Mode_Activity.this.finish();
            }
        });

    }

}
