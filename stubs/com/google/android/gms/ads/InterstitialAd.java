// Stand-in for the Google ad service, which is not rebuilt here: an interstitial that never
// loads, so nothing ever shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** The listener is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** No ad ever loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
