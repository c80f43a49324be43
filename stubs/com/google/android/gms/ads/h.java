// Stand-in for the Google ad service, which is not rebuilt here: an interstitial that never
// loads, so nothing ever shows.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener, which is never called. */
    public void a(a_2 listener) {
    }

    /** Load: no ad ever loads. */
    public void a(c_2 request) {
    }

    /** Loaded? */
    public boolean a() {
        return false;
    }

    /** Show. */
    public void b() {
    }
}
