/*
 * Builds the launcher screen in a fixed order: record the screen size class, take a battery
 * reading, fill the pager, then wire three buttons that each start one screen. Back swaps this
 * activity for Activity_Exit instead of leaving the task; the exit screen's No button, as the
 * tests show, starts MainActivity again.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;
import com.garrivik.girl.fast.battery.charger.zone.viewpagerdemo.MyFragmentPagerAdapter;

/**
 * The launcher: the two battery pages and the buttons to Sleep mode, Details and Settings. Back
 * opens the exit screen.
 */
public class MainActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Sleep_Mode_Activity reads the size class from the preferences, the pages from ConstantData.
        ConstantData.devicesize_flag = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // commit writes synchronously, so the value is stored before any button can start
        // Sleep_Mode_Activity.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("devicesize_flag", ConstantData.devicesize_flag).commit();
        // Comes before setAdapter so the pages read this reading rather than an older one.
        ConstantData.connectToBatteryService(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this));

        opens(R.id.btnsleepmode, Sleep_Mode_Activity.class);
        opens(R.id.btndetails, Details_Activity.class);
        opens(R.id.btnsetting, Setting_Activity.class);
    }

    private void opens(int buttonId, final Class<?> screen)
    {
        // screen is final so the anonymous listener can capture it.
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, Activity_Exit.class));
        // finish removes MainActivity, so it is not left underneath the exit screen.
        finish();
    }
}
