/*
 * Shows a settings screen with three on/off rows stored in default SharedPreferences, a banner ad,
 * an interstitial shown as soon as it loads, and an auto-scrolling pager of other apps' icons.
 * onCreate reads the three flags to choose each tick icon. Each row click rereads its flag from
 * preferences, flips it and commits, so the stored value decides the new state. With a network
 * present, AllLinkDataFetch fetches a list of apps on a worker thread into finalarrary_data_exit
 * and then messages handle_link_player on the main thread. That handler fills two parallel lists,
 * and init builds the pager, the indicator and a five-second swipe timer, which onDestroy cancels.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garrivik.girl.fast.battery.charger.zone.item.TeamItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting_Activity extends Activity
{
    private ImageView imgsettingicon;
    private LinearLayout llBattery_Status_Notification;
    private LinearLayout llStart_App_on_Charging;
    private LinearLayout llCharging_sound;
    /**
     * Cached copies of the three preference flags. The click listeners reread them from
     * preferences before using them, so here they only choose the first icons.
     */
    private boolean start_App_on_Chargingflag,battery_Status_Notificationflag,sound;
    private ImageView imgStart_App_on_Charging,imgBattery_Status_Notification,imgCharging_sound;
    /**
     * Obtained once in onCreate and shared by all three row listeners. Each change is written with
     * commit, which saves synchronously before the click returns.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    InterstitialAd mInterstitialAd;
    String frontserverlink;
    String App_pakage_name;
    DisplayImageOptions display_image_options;
    /**
     * Process-wide loader instance. onCreate initialises it before any pager page can ask it for
     * an image.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    private ViewPager mPager;
    /**
     * Index of the next page the auto-advance will show. It is moved both by the timer and by
     * onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Set in init from the icon count. It stays 0 until the feed returns entries.
     */
    private int NUM_PAGES = 0;
    private Timer swipeTimer;

    /**
     * Parallel to PkgArray: the icon at index i belongs to the package at the same index. Both
     * lists are filled in watchLink and passed together to the adapter.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private ArrayList<String> PkgArray = new ArrayList<String>();

    Context paramContext;String serverstring;
    String link = "https://appfeed.example/fastbatterychargingstatic.php";
    /**
     * Feed entries other than this app. They are filled on the worker thread and read on the main
     * thread only after message 0 arrives.
     */
    ArrayList<TeamItem.AllPlayerData> finalarrary_data_exit = new ArrayList<TeamItem.AllPlayerData>();
    String appPkg_name;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_setting);
        AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
        Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();

        // The interstitial is shown the moment loading completes. Closing it and a failed load
        // both do nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        preferences = PreferenceManager.getDefaultSharedPreferences(Setting_Activity.this);
        editor = preferences.edit();
        // All three flags default to true when the key has never been written, so a fresh install
        // shows every row ticked.
        start_App_on_Chargingflag=preferences.getBoolean("Start_App_on_Charging", true);
        battery_Status_Notificationflag=preferences.getBoolean("Battery_Status_Notification", true);
        sound=preferences.getBoolean("sound", true);



        imgsettingicon= (ImageView) findViewById(R.id.imgsettingicon);
        TextView txtinfoname= (TextView) findViewById(R.id.txtinfoname);
        txtinfoname.setText(getString(R.string.fast_battery_Setting));
        imgsettingicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBattery_Status_Notification= (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
        llStart_App_on_Charging= (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
        llCharging_sound= (LinearLayout) findViewById(R.id.llCharging_sound);

        imgStart_App_on_Charging= (ImageView) findViewById(R.id.imgStart_App_on_Charging);
        imgBattery_Status_Notification= (ImageView) findViewById(R.id.imgBattery_Status_Notification);
        imgCharging_sound= (ImageView) findViewById(R.id.imgCharging_sound);

        if(sound)
        {
            imgCharging_sound.setImageResource(R.drawable.tick_on);
        }
        else
        {
            imgCharging_sound.setImageResource(R.drawable.tick_off);
        }
        if(start_App_on_Chargingflag)
        {
            imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
        }
        else
        {
            imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
        }
        if(battery_Status_Notificationflag)
        {
            imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
        }
        else
        {
            imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);
        }
        llCharging_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored value rather than the cached field, writes its opposite, and
                // swaps the icon to match. The other two rows use the same pattern with their own
                // keys.
                sound=preferences.getBoolean("sound", true);
                if(sound) {
                    imgCharging_sound.setImageResource(R.drawable.tick_off);
                    editor.putBoolean("sound", false);
                    editor.commit();
                }
                else
                {
                    editor.putBoolean("sound", true);
                    editor.commit();
                    imgCharging_sound.setImageResource(R.drawable.tick_on);
                }
            }
        });
        llBattery_Status_Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as the sound row, for the notification key.
                battery_Status_Notificationflag=preferences.getBoolean("Battery_Status_Notification", true);
                if(battery_Status_Notificationflag) {
                    imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);
                    editor.putBoolean("Battery_Status_Notification", false);
                    editor.commit();
                }
                else
                {
                    editor.putBoolean("Battery_Status_Notification", true);
                    editor.commit();
                    imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
                }
            }
        });
        llStart_App_on_Charging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip, for the start-on-charging key.
                start_App_on_Chargingflag=preferences.getBoolean("Start_App_on_Charging", true);
                if(start_App_on_Chargingflag)
                {
                    imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
                    editor.putBoolean("Start_App_on_Charging", false);
                    editor.commit();
                }
                else
                {
                    editor.putBoolean("Start_App_on_Charging", true);
                    editor.commit();
                    imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
                }
            }
        });

        paramContext=this;
        // Must run before the pager adapter requests images. The options use one placeholder while
        // loading, for an empty URI and on failure, and cache both in memory and on disc.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        display_image_options = new DisplayImageOptions.Builder() .showImageOnLoading(R.drawable.exit_sample_loading) .showImageForEmptyUri(R.drawable.exit_sample_loading) .showImageOnFail(R.drawable.exit_sample_loading) .cacheInMemory(true) .cacheOnDisc(true) .considerExifParams(true) .bitmapConfig(Bitmap.Config.RGB_565) .build();


        // Without a connection the feed is never requested and the pager is left without an
        // adapter.
        if(isOnline())
        {
            new AllLinkDataFetch(Setting_Activity.this).execute();
        }

    }

    /**
     * Runs on the AsyncTask worker thread. Posts this app's package name as the form field
     * "packagename", stores the response body in serverstring, and expects a JSON object whose
     * "data" array holds items with "PkgName" and "AppIcon" strings.
     */
    private void getPlayerTeamLinkData()
    {

        // An empty link skips the request, so the list stays empty and the handler builds no
        // pager.
        if(!link.equals(""))
        {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpPost httpRequest = new HttpPost(link);
            try {
                ArrayList<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>(3);
                para.add(new BasicNameValuePair("packagename", paramContext.getPackageName()));
                UrlEncodedFormEntity urlencodeform = new UrlEncodedFormEntity(para);
                httpRequest.setEntity(urlencodeform);
                try {
                    HttpResponse response = defaultHttpClient.execute(httpRequest);
                    serverstring=EntityUtils.toString(response.getEntity());
                } catch (Exception e) {
                    e.toString();
                }

                JSONObject jsonObject = new JSONObject(serverstring);
                JSONArray dataarray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataarray.length(); i++)
                {
                    JSONObject Mainjsonobject = dataarray.getJSONObject(i);
                    String pkgName=Mainjsonobject.getString("PkgName");
                    String appIcon=Mainjsonobject.getString("AppIcon");
                    // Compared against each feed entry, so the app never advertises itself in its
                    // own pager.
                    appPkg_name=getApplicationContext().getPackageName().trim();

                    // skip this app's own entry
                    if(!pkgName.equals(appPkg_name))
                    {
                        TeamItem.AllPlayerData allplayerdata = new TeamItem.AllPlayerData();
                        allplayerdata.setPkgName(pkgName);
                        allplayerdata.setAppIcon(appIcon);
                        finalarrary_data_exit.add(allplayerdata);
                        // Hands the growing list to TeamItem.AllPlayerData after each added entry,
                        // not once at the end of the loop.
                        TeamItem.AllPlayerData.setAllLinkData(finalarrary_data_exit);
                    }
                }
            } catch (JSONException e) {
                e.toString();
            } catch (IOException e) {
                e.toString();
            }
        }
    }

    /**
     * Created on the main thread when the activity is built, so messages sent from doInBackground
     * are handled on the main thread, where views may be changed. Message 0 means the fetch ran.
     * Message 99 goes to the default branch and does nothing.
     */
    private Handler handle_link_player = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 0:

                    // An empty list leaves the pager unset. That happens when the feed gave
                    // nothing or only this app's own entry.
                    if(finalarrary_data_exit.size()>0)
                    {
                        watchLink(finalarrary_data_exit);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies icon and package of each entry, in order, into the two parallel lists, then builds
     * the pager once from them.
     */
    private void watchLink(final ArrayList<TeamItem.AllPlayerData> finalarrary_data)
    {
        for (int i = 0; i < finalarrary_data.size(); i++)
        {
            final TeamItem.AllPlayerData allplayerdata = finalarrary_data.get(i);


           ImagesArray.add(allplayerdata.getAppIcon());
           PkgArray.add(allplayerdata.getPkgName());
        }

        init();

    }


    /**
     * Results return through handle_link_player, not onPostExecute, which only calls the
     * superclass.
     */
    private  class AllLinkDataFetch extends AsyncTask<Void, Void, Void>
    {
        private AllLinkDataFetch(Context context)
        {
        }

        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }

        protected void onPreExecute()
        {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            try {
                getPlayerTeamLinkData();
                // Message 0 is sent even when the request or the JSON failed inside
                // getPlayerTeamLinkData, because those errors are caught there. The handler then
                // decides by list size.
                handle_link_player.sendMessage(handle_link_player.obtainMessage(0));
            }
            catch (Exception e) {
                // Only exceptions that escape getPlayerTeamLinkData reach this branch.
                handle_link_player.sendMessage(handle_link_player.obtainMessage(99));
            }

            return null;

        }

    }

    /**
     * Binds the adapter to the parallel lists, attaches the circle indicator and starts
     * auto-advance. It touches views, so it runs on the main thread through the handler.
     */
    private void init()
    {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(Setting_Activity.this, ImagesArray,PkgArray));
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        indicator.bringToFront();

        // The radius below is 5 dp converted to pixels. At density 2.0 that is 10 px.
        final float density = getResources().getDisplayMetrics().density;
        //Set circle indicator radius
        indicator.setRadius(5 * density);
        NUM_PAGES =ImagesArray.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With NUM_PAGES 3, currentPage runs 0, 1, 2 and then reaches 3. It is reset to 0,
                // so the pager loops back to the first page.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows currentPage and then points it at the following page. The
                // true argument animates the scroll.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The Timer thread must not touch views, so it posts to a main-thread Handler. The first
        // advance comes after 5 s, then every 5 s, until onDestroy cancels it.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each shown page, by swipe or auto-advance, resyncs the counter to the next page,
                // so auto-advance continues from the page the user chose.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null when the feed produced no entries, because only init creates the timer.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * True only with a non-null active network that is connected or connecting, available and
     * connected. No active network returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Shows a non-cancelable alert, so back and outside taps are ignored and only OK dismisses it.
     */
    public void dialog_message(final String msg)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage( msg);
        alertDialog.setCancelable(false);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

}
