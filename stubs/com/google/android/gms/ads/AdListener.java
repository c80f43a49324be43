// Stand-in for the Google ad service, which is not rebuilt here: an ad's callbacks, never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
