/*
 * Contract for an indicator bound to a ViewPager: it hears page changes, can select an item, and
 * accepts a further page-change listener.
 */
package com.garrivik.girl.fast.battery.charger.zone.viewpagerdemo;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
	
	void setViewPager(ViewPager view);
	
	void setViewPager(ViewPager view, int initialPosition);
	
	void notifyDataSetChanged();
	
	void setCurrentItem(int item);
	
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
