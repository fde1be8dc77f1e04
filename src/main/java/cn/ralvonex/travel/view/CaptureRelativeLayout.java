/*
 * Relative layout that takes every touch for itself and shows pressed feedback by swapping its
 * background while a finger is down or moving.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.ralvonex.travel.R;

public class CaptureRelativeLayout extends RelativeLayout {
    private boolean selectable = true;

    public CaptureRelativeLayout(final Context context) {
        super(context);
    }

    public CaptureRelativeLayout(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureRelativeLayout(final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Always intercepting means child views never receive touch events; this layout handles
        // all of them.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled;
        // When not selectable, the event is left unconsumed and the background is not changed.
        if (!this.selectable) {
            handled = false;
        } else {
            switch (event.getAction()) {
                // Every action other than down and move restores the white background.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    setBackgroundResource(R.color.button_press);
                    break;
                default:
                    setBackgroundResource(android.R.color.white);
                    break;
            }
            // The superclass still runs after the background change, so click handling works as
            // usual.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Turning this off makes onTouchEvent return false for every event and leave the background as
     * it is.
     */
    public void setSelectorable(final boolean selectable) {
        this.selectable = selectable;
    }
}
