/*
 * Holds a row's root view and its title, thumbnail, subtitle and date views.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailItemHolder {

    View rootView;

    TextView titleView;

    ImageView thumbnailView;

    TextView subtitleView;

    TextView dateView;
}
