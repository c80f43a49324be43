// Stand-in for the Google ad service, which is not rebuilt here: an ad request.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
