/*
 * Runnable that copies the order comment list cached under key ordercommentlist into the
 * activity's comment list.
 */
package cn.ralvonex.travel.ui;

import java.util.ArrayList;

import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.cache.ObjectCache;

class LoadOrderCommentsRunnable implements Runnable{

	LoadOrderCommentsRunnable(OrderCommentActivity orderCommentActivity) {
		activity = orderCommentActivity;
	}

	@Override
	public void run()
	{
		CacheEntry cacheEntry = ObjectCache.load(activity, "ordercommentlist");
		// A missing entry or a null value leaves the current list unchanged.
		if (cacheEntry != null && cacheEntry.getValue() != null)
		    activity.commentList = (ArrayList) cacheEntry.getValue();
	}
	final OrderCommentActivity activity;
}
