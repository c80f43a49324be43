/*
 * Displays AppData.privacyUrl in a WebView that fills the screen.
 */
package dj.dd.deletedatarecovery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import dj.dd.deletedatarecovery.Utilities.AppData;

/**
 * Shows the privacy policy page.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // privacyUrl was built from serverUrl when AppData loaded, so later changes to serverUrl
        // do not move it.
        webView.loadUrl(AppData.privacyUrl);
    }
}
