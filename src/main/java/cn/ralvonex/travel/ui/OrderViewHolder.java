/*
 * Holds a certificate row's two text views, stored as the row's tag by OrderAdapter.
 */
package cn.ralvonex.travel.ui;

import android.widget.TextView;

class OrderViewHolder {
    TextView nameText;
    TextView statusText;
    final OrderDetailActivity activity;

    OrderViewHolder(final OrderDetailActivity activity) {
        this.activity = activity;
    }
}
