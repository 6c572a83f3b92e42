/*
 * Shows an exit screen where the user can end the process or go back to MainActivity, and lists
 * other apps fetched from a server, each with a button that opens its store page. onCreate wires
 * both buttons, initialises the image loader and, if a network is connected, starts
 * AllLinkDataFetch. On a background thread that task posts this app's package name, parses the
 * JSON reply into firstarrary_data_exit, copies the entries into finalarrary_data_exit in random
 * order, then sends message 0 to handle_link_exit. The handler runs on the main thread and, when
 * the list is non-empty, binds it to the ListView through ListViewAdapter.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivik.girl.fast.battery.charger.zone.item.TeamItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Activity_Exit extends Activity {
	/**
	 * Caches one row's child views; it is stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	static class RecordHolder {
		TextView exit_page_appName;
		ImageView exit_page_appicon;
		Button exit_page_install;

	}

	/**
	 * Shared by all rows: getView reassigns it for each row before use, so it only ever refers to
	 * the row being bound.
	 */
	RecordHolder RecordHolder;
	Button yes_exit, cancel_exit;
	String allapplink = "https://applist.example/exit.php";
	/**
	 * Entries parsed from the server reply, in server order, with this app's own package left out.
	 */
	ArrayList<TeamItem.AllPlayerData> firstarrary_data_exit = new ArrayList<>();
	/**
	 * Replaced in doInBackground by a shuffled copy of firstarrary_data_exit; this is the list
	 * that is displayed.
	 */
	ArrayList<TeamItem.AllPlayerData> finalarrary_data_exit = new ArrayList<>();
	/**
	 * Indices of firstarrary_data_exit already copied, so that each entry is taken exactly once.
	 */
	ArrayList<Integer> randomArrary;
	Context paramContext;
	ListView listview_exit;
	String serverstring, appPkg_name;
	DisplayImageOptions display_image_options;
	
	/**
	 * Empty on purpose: the back key does nothing, so the screen can only be left through the two
	 * buttons.
	 */
	@Override
	public void onBackPressed() {    
		
	}

	/**
	 * Created during construction on the main thread, so messages sent from the background task
	 * are handled on the UI thread where views may be touched. Only what == 0 is acted on; the 99
	 * sent after an exception matches no case and is ignored.
	 */
	private Handler handle_link_exit = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (finalarrary_data_exit.size() > 0) {
					watchLink(finalarrary_data_exit);
				}
				break;
			}

		}
	};

	private class AllLinkDataFetch extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getExitLinkData();
				if (firstarrary_data_exit.size() > 0) {
					// copy the fetched entries into finalarrary_data_exit in random order
					Random randomnumber = new Random();
					finalarrary_data_exit = new ArrayList<>(firstarrary_data_exit.size());
					randomArrary = new ArrayList<>(firstarrary_data_exit.size());
					for (int j = 0; j < firstarrary_data_exit.size();) {

						// A drawn index that is already used hits continue and skips j++, so
						// drawing repeats until every index has been taken once; for example, with
						// 3 entries the draws 2, 2, 0, 1 give the order e2, e0, e1.
						int onerandomnumber = randomnumber.nextInt(firstarrary_data_exit.size());

						if (randomArrary.contains(onerandomnumber)) {
							continue;
						} else {
							randomArrary.add(onerandomnumber);
							finalarrary_data_exit.add(firstarrary_data_exit.get(onerandomnumber));
						}
						j++;
					}

				}
				// Sent only after the shuffle finishes, so the handler reads the complete list; if
				// nothing was parsed, finalarrary_data_exit stays empty and the handler does
				// nothing.
				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(0));
			} catch (Exception e) {
				handle_link_exit.sendMessage(handle_link_exit.obtainMessage(99));
			}

			return null;

		}

	}

	/**
	 * Posts the form field packagename, stores the reply body in serverstring and reads its "data"
	 * array, whose items need AppName, PkgName and AppIcon. A JSONException stops parsing but
	 * keeps the entries added before it.
	 */
	private void getExitLinkData() {
		try {
			if (!allapplink.equals("")) {
				@SuppressWarnings("deprecation")
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Lets the calling thread do network and disk work without StrictMode penalties.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
				HttpPost httpPost = new HttpPost(allapplink);

				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							3);

					nameValuePairs.add(new BasicNameValuePair("packagename",
							paramContext.getPackageName()));
					UrlEncodedFormEntity e = new UrlEncodedFormEntity(
							nameValuePairs);
					httpPost.setEntity(e);
					try {
						HttpResponse response = httpClient.execute(httpPost);
						serverstring = EntityUtils.toString(response
								.getEntity());

					} catch (Exception e1) {
						;
					}
					JSONObject rootObject = new JSONObject(serverstring);
					JSONArray dataArray = rootObject.getJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject item = dataArray.getJSONObject(i);

						String appname = item.getString("AppName");
						String pkgname = item.getString("PkgName");
						String appicon = item.getString("AppIcon");

						appPkg_name = getApplicationContext().getPackageName()
								.trim();
						// Leaves this app out of its own list.
						if (!pkgname.equals(appPkg_name)) {

							final TeamItem.AllPlayerData allLinkData = new TeamItem.AllPlayerData();
							allLinkData.setAppName(appname);
							allLinkData.setPkgName(pkgname);
							allLinkData.setAppIcon(appicon);
							firstarrary_data_exit.add(allLinkData);
							TeamItem.AllPlayerData.setAllLinkData(firstarrary_data_exit);

						}
					}
				} catch (JSONException e) {
					;
				}
			}
		} catch (IOException localIOException) {
			;
		}
	}

	/**
	 * Process-wide singleton; the init call in onCreate must run before getView calls
	 * displayImage.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.exit_link_layout);

		paramContext = this;
		yes_exit = (Button) findViewById(R.id.btn_yes);
		cancel_exit = (Button) findViewById(R.id.btn_no);
		yes_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the task to the background, then kills this process, which ends the app
				// entirely.
				moveTaskToBack(true);
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                System.exit(0);
                finish();
			}

		});

		cancel_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new MainActivity and finishes this screen so it is no longer on the
				// back stack.
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}

		});

		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		display_image_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// When offline no fetch starts, so the list stays empty and only the alert appears.
		if (isOnline()) {
			new AllLinkDataFetch().execute();
		} else {
			String mess = "Please Connect Internet !!!!";
			dialog_message(mess);
		}
	}

	/**
	 * The break ends the loop after its first pass, so one new ListViewAdapter is set on
	 * listview_exit for the given list.
	 */
	private void watchLink(ArrayList<TeamItem.AllPlayerData> arrylist_data) {
		for (int i = 0; i <= arrylist_data.size(); i++) {
			listview_exit = (ListView) findViewById(R.id.listview_exit);
			ListViewAdapter adapter = new ListViewAdapter(
					this, R.layout.exit_link_listitem, arrylist_data);
			listview_exit.setAdapter(adapter);
			break;
		}
	}

	/**
	 * True only when an active network exists and reports connected-or-connecting, available and
	 * connected; a null network returns false.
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
	 * Cannot be cancelled by touching outside or pressing back; only OK closes it, and the
	 * activity stays open.
	 */
	public void dialog_message(String msg) {

		@SuppressWarnings("deprecation")
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Keeps its own reference to the list so the click listeners can look up a row's package by
	 * position.
	 */
	private class ListViewAdapter extends ArrayAdapter<TeamItem.AllPlayerData> {
		int ResourceId_layout;
		Context context;
		ArrayList<TeamItem.AllPlayerData> exit_data = new ArrayList<>();

		public ListViewAdapter(Context context, int resourceId,
				ArrayList<TeamItem.AllPlayerData> items) {
			super(context, resourceId, items);
			ResourceId_layout = resourceId;
			this.context = context;
			exit_data = items;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View localView = convertView;
			// Inflates only when no recycled view is passed in; otherwise the holder saved in the
			// tag is reused.
			if (localView == null) {
				LayoutInflater mInflater = ((Activity) context)
						.getLayoutInflater();
				localView = mInflater.inflate(ResourceId_layout, parent, false);

				RecordHolder = new RecordHolder();

				RecordHolder.exit_page_appicon = (ImageView) localView
						.findViewById(R.id.exit_page_appicon);
				RecordHolder.exit_page_appName = (TextView) localView
						.findViewById(R.id.exit_page_appname);
				RecordHolder.exit_page_install = (Button) localView
						.findViewById(R.id.exit_page_install);

				localView.setTag(RecordHolder);
			} else {
				RecordHolder = (RecordHolder) localView.getTag();
			}

			TeamItem.AllPlayerData adData = exit_data.get(position);

			imageLoader.displayImage(adData.getAppIcon(),
					RecordHolder.exit_page_appicon);
			RecordHolder.exit_page_appName.setText(adData.getAppName());
			RecordHolder.exit_page_appName.setTextSize(18);
			// Pulses the install button between full size and 90% around its centre, 600 ms each
			// way, reversing without end.
			Animation i = new ScaleAnimation(1f, 0.90f, 1f, 0.90f,
					Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
			RecordHolder.exit_page_install.startAnimation(i);

			i.setDuration(600);
			i.setInterpolator(new LinearInterpolator());
			i.setRepeatCount(Animation.INFINITE);
			i.setRepeatMode(Animation.REVERSE);

			RecordHolder.exit_page_install
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tries the market: scheme first; if no installed app handles it, the
							// ActivityNotFoundException falls back to the web store page for the
							// same package. position is final, so each button opens its own row's
							// app.
							try {
								paramContext.startActivity(new Intent(
										Intent.ACTION_VIEW, Uri.parse("market://details?id="
												+ exit_data.get(
												position).getPkgName())));

							} catch (ActivityNotFoundException anfe) {
								paramContext.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ exit_data.get(
												position).getPkgName())));
							}
						}
					});
			return localView;
		}

	}

}
