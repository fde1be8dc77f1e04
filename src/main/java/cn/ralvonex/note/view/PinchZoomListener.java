/*
 * Sends touch events to a ScaleGestureDetector and, when a pinch ends, moves the note font size
 * one step through FontSizeController. The factor read at the end compares the last two finger
 * spans, so the direction follows the final movement rather than the whole gesture.
 */
package cn.ralvonex.note.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private ScaleGestureDetector detector;

    private FontSizeController fontController;

    PinchZoomListener(Context $context) {
        detector = new ScaleGestureDetector($context, this);
        fontController = new FontSizeController($context);
    }

    public boolean handleTouch(MotionEvent $event) {
       return detector.onTouchEvent($event);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector $detector) {
        float $scaleFactor = $detector.getScaleFactor();
        // A factor of exactly 1 changes nothing; only one step is taken per gesture.
        if ($scaleFactor < 1) {
            fontController.decreaseFontSize();
        }
        if ($scaleFactor > 1) {
            fontController.increaseFontSize();
        }
    }
}
