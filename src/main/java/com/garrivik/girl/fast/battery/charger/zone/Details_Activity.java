/*
 * Shows the two battery pages of MyFragmentPagerAdapter on their own, without MainActivity's
 * buttons or its Back handling.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;
import com.garrivik.girl.fast.battery.charger.zone.viewpagerdemo.MyFragmentPagerAdapter;

/**
 * The two battery pages alone, on a fresh reading of the battery state.
 */
public class Details_Activity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        // Runs before the adapter is set, so both pages build from this reading; devicesize_flag
        // is not set here and keeps whatever MainActivity last stored, or 0.
        ConstantData.connectToBatteryService(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this));
    }
}
