/*
 * Opens the photo viewer for one route row's pictures. On click it copies the String array into an
 * ArrayList and passes it to PhotoLauncher with the adapter's context.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;

import cn.ralvonex.travel.PhotoLauncher;

import java.util.ArrayList;

class RoutePhotosClickListener implements View.OnClickListener {
    final RouteListAdapter adapter;

    final String[] photos;

    RoutePhotosClickListener(RouteListAdapter adapter, String[] photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {

        ArrayList photoList = null;
        // An empty array leaves photoList null, so the click does nothing.
        if (photos.length > 0) {
            photoList = new ArrayList();
            for (String photo : photos) {
                photoList.add(photo);
            }
        }
        if (photoList != null && photoList.size() > 0) {
            PhotoLauncher.openPhotos(adapter.context, photoList);
        }
    }

}
