/*
 * Caches the image and text child views of one ImageTextAdapter row.
 */
package cn.ralvonex.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {

    public TextView textView;

    public ImageView imageView;
}
