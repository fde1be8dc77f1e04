/*
 * Makes the given PreferCountryFragment's retry view visible; it is the counterpart of
 * HideViewRunnable.
 */
package cn.ralvonex.travel.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final PreferCountryFragment fragment;

    ShowViewRunnable(PreferCountryFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.retryView.setVisibility(View.VISIBLE);
    }
}
