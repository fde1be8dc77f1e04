/*
 * Image view that, after each draw, measures its visible area in window coordinates and reports
 * the bottom edge to a listener. Callers can use this to track where the view sits on screen as
 * the layout above it changes.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewCareIME extends ImageView {
    private final Rect visibleRect;
    private int lastBottom;
    private OnPositionChangedListener listener;

    public ImageViewCareIME(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleRect = new Rect();
        lastBottom = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getGlobalVisibleRect(visibleRect)
                && visibleRect.bottom != lastBottom)
            lastBottom = visibleRect.bottom;
        // The listener is called on every draw, not only when the bottom differs from lastBottom.
        if (listener != null)
            listener.onPositionChanged(visibleRect.bottom);
    }

    public void setOnImeUiChangeListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }
}
