/*
 * Supplies the pages of a photo pager, one per entry of the given list. Each page is inflated on
 * demand and fetches its image through the activity's image cache, with a per-page
 * ImageLoadListener driving its progress bar. A tap on the photo toggles the activity's chrome.
 */
package cn.ralvonex.travel.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.ralvonex.travel.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter {

    PhotoPagerAdapter(PhotosViewActivity activity, List list) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (list != null)
            pages = list;
        else
            pages = new ArrayList();
        inflater = activity.getLayoutInflater();
    }

    public View createPageView(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.photo_pager_item, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.photo_progress);
        // The page entry is passed to the activity's getString to obtain the URL to load.
        String url = activity.getString(getPage(position));
        activity.imageCache.displayImage(url, photoView, activity.displayOptions,
                new ImageLoadListener(activity, progressBar));
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        // The pager expects instantiateItem to add the page itself; the same view is then returned
        // as the key object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    public Object getPage(int position) {
        return getCount() <= 0 ? null : pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    private List pages;
    private LayoutInflater inflater;
    final PhotosViewActivity activity;

}
