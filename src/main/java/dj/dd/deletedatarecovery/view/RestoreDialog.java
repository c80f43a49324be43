/*
 * Shows a titleless dialog naming the restore folder; tapping its bottom bar opens a content
 * picker aimed at RestoredPictures on external storage and then shows a Facebook interstitial if
 * one has loaded. onClick dismisses the dialog after any click it receives. onCreate creates the
 * ad and attaches its listener before the first load, and every dismissed ad starts loading the
 * next one. onCreate also swaps in an empty StrictMode VM policy so the file Uri handed to the
 * picker is not checked for exposure.
 */
package dj.dd.deletedatarecovery.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import dj.dd.deletedatarecovery.R;

import java.io.File;

public class RestoreDialog extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Clickable area whose id is the only one onClick acts on.
     */
    LinearLayout bottomBar;
    private TextView checkButton;

    private TextView folderText;
    private Activity activity;
    private InterstitialAd interstitialAd;

    public RestoreDialog(Activity activity) {
        super(activity);

        this.activity = activity;
    }


    public void openFolder() {

        // The folder is not created or checked for existence here.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/RestoredPictures/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard type lets any app that handles GET_CONTENT for this Uri answer; which one
        // opens depends on the device.
        intent.setDataAndType(Uri.fromFile(file), "*/*");
        activity.startActivity(intent);
    }

    public void initInterstitialAd() {
        // The placement id comes from the inter_fb string resource.
        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.inter_fb));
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


    /**
     * Needs initInterstitialAd to have run first, or interstitialAd is still null.
     */
    public void loadInterstitialAd() {

        interstitialAd.loadAd();

    }
    public void showInterstitialAd() {

        // Skips quietly when no ad was created or none has loaded.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        interstitialAd.show();
    }

    @Override
    public void onClick(View id) {
        // The single case has no break, so control falls through to dismiss.
        switch (id.getId()) {
            case R.id.bottombar:
                openFolder();
                // The ad is shown after the picker has been started.
                showInterstitialAd();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogue_layout);
        initInterstitialAd();
        // The listener is set first, so a closed ad loads the next one.
        loadInterstitialAd();
        // A builder with no detections replaces any VM policy already set, including file-URI
        // exposure checks.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        checkButton = (TextView) findViewById(R.id.check_butt);
        folderText = (TextView) findViewById(R.id.restorefolder);
        bottomBar = (LinearLayout) findViewById(R.id.bottombar);
        // Hardcoded to match the folder in openFolder; the two have to change together.
        folderText.setText("/RestoredPictures/");
        bottomBar.setOnClickListener(this);
    }

}
