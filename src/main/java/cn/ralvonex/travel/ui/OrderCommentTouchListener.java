/*
 * While a touch on the comment box is down or moving, asks its ancestors not to intercept it, so
 * the box scrolls its own text; ACTION_UP hands touches back.
 */
package cn.ralvonex.travel.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论输入框触摸时自身滚动，不让外层滚动视图拦截
 */
class OrderCommentTouchListener implements View.OnTouchListener {

	OrderCommentTouchListener(OrderCommentActivity orderCommentActivity) {
		activity = orderCommentActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	final OrderCommentActivity activity;
}
