/*
 * Shows a grid of other apps and a privacy-policy link, and on back asks through a dialog whether
 * to leave, returning RESULT_OK only when the user confirms. The app list comes from the server on
 * a background thread or, when offline or when parsing fails, from the last JSON response saved in
 * preferences. Both paths refill the three static AppData lists in step and hand them to showApps,
 * which binds the grid on the UI thread. A connectivity receiver is registered in onResume and
 * unregistered in onPause, so those two calls must stay paired.
 */
package dj.dd.deletedatarecovery.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.AppData;
import dj.dd.deletedatarecovery.Utilities.ConnectivityReceiver;
import dj.dd.deletedatarecovery.Utilities.PrefHelper;
import dj.dd.deletedatarecovery.network.ApiClient;
import dj.dd.deletedatarecovery.adapter.SplashAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity implements AdapterView.OnItemClickListener {
    
	LinearLayout privacyPolicyLayout;
	GridView appGrid;
	/**
	 * Assigned each time onBackPressed builds a new dialog, so they refer to the most recent
	 * dialog's buttons.
	 */
	TextView yesButton, noButton;

	private PrefHelper prefs;
	/**
	 * Holds the receiver registered in onResume so onPause can unregister that same instance.
	 */
	private BroadcastReceiver connectivityReceiver;


	/**
	 * Empties the three AppData lists at once, then makes the request on a new thread so the
	 * network call stays off the UI thread. On success each data entry appends its name, link and
	 * icon at the same index in the three lists, the raw JSON is saved under exit_json for
	 * loadCachedApps, and the grid is rebound; onFailure does nothing further.
	 */
	private void fetchAppsFromServer() {

		AppData.iconLinks.clear();
		AppData.appNames.clear();
		AppData.appLinks.clear();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				prefs = PrefHelper.getInstance(ExitActivity.this);
				final String url = AppData.serverUrl + AppData.endpoint;
				String param = "";

				ApiClient.request(param, url, false, new ApiClient.ResponseListener() {
					@Override
					public void onSuccess(int statusCode, String response) {


						System.out.println("Response-" + response);
						System.out.println("Code-" + statusCode);

						JSONObject obj = null;
						try {
							obj = new JSONObject(response);

							// A response missing "data" or any of the three keys throws
							// JSONException before it is cached; the catch then shows the cached
							// list in place of the entries read so far.
							JSONArray jsonArray = obj.getJSONArray("data");


							// Two entries in data give indices 0 and 1 in each list, so grid
							// position 1 maps to the second name, link and icon.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsnObject = jsonArray.getJSONObject(i);

								String appName = jsnObject.getString("application_name");
								String appLink = jsnObject.getString("application_link");
								String iconLink = jsnObject.getString("icon_link");

								System.out.println("photo_url -" + appName);
								System.out.println("photo_url -" + appLink);
								System.out.println("photo_url -" + iconLink);



								AppData.iconLinks.add(iconLink);
								AppData.appNames.add(appName);
								AppData.appLinks.add(appLink);

							}
							// Cache the response for offline use
							prefs.putString("exit_json", obj.toString());
							Log.e("e pref", " " + prefs.toString());
							// Called from the background thread; showApps posts its view changes to
							// the UI thread.
							showApps();


						} catch (JSONException e) {
							e.printStackTrace();
							loadCachedApps();
						}


					}

					@Override
					public void onFailure(int statusCode, String response) {

					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Builds the adapter over the AppData lists on whatever thread calls it and posts only
	 * setAdapter and the listener setup to the UI thread, since views may only be touched there;
	 * it is reached from the fetch thread and from loadCachedApps.
	 */
	private void showApps() {
		final SplashAdapter.AppListAdapter adapter = new SplashAdapter.AppListAdapter(this, AppData.appLinks, AppData.iconLinks, AppData.appNames);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				appGrid.setAdapter(adapter);
				// This listener replaces the activity's own onItemClick, which is never registered.
				appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// Position indexes appLinks directly, which relies on the three lists
						// keeping the same length and order as when the adapter was built.
						Uri uri = Uri.parse(AppData.appLinks.get(position));
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});
	}

	/**
	 * Rebuilds the lists from the JSON saved under exit_json. With no cache, an empty data array
	 * or a parse failure, the grid is not rebound, though the lists are already cleared and may
	 * hold the entries read before the failure.
	 */
	private void loadCachedApps() {

		AppData.iconLinks.clear();
		AppData.appNames.clear();
		AppData.appLinks.clear();
		String pref=prefs.getString("exit_json");


		Log.e("pref", " " + pref.toString());
		if (!TextUtils.isEmpty(pref)) {
			try {
				JSONObject obj = new JSONObject(pref);

				JSONArray jArray = obj.getJSONArray("data");
				Log.e("pcdfd", " " + jArray.toString());
				if (jArray.length() != 0) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsnObject = jArray.getJSONObject(i);

						String appName = jsnObject.getString("application_name");
						String appLink = jsnObject.getString("application_link");
						String iconLink = jsnObject.getString("icon_link");

						System.out.println("photo_url -" + appName);
						System.out.println("photo_url -" + appLink);
						System.out.println("photo_url -" + iconLink);



						AppData.iconLinks.add(iconLink);
						AppData.appNames.add(appName);
						AppData.appLinks.add(appLink);

					}
					showApps();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Chooses the source by current connectivity: online fetches fresh data, offline shows the
	 * cached copy.
	 */
	public void refreshApps() {
		if (AppData.isConnected(this)) {
		
			fetchAppsFromServer();
		} else{
		
			loadCachedApps();
		}
	}


	@Override
    public void onBackPressed() {
        // Back does not close the screen directly; it opens a full-width, untitled dialog on a
        // transparent background.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        d.setContentView(R.layout.dialogbox);

        noButton = (TextView)d.findViewById(R.id.btnNo);
        yesButton=(TextView)d.findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// RESULT_OK tells the caller to finish too; No below finishes without setting a
            	// result, so the caller receives RESULT_CANCELED and stays open.
            	setResult(RESULT_OK);
            	d.dismiss();
    			finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	d.dismiss();
            	finish();
            }
        });
        d.show();

    }
    
	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // loadCachedApps reads prefs and can run without any fetch thread having assigned it, so
        // it is set here first.
        prefs = PrefHelper.getInstance(this);
        appGrid = (GridView) findViewById(R.id.backActivityAppGrid);
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.privacy_policy);
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The web screen opens only when online and a privacy URL is set; otherwise the
				// same connection toast appears, even when only the URL is missing.
				if (AppData.isConnected(ExitActivity.this) && AppData.privacyUrl != null) {
					Intent intent=new Intent(ExitActivity.this,WebActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(ExitActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
				}


            }
        });
    }

	/**
	 * Same handling as the grid listener in showApps: opens the link with ACTION_VIEW and shows a
	 * toast when no activity can handle it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

        Uri uri = Uri.parse(AppData.appLinks.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

		
	}

	
	@Override
	protected void onPause() {
		super.onPause();

		// unregisterReceiver throws if the receiver is not registered, so this relies on onResume
		// having registered it.
		unregisterReceiver(connectivityReceiver);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is made on each resume, replacing the one onPause unregistered, and
		// listens for connectivity-change broadcasts.
		connectivityReceiver = new ConnectivityReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
