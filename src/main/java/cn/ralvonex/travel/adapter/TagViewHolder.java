/*
 * Holds a row's title text and divider view, kept in the row's tag.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;
import android.widget.TextView;

class TagViewHolder {
    TextView title;
    View divider;
}
