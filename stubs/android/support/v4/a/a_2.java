// Stand-in for the Android support library's (renamed) colour helper, which is not served here.
package android.support.v4.a;

import android.content.Context;

public class a_2 {
    /** The colour of resource colourId. */
    public static int c(Context context, int colourId) {
        return context.getColor(colourId);
    }
}
