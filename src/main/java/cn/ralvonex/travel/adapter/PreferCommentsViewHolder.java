/*
 * Holds one comment row's views; the adapter stores it as the row's tag to skip repeated lookups.
 */
package cn.ralvonex.travel.adapter;

import android.widget.TextView;

import cn.ralvonex.travel.view.CircularImageView;

/**
 * 列表ViewHolder
 */
class PreferCommentsViewHolder {
    CircularImageView avatar;
    TextView title;
    TextView score;
    TextView content;
    TextView date;
}
