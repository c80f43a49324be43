// Stand-in for the Google ad service, which is not rebuilt here: an ad's callbacks, never called.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
