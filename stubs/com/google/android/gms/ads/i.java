// Stand-in for the Google ad service, which is not rebuilt here: an ad view that never loads, so
// it takes no room and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class i extends View {
    public i(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(d size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Load: no ad ever loads. */
    public void a(c_2 request) {
    }
}
