/*
 * Forces a RelativeLayout to a fixed square whose side is computed once from
 * FirstActivity.screenWidth when this class loads. onMeasure ignores the parent's specs and lays
 * out the children inside that exact box.
 */
package dj.dd.deletedatarecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import dj.dd.deletedatarecovery.activity.FirstActivity;

public class SquareImageView extends RelativeLayout {
    // Side length: half the screen width minus a margin
    public static int size = FirstActivity.screenWidth/2-50;

    public SquareImageView(Context context, int spanCount) {
        super(context);

    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(size, size);
        // EXACTLY specs make RelativeLayout measure its children against size and set the same
        // size×size dimension again.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

}
