/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), written from the app's calls (travel/ui/TravelSpotDetailActivity, travel/ui/TravelCityDetailActivity).
 * The framework's AdapterViewFlipper (setAdapter is its own): it shows one view of the adapter
 * at a time, and a horizontal swipe shows the next or previous one. setFlowIndicator keeps the
 * indicator view.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterViewFlipper;

public class ViewFlow extends AdapterViewFlipper {
    private CircleFlowIndicator indicator;
    private float downX;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The indicator is only kept here; the library's ViewFlow also hands itself to it and updates
     * it on each switch.
     */
    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (dx < 0) {
                    showNext();
                } else {
                    showPrevious();
                }
            }
        }
        return true;
    }
}
