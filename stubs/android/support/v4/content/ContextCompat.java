// Stand-in for the Android support library's ContextCompat, which is not served here.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /** The colour of resource colourId. */
    public static int getColor(Context context, int colourId) {
        return context.getColor(colourId);
    }
}
