/*
 * Touch handler that consumes every touch event on the view it is set on.
 */
package cn.ralvonex.travel.tab;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MyTabTouchListener implements OnTouchListener {

	final MyTabActivity activity;

	MyTabTouchListener(MyTabActivity activity) {
		this.activity = activity;
	}

	// 拦截所有触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks each event as handled, so the view's own touch handling never runs.
		return true;
	}

}
