/*
 * Supplies a pager with exactly two MyFragment pages, building a new fragment for each requested
 * position. The position is passed to the fragment as a one-based "current_page" argument.
 */
package com.garrivik.girl.fast.battery.charger.zone.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garrivik.girl.fast.battery.charger.zone.Details_Activity;
import com.garrivik.girl.fast.battery.charger.zone.MainActivity;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	Activity mainActivity;

	/**
	 * Both constructors keep their activity only as a plain Activity, which is handed to each new
	 * fragment.
	 */
	public MyFragmentPagerAdapter(FragmentManager fm, MainActivity mainActivity) {
		super(fm);
		this.mainActivity = mainActivity;
	}
	
	public MyFragmentPagerAdapter(FragmentManager fm, Details_Activity bt_Details) {
		super(fm);
		this.mainActivity = bt_Details;
	}

	@Override
	public Fragment getItem(int position) {
		MyFragment myFragment = new MyFragment(mainActivity);
		Bundle data = new Bundle();
		// Position 0 becomes page 1 (estimates) and position 1 becomes page 2 (status), matching
		// MyFragment's checks.
		data.putInt("current_page", position+1);
		myFragment.setArguments(data);
		return myFragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
