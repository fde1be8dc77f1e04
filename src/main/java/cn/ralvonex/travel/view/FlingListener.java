/*
 * Shows the list view's fast scroller, when one is set, on each fling, then returns the base
 * listener's result so the fling is not consumed.
 */
package cn.ralvonex.travel.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
  final IndexableListView listView;

  FlingListener(IndexableListView view) {
  	super();
  	this.listView = view;
  }

@Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    if (listView.fastScroller != null) {
      listView.fastScroller.show();
    }
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
