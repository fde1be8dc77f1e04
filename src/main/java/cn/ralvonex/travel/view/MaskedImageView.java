/*
 * Base for image views clipped by a mask: subclasses draw the mask in createMask, and onDraw
 * composites the drawable with it. The drawable is drawn into an offscreen layer. The mask is then
 * drawn over it with DST_IN, which keeps image pixels only where the mask is opaque.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {
    private static final Xfermode XFERMODE;
    /**
     * Built lazily by createMask and reused across draws until it is recycled.
     */
    private Bitmap maskBitmap;
    private Paint paint;

    static {
        XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public MaskedImageView(Context context) {
        super(context);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable, nothing is drawn at all.
        if (drawable == null) {
            return;
        }
        try {
            if (this.paint == null) {
                this.paint = new Paint();
                this.paint.setFilterBitmap(false);
                this.paint.setXfermode(XFERMODE);
            }

            // Drawing into a separate layer makes the mask cut only this image, not what lies
            // behind it.
            int i = canvas.saveLayer(0.0F, 0.0F, getWidth(),
                    getHeight(), null, Canvas.ALL_SAVE_FLAG);

            // The drawable is stretched to the full view bounds, regardless of its own size.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled())) {
                this.maskBitmap = createMask();
            }
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.paint);
            canvas.restoreToCount(i);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder()
                    .append("Attempting to draw with recycled bitmap. View ID = ");
            System.out.println("localStringBuilder==" + builder);
        }
    }
}
