/*
 * A ListView where every touch event first reaches a pinch listener, then any listeners in
 * touchListeners, then an optional swipe helper, before normal dispatch. The pinch listener and
 * touch listeners only observe, and their results are ignored. If a LeftRightGestureHelper is set
 * and reports the event as handled, the event is consumed and the list itself never receives it.
 */
package cn.ralvonex.note.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public final class NoteListView extends ListView {

    private LeftRightGestureHelper leftRightGestureHelper;
    private PinchZoomListener pinchZoomListener;
    private ArrayList touchListeners;

    public NoteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pinchZoomListener = new PinchZoomListener(context);
    }

    public NoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinchZoomListener = new PinchZoomListener(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pinchZoomListener != null) {
            // Pinch detection runs on every event, so a pinch changes the font size even while the
            // list also scrolls.
            pinchZoomListener.handleTouch(ev);
        }
        if (touchListeners != null) {
            for (Object listener : touchListeners) {
                ((View.OnTouchListener) listener).onTouch(this, ev);
            }
        }
        // A true result from the helper skips super.dispatchTouchEvent, so neither the list nor
        // its children receive that event.
        if (leftRightGestureHelper != null && leftRightGestureHelper.handleTouch(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public LeftRightGestureHelper getLeftRightGestureHelper() {
        return leftRightGestureHelper;
    }

    public void setLeftRightGestureHelper(LeftRightGestureHelper leftRightGestureHelper) {
        this.leftRightGestureHelper = leftRightGestureHelper;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
