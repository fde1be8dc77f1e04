/*
 * Pages cover images, where each item is an image URL string. instantiateItem inflates a
 * prefer_cover_item whose root must be an ImageView. It loads the URL at the given size, stores
 * the position in the view's tag and makes this adapter the click listener. A click reads the
 * position back and opens the photo viewer on the whole list at that index.
 */
package cn.ralvonex.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.PhotoLauncher;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class PreferCoverAdaper extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList items;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private ImageSize imageSize;

    public PreferCoverAdaper(Context context, ImageSize imageSize) {
        // With no items the pager shows zero pages until setItems supplies a list.
        this(context, null, imageSize);
    }

    public PreferCoverAdaper(Context context, ArrayList items, ImageSize imageSize) {
        this.context = context;
        this.items = items;
        displayOptions = ImageOptions.imageOptions;
        imageLoader = ImageLoaderConfig.getImageLoader(context);
        this.imageSize = imageSize;
    }

    private void showPreview(int position) {
        // Empty or null items never reach the photo viewer.
        if (items == null || items.size() <= 0) {
            return;
        }
        PhotoLauncher.openPhotosAt(context, items, position);
    }

    public void setItems(ArrayList items) {
        this.items = items;
        // Notifying makes the pager ask for a new count and rebuild its pages.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("UseValueOf")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated against the container but not attached, so its layout params come
        // from the container. It is then added once, below.
        View view = LayoutInflater.from(context).inflate(R.layout.prefer_cover_item, container, false);
        ImageView img = (ImageView) view;
        // Items must be Strings. imageSize is the decode target.
        imageLoader.displayImage((String) items.get(position), new ImageViewAware(img), displayOptions, imageSize, null, null);
        container.addView(view);
        // The boxed position lets a single listener for all pages tell which image was tapped.
        view.setTag(new Integer(position));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        showPreview(((Integer)view.getTag()).intValue());
    }
}
