/*
 * Clips all drawing to a rounded rectangle the size of the view before the image is drawn. The
 * radius is one static value shared by every instance, so changing it affects every view on its
 * next draw.
 */
package dj.dd.deletedatarecovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public static float cornerRadius= 18;
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clippingPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // The same radius is used for x and y, so 18 gives circular 18-pixel corners; a new path
        // is built on each draw, so size changes are picked up.
        clippingPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.onDraw(canvas);
    }
}
