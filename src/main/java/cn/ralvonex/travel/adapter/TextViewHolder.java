/*
 * Holds one row's TextView for reuse when a view is recycled.
 */
package cn.ralvonex.travel.adapter;

import android.widget.TextView;

class TextViewHolder {
    TextView text;
}
