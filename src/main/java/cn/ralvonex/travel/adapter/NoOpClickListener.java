/*
 * A click listener whose onClick does nothing. It keeps the RouteListAdapter it was made for.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RouteListAdapter adapter;

    NoOpClickListener(RouteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
