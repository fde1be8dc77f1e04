/*
 * Hides the given PreferCountryFragment's retry view by setting it GONE, so it takes no layout
 * space.
 */
package cn.ralvonex.travel.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
    final PreferCountryFragment fragment;

    HideViewRunnable(PreferCountryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.retryView.setVisibility(View.GONE);
    }
}
