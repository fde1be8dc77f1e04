/*
 * Plain holder of one row's icon, title, subtitle and price views.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;
import android.widget.TextView;

class PlaceViewHolder {
    View icon;
    View title;
    View subtitle;
    TextView price;
    TextView originalPrice;
}
