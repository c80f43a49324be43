// Stand-in for the Facebook ad service, which is not rebuilt here: an ad's error.
package com.facebook.ads;

public class AdError {
}
