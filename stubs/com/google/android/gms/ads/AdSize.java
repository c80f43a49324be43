// Stand-in for the Google ad service, which is not rebuilt here: an ad's size.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
