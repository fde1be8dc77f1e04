/*
 * Reads the order ids cached under "ordercommentlist" and, when an entry with a value exists,
 * replaces the fragment's orders list, which OrderListController checks to mark orders on the list
 * as commented.
 */
package cn.ralvonex.travel.fragment;

import java.util.ArrayList;

import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.cache.ObjectCache;

class OrderCommentCacheRunnable implements Runnable {
    final UserOrderFragment fragment;

    OrderCommentCacheRunnable(UserOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CacheEntry cacheEntry = ObjectCache.load(fragment.getActivity(), "ordercommentlist");
        if (cacheEntry != null && cacheEntry.getValue() != null) {
            fragment.orders = (ArrayList<Integer>) cacheEntry.getValue();
        }
    }
}
