/*
 * Builds one of two battery pages for a pager, chosen by the "current_page" argument. Page 1 shows
 * five hour estimates by scaling full-charge figures by the current battery level. Page 2 lists
 * health, temperature, voltage, technology, status, plug source and remaining capacity. Live
 * readings come from static ConstantData fields, which must be filled before the view is built.
 * Per-device figures come from ConstantData or from a Battery_Info JSON kept in default shared
 * preferences, and the JSON wins when present. Larger screens get extra row padding and bigger
 * text.
 */
package com.garrivik.girl.fast.battery.charger.zone.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrivik.girl.fast.battery.charger.zone.R;
import com.garrivik.girl.fast.battery.charger.zone.data.Battery_Info;
import com.garrivik.girl.fast.battery.charger.zone.data.ConstantData;

public class MyFragment extends Fragment{

	/**
	 * Page number taken from the arguments: 1 builds the estimates layout, 2 builds the status
	 * layout.
	 */
	private int mCurrentPage;
	Activity mainActivity;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Battery_Info JSON read from the "battery_details" preference; an empty string means no saved
	 * details, so only the ConstantData figures are shown.
	 */
	private String strbattery_details="";

	private Gson gson;

	private Battery_Info get_battery_details; 

	/**
	 * Battery level that the code treats as a percentage: every estimate is multiplied by it and
	 * then divided by 100.
	 */
	private int intLevel;

	/**
	 * The framework uses this constructor when it recreates the fragment; preferences and gson
	 * stay null here and strbattery_details stays empty. onCreate sets mainActivity.
	 */
	public MyFragment() {
	}

	/**
	 * Reads the saved JSON once, when the fragment is constructed. The layouts need preferences
	 * and gson before they can apply saved details, and only this constructor sets them.
	 */
	public MyFragment(Activity mainActivity) {
		this.mainActivity = mainActivity;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.mainActivity);
		editor = preferences.edit();
		strbattery_details = preferences.getString("battery_details", "");
		gson = new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any activity passed to the constructor with the hosting one; the text-size code
		// reads its resources through this field.
		mainActivity = getActivity();
		// getArguments() must return a Bundle, as MyFragmentPagerAdapter.getItem supplies. A
		// missing "current_page" key means page 1.
		mCurrentPage = getArguments().getInt("current_page", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// The two page checks are separate ifs but cannot both hold. For any page other than 1 or
		// 2, rootView stays null and the fragment gets no view.
		if(mCurrentPage == 1){

			rootView = inflater.inflate(R.layout.betteryinfo, container, false);
			
			
			
			
			TextView txtstandby, txtphone, txtNetwork, txtMusic, txtVideo, lblstandby, lblphone, lblNetwork, lblmusic, lblvideo;
			LinearLayout llstandby, llphone, llnetwork, llmusic, llvideo;

			llstandby = (LinearLayout) rootView.findViewById(R.id.llstandby);
			llphone = (LinearLayout) rootView.findViewById(R.id.llphone);		
			llnetwork = (LinearLayout) rootView.findViewById(R.id.llnetwork);
			llmusic = (LinearLayout) rootView.findViewById(R.id.llmusic);
			llvideo = (LinearLayout) rootView.findViewById(R.id.llvideo);

			lblstandby = (TextView) rootView.findViewById(R.id.lblstandby);
			lblphone = (TextView) rootView.findViewById(R.id.lblphone);		
			lblNetwork = (TextView) rootView.findViewById(R.id.lblNetwork);
			lblmusic = (TextView) rootView.findViewById(R.id.lblmusic);
			lblvideo = (TextView) rootView.findViewById(R.id.lblvideo);

			txtstandby = (TextView) rootView.findViewById(R.id.txtstandby);
			txtphone = (TextView) rootView.findViewById(R.id.txtphone);		
			txtNetwork = (TextView) rootView.findViewById(R.id.txtNetwork);
			txtMusic = (TextView) rootView.findViewById(R.id.txtMusic);
			txtVideo = (TextView) rootView.findViewById(R.id.txtVideo);


			// A screen above normal size adds 10 px of vertical padding to each row, and one above
			// large also enlarges every label and value.
			if(ConstantData.devicesize_flag>Configuration.SCREENLAYOUT_SIZE_NORMAL){


				llstandby.setPadding(0, 10, 0, 10);				
				llphone.setPadding(0, 10, 0, 10);
				llnetwork.setPadding(0, 10, 0, 10);
				llmusic.setPadding(0, 10, 0, 10);
				llvideo.setPadding(0, 10, 0, 10);

				if(ConstantData.devicesize_flag>Configuration.SCREENLAYOUT_SIZE_LARGE){

					lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));

					txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));

				}
			}


			// A non-null standbytime is taken to mean all five ConstantData figures are set. Each
			// of them must parse as a decimal integer.
			if(ConstantData.standbytime!=null){

				Log.e("ConstantData.standbytime", ConstantData.standbytime+"");

				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", intLevel+"");

				// Integer arithmetic truncates toward zero. For example, standbytime "300" at
				// level 50 gives 300*50/100 = 150, shown as "150 h", while "7" at level 45 gives
				// 315/100 = 3.
				txtstandby.setText((Integer.parseInt(ConstantData.standbytime)*intLevel/100)+" h");
				txtphone.setText((Integer.parseInt(ConstantData.talktime)*intLevel/100)+" h");
				txtNetwork.setText((Integer.parseInt(ConstantData.internet)*intLevel/100)+" h");
				txtMusic.setText((Integer.parseInt(ConstantData.music)*intLevel/100)+" h");
				int Videodisplay = (Integer.parseInt(ConstantData.video)*intLevel/100);
				Log.e("Videodisplay", ConstantData.video+"");
				Log.e("intLevel", intLevel+"");
				txtVideo.setText(Videodisplay+" h");
			}
			// Runs after the ConstantData block, so when saved details exist their figures
			// overwrite the five texts just set.
			if (!strbattery_details.equalsIgnoreCase("")) {
				

				// Re-parses the JSON each time the view is built; its five string fields must also
				// be decimal integers.
				get_battery_details = gson.fromJson(strbattery_details, Battery_Info.class);
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", intLevel+"");
				
				txtstandby.setText((Integer.parseInt(get_battery_details.getStandbytime())*intLevel/100)+" h");
				txtphone.setText((Integer.parseInt(get_battery_details.getTalktime())*intLevel/100)+" h");
				txtNetwork.setText((Integer.parseInt(get_battery_details.getInternet())*intLevel/100)+" h");
				txtMusic.setText((Integer.parseInt(get_battery_details.getMusic())*intLevel/100)+" h");
				int Videodisplay = (Integer.parseInt(get_battery_details.getVideo())*intLevel/100);
				Log.e("Videodisplay", ConstantData.video+"");
				Log.e("intLevel", intLevel+"");
				txtVideo.setText(Videodisplay+" h");
			}


		}if(mCurrentPage == 2){

			rootView = inflater.inflate(R.layout.betterystatus, container, false);
			TextView txthealth,txtcrntbattery,txttemperature,txtvoltage,txttechonlogy,txtstatus,txtplugged, lblhealth,
			lblcurrentbattery, lbltemperature, lblvoltage, lbltechonlogy, lblstatus, lblplugged;
			LinearLayout llhealth,llcurrentbattery,lltempture,llvoltage,lltechnology,llstatus,llplugged;
			ImageView imgstatus;

			llhealth = (LinearLayout) rootView.findViewById(R.id.llhealth);
			llcurrentbattery = (LinearLayout) rootView.findViewById(R.id.llcurrentbattery);
			lltempture = (LinearLayout) rootView.findViewById(R.id.lltempture);		
			llvoltage = (LinearLayout) rootView.findViewById(R.id.llvoltage);
			lltechnology = (LinearLayout) rootView.findViewById(R.id.lltechnology);
			llstatus = (LinearLayout) rootView.findViewById(R.id.llstatus);
			llplugged = (LinearLayout) rootView.findViewById(R.id.llplugged);

			imgstatus = (ImageView) rootView.findViewById(R.id.imgstatus);

			lblhealth = (TextView) rootView.findViewById(R.id.lblhealth);
			lblcurrentbattery = (TextView) rootView.findViewById(R.id.lblcurrentbattery);
			lbltemperature = (TextView) rootView.findViewById(R.id.lbltemperature);		
			lblvoltage = (TextView) rootView.findViewById(R.id.lblvoltage);
			lbltechonlogy = (TextView) rootView.findViewById(R.id.lbltechonlogy);
			lblstatus = (TextView) rootView.findViewById(R.id.lblstatus);
			lblplugged = (TextView) rootView.findViewById(R.id.lblplugged);

			
			txthealth = (TextView) rootView.findViewById(R.id.txthealth);
			txtcrntbattery = (TextView) rootView.findViewById(R.id.txtcrntbattery);
			txttemperature = (TextView) rootView.findViewById(R.id.txttemperature);		
			txtvoltage = (TextView) rootView.findViewById(R.id.txtvoltage);
			txttechonlogy = (TextView) rootView.findViewById(R.id.txttechonlogy);
			txtstatus = (TextView) rootView.findViewById(R.id.txtstatus);
			txtplugged = (TextView) rootView.findViewById(R.id.txtplugged);


			// Same size thresholds as the first page, applied to seven rows.
			if(ConstantData.devicesize_flag>Configuration.SCREENLAYOUT_SIZE_NORMAL){


				llhealth.setPadding(0, 10, 0, 10);				
				llcurrentbattery.setPadding(0, 10, 0, 10);
				lltempture.setPadding(0, 10, 0, 10);
				llvoltage.setPadding(0, 10, 0, 10);
				lltechnology.setPadding(0, 10, 0, 10);
				llstatus.setPadding(0, 10, 0, 10);
				llplugged.setPadding(0, 10, 0, 10);


				if(ConstantData.devicesize_flag>Configuration.SCREENLAYOUT_SIZE_LARGE){

					lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					
					txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));
					txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.text18size));

				}
			}

			// Health, status and plug-source text are looked up in ConstantData tables keyed by
			// the code as a decimal string. The temperature line turns a reading of 325 into
			// "32.5℃".
			String strhealth = ConstantData.bat_health_hashTable.get(""+ConstantData.btInfo_Data.getHealth());
			// temperature is reported in tenths of a degree
			String strTemperature = (ConstantData.btInfo_Data.getTemperature()/10.0F)+"\u2103";
			String strtvoltage = String.valueOf(ConstantData.btInfo_Data.getVoltage())+"mV";
			String strtechonlogy = ConstantData.btInfo_Data.getTechnology();
			// This local copy shadows the intLevel field, so building page 2 leaves the field
			// unchanged.
			int intLevel = ConstantData.btInfo_Data.getLevel();
			String strstatus = ConstantData.bat_status_hashTable.get(""+ConstantData.btInfo_Data.getStatus());
			String strplugged = ConstantData.bat_plugged_hashTable.get(""+ConstantData.btInfo_Data.getPlugged());





			// Shows the charging icon when the looked-up status text equals "CHARGING" or "FULL",
			// ignoring case, and the other icon for anything else. Both branches then fill the
			// same texts.
			if(strstatus.equalsIgnoreCase("CHARGING")||strstatus.equalsIgnoreCase("FULL")){
				imgstatus.setImageResource(R.drawable.status_charge_icon);

				txthealth.setText(strhealth);
				txttemperature.setText(strTemperature);
				txtvoltage.setText(strtvoltage);
				txttechonlogy.setText(strtechonlogy);
				txtstatus.setText(strstatus);
				txtplugged.setText(strplugged);

				// Capacity starts as "Unknown mAH" and is replaced in order of preference.
				// ConstantData.batterymAH scaled by level comes first, for example "3000" at level
				// 80 gives "2400mAH". Saved details then override it.
				txtcrntbattery.setText("Unknown mAH");
				if(ConstantData.batterymAH!=null){
					txtcrntbattery.setText((Integer.parseInt(ConstantData.batterymAH)*intLevel/100)+"mAH");

				}
				if (!strbattery_details.equalsIgnoreCase("")) {

					get_battery_details = gson.fromJson(strbattery_details, Battery_Info.class);
					txtcrntbattery.setText((Integer.parseInt(get_battery_details.getBatterymAH())*intLevel/100)+"mAH");
				}

			}else {
				imgstatus.setImageResource(R.drawable.status_uncharge_icon);

				txthealth.setText(strhealth);
				txttemperature.setText(strTemperature);
				txtvoltage.setText(strtvoltage);
				txttechonlogy.setText(strtechonlogy);
				txtstatus.setText(strstatus);
				txtplugged.setText(strplugged);

				// Same capacity fallback order as the charging branch: the placeholder, then the
				// ConstantData figure, then the saved details.
				txtcrntbattery.setText("Unknown mAH");
				if(ConstantData.batterymAH!=null){
					txtcrntbattery.setText((Integer.parseInt(ConstantData.batterymAH)*intLevel/100)+"mAH");

				}
				if (!strbattery_details.equalsIgnoreCase("")) {

					get_battery_details = gson.fromJson(strbattery_details, Battery_Info.class);
					txtcrntbattery.setText((Integer.parseInt(get_battery_details.getBatterymAH())*intLevel/100)+"mAH");
				}
			}

		}
		return rootView;
	}

}
