/*
 * Turns horizontal flings on the lower part of the screen into swipe callbacks that subclasses can
 * handle. Each event passed to handleTouch goes to a GestureDetector, which calls onFling. onFling
 * rejects flings outside the zone or with too much vertical travel, then tests for a right swipe
 * before a left one against distance and speed thresholds. Here onSwipeRight and onSwipeLeft
 * return false, so without an override no fling is consumed. Every other gesture callback does
 * nothing and returns false.
 */
package cn.ralvonex.note.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.ralvonex.log.Logger;

public class LeftRightGestureHelper implements GestureDetector.OnGestureListener {

    private static final String TAG = LeftRightGestureHelper.class.getSimpleName();
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * A fraction of the display height; both ends of a fling must lie below this line.
     */
    private float edgeRatio;
    /**
     * Distances are raw MotionEvent pixels and velocities are pixels per second from
     * GestureDetector; neither is scaled for screen density.
     */
    private int minDistance;
    private int minVelocity;
    private int maxVerticalOffset;

    public LeftRightGestureHelper(Context context) {
        this.context = context;
        this.gestureDetector = new GestureDetector(context, this);
        this.edgeRatio = 0.5f;
        this.minDistance = 120;
        this.minVelocity = 200;
        this.maxVerticalOffset = 250;
    }

    public boolean handleTouch(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    protected boolean isInSwipeZone(MotionEvent start, MotionEvent end) {
        // For example, a 1920-pixel-tall display gives edgeY 960, so a fling that starts at y 900
        // is ignored even if it ends lower.
        float edgeY = (float) this.context.getResources().getDisplayMetrics().heightPixels * this.edgeRatio;
        return start.getY() > edgeY && end.getY() > edgeY;
    }

    protected boolean isSwipeRight(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Needs more than 120 px of rightward travel and a horizontal speed above 200 in either
        // sign; the vertical velocity is not consulted.
        return end.getX() - start.getX() > (float) this.minDistance && Math.abs(velocityX) > (float) this.minVelocity;
    }

    protected boolean isSwipeLeft(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return start.getX() - end.getX() > (float) this.minDistance && Math.abs(velocityX) > (float) this.minVelocity;
    }

    public boolean onSwipeRight(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSwipeLeft(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start != null && end != null && this.isInSwipeZone(start, end)) {
            float verticalDistance = Math.abs(start.getY() - end.getY());
            // 250 px or more of vertical travel rejects the fling before any direction is checked,
            // so steep diagonal flings never count as swipes.
            if (verticalDistance >= (float) this.maxVerticalOffset) {
                return false;
            } else if (this.isSwipeRight(start, end, velocityX, velocityY)) {
                Logger.warn(TAG, "left to right");
                return this.onSwipeRight(start, end, velocityX, velocityY);
            } else {
                // The left test runs only after the right test fails; the two cannot both hold
                // because they need opposite signs of horizontal travel.
                if (this.isSwipeLeft(start, end, velocityX, velocityY)) {
                    Logger.warn(TAG, "right to left");
                    return this.onSwipeLeft(start, end, velocityX, velocityY);
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
