// Stand-in for the Facebook ad service, which is not rebuilt here: an interstitial's callbacks,
// which this stand-in never calls.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
