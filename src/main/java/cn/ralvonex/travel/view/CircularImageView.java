/*
 * Image view clipped to an oval that fills its bounds, so it is circular when the view is square;
 * it only supplies the mask that MaskedImageView applies when drawing.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImageView extends MaskedImageView {
    public CircularImageView(final Context context) {
        super(context);
    }

    public CircularImageView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // The mask matches the view's current size. MaskedImageView caches it, so it is built at
        // the first draw and reused until recycled. A width or height of 0 makes createBitmap
        // throw, and that draw's exception handler catches the error.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Anti-aliasing gives a smooth oval edge.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of the opaque black matters for the DST_IN mask.
        paint.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        RectF rect = new RectF(0.0F, 0.0F, width, height);
        canvas.drawOval(rect, paint);
        return bitmap;
    }
}
