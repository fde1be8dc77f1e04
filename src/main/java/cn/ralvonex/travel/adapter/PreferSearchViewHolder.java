/*
 * Holds one product row's views, stored by PreferSearchAdapter as the row tag.
 */
package cn.ralvonex.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PreferSearchViewHolder {
    ImageView image;
    TextView title;
    TextView count;
    TextView price;
    TextView originalPrice;
}
