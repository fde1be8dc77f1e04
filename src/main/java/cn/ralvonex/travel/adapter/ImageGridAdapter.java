/*
 * Fills a grid with images from a list of URL strings, loading each through the shared image
 * loader and reporting taps by position. Each bind can force the cell's ImageView to a fixed size.
 * It then starts a load and attaches a fresh ImageClickListener carrying the current position.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    static String TAG = ImageGridAdapter.class.getSimpleName();

    private final Context context;

    private final List urls;

    /**
     * Package-private so ImageClickListener can read it at click time; when it is null, taps do
     * nothing.
     */
    final ImageClickCallback listener;

    private final ImageSize imageSize;

    private final DisplayImageOptions displayOptions;

    public ImageGridAdapter(Context context, List urls, ImageClickCallback listener,
            ImageSize imageSize) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
        this.imageSize = imageSize;
        // imageSize may be null, matching the null check in getView.
        if (imageSize != null) {
            Log.v(TAG, " " + imageSize.getHeight() + "  " + imageSize.getWidth());
        }
        displayOptions = ImageOptions.imageOptions;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls == null ? null : (String) urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_image_item, null);
        }

        String url = (String) urls.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_content);
        // The same ImageSize sets both the view's layout size and the target size passed to
        // displayImage, so view and decoded bitmap dimensions agree.
        if (imageSize != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = imageSize.getWidth();
            params.height = imageSize.getHeight();
            imageView.setLayoutParams(params);
        }

        imageView.setTag(url);

        // Empty or null URLs skip loading, so no request is made for that cell.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderConfig.getImageLoader(context).displayImage(url, new ImageViewAware(imageView),
                    displayOptions, imageSize, null, null);
        }

        // A new listener is attached on each bind because a recycled cell may now stand at a
        // different position.
        imageView.setOnClickListener(new ImageClickListener(this, position));
        return convertView;
    }

}
