/*
 * Ties one photo page's progress bar to the state of one image load. The bar is shown when loading
 * starts and hidden when the load completes, is cancelled or fails, and a failure also shows an
 * error toast. PhotoPagerAdapter builds one listener per page and passes it that page's own bar.
 */
package cn.ralvonex.travel.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    public ImageLoadListener(PhotosViewActivity activity,
            ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failreason) {
        UiUtils.showToastResource(activity, R.string.mInfo_error);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Serves only as the context for the failure toast.
     */
    final PhotosViewActivity activity;
    private ProgressBar progressBar;
}
