package dj.dd.deletedatarecovery.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dj.dd.deletedatarecovery.activity.FirstActivity;

/**
 * The cell behind each image of the images grid, measured square at the grid's column width.
 */
public class ImagesHeightAdjuster extends RelativeLayout {
    // The images grid's column width: a third of the screen width minus a margin
    public static int itemSize = FirstActivity.screenWidth / 3 - 10;

    public ImagesHeightAdjuster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: both sides are exactly itemSize, read once when this class
        // loads; a 1080-pixel screen gives 1080 / 3 - 10 = 350.
        int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
