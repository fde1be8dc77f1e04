package cn.ralvonex.travel.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

/**
 * Shows the progress bar while an image loads and hides it on every outcome.
 */
class ImageLoadListener implements com.c.a.b.f.a {

    public ImageLoadListener(PhotosViewActivity activity,
            ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void a(String s, View view) {
        progressBar.setVisibility(8);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(8);
    }

    @Override
    public void a(String s, View view, com.c.a.b.a.b failreason) {
        // A load failure also shows an error toast before the bar is hidden.
        UiUtils.showToastResource(activity, R.string.mInfo_error);
        progressBar.setVisibility(8);
    }

    @Override
    public void b(String s, View view) {
        // 0 is View.VISIBLE; the other callbacks pass 8, View.GONE.
        progressBar.setVisibility(0);
    }

    final PhotosViewActivity activity;
    private ProgressBar progressBar;
}
