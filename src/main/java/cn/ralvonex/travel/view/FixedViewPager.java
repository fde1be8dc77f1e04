/*
 * ViewPager whose touch handling catches an IllegalArgumentException thrown by the superclass,
 * prints it and reports the event as not intercepted or not handled.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean v = false;
        try {
            v = super.onInterceptTouchEvent(event);
            return v;
        } catch (IllegalArgumentException err) {
            err.printStackTrace();
            // v is still false here because the exception is thrown before the assignment.
            return v;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean v = false;
        try {
            v = super.onTouchEvent(event);
            return v;
        } catch (IllegalArgumentException err) {
            err.printStackTrace();
            // Same rule as above, for touches the pager handles itself.
            return v;
        }
    }
}
