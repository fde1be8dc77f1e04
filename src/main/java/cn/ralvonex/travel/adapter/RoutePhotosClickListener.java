package cn.ralvonex.travel.adapter;

import android.view.View;

import cn.ralvonex.travel.PhotoLauncher;

import java.util.ArrayList;

/**
 * Opens the photo viewer with the row's pictures. An empty array opens nothing.
 */
class RoutePhotosClickListener implements View.OnClickListener {
    final RouteListAdapter adapter;

    final String[] photos;

    RoutePhotosClickListener(RouteListAdapter adapter, String[] photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {

        ArrayList p = null;
        if (photos.length > 0) {
            p = new ArrayList();
            for (String photo : photos) {
                p.add(photo);
            }
        }
        if (p != null && p.size() > 0) {
            PhotoLauncher.openPhotos(adapter.context, p);
        }
    }

}
