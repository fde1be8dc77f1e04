/*
 * Forwards a tap anywhere on a page's photo to the activity's toggleChrome, which it reaches
 * through the adapter that created it; the tap coordinates are unused.
 */
package cn.ralvonex.travel.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotoPagerAdapter pagerAdapter;

    PhotoTapListener(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        pagerAdapter.activity.toggleChrome();
    }
}
