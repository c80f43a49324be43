/*
 * Shows a grid of image folders whose column width is derived from the screen width, and opens
 * ImagesActivity with the tapped position, showing a Facebook interstitial ad after the launch
 * when one has loaded. The ad is created and loaded in onCreate and reloaded after each dismissal.
 * Back opens ExitActivity for a result and finishes this screen only when it returns RESULT_OK.
 */
package dj.dd.deletedatarecovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.ImageFolders;
import dj.dd.deletedatarecovery.adapter.FolderPreviewAdapter;

public class FirstActivity extends AppCompatActivity {

	GridView imageGrid;
	/**
	 * Public static display size in pixels, overwritten on each onCreate.
	 */
	public static int screenWidth, screenHeight;
	private InterstitialAd interstitialAd;
	private static final int EXIT_REQUEST = 1;

	/**
	 * Must run before loadInterstitialAd or showInterstitialAd, which use interstitialAd; the
	 * placement id comes from the inter_fb string resource.
	 */
	public void initInterstitialAd() {
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Load the next ad
				loadInterstitialAd();
			}
		});
	}

	public void loadInterstitialAd() {
		interstitialAd.loadAd();
	}

	/**
	 * When no ad has finished loading, this does nothing and the tap proceeds without an ad.
	 */
	public void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);



		initInterstitialAd();
		loadInterstitialAd();


		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();


		// Get a reference to the GridView in the layout
		imageGrid = (GridView) findViewById(R.id.gridView1);

		// Half the screen width minus 10 pixels; a 1080 px wide screen gives 530 px columns.
		imageGrid.setColumnWidth(screenWidth / 2 - 10);


		// Create a new adapter that can provide the Views to display in
		// the GridView
		((GridView) findViewById(R.id.gridView1))
				.setAdapter(new FolderPreviewAdapter(this));
		// ImageFolders.folders is static, so it is emptied on each create.
		ImageFolders.folders.clear();
		// Open the images screen for the tapped grid element
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos,
									long id) {
				Intent intent = new Intent(FirstActivity.this,
						ImagesActivity.class);
				// Pass the position of the tapped item

				intent.putExtra("position", pos);
				startActivity(intent);
				// Called after startActivity, so the ad appears as the new screen launches.
				showInterstitialAd();
			}
		});


	}

	@Override
	public void onBackPressed() {
		// Back does not finish this screen; the request code lets onActivityResult recognise
		// ExitActivity's answer.
		startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ExitActivity's Yes sets RESULT_OK and closes the app; its No returns here.
		if (requestCode == EXIT_REQUEST && resultCode == RESULT_OK) {
			finish();
		}
	}




}
