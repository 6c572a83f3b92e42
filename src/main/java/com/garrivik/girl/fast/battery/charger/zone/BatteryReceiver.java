/*
 * Forwards every broadcast this receiver gets to ConstantData.connectToBatteryService, passing the
 * context it was given.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {        
    	ConstantData.connectToBatteryService(ctx);       	 
    } 
    
    
}
