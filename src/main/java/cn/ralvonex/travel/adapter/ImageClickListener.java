/*
 * Click handler bound to one ImageGridAdapter cell; it keeps that cell's position and forwards it
 * to the adapter's callback when one is set.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;

    final int position;

    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick(position);
        }
    }
}
