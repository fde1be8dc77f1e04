/*
 * Builds product rows with a full-width thumbnail, name, present price and struck-through original
 * price. The constructor works out one image size from the screen width. That size drives both the
 * thumbnail's layout params and the loader's decode target, so every row's image has the same
 * dimensions. getView uses the view-holder pattern: a holder is created on inflation and kept in
 * the row's tag, then bindItem fills it from a Product.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class PreferAdapter extends BaseAdapter {
    static String tag = PreferAdapter.class.getSimpleName();
    private Context context;
    private List items;
    private LayoutInflater inflater;
    private final DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * One shared params instance, given to each newly inflated thumbnail.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private ImageSize imageSize;

    public PreferAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        displayOptions = createDisplayOptions(context);
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoaderConfig.getImageLoader(this.context);
        imageSize = createImageSize();
        itemLayoutParams = new RelativeLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
    }

    // Full screen width, with a 3:2 aspect ratio.
    private ImageSize createImageSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // Integer math: a 1080-pixel-wide screen gives 1080 × 2 / 3 = 720.
        int h = w * 2 / 3;
        return new ImageSize(w, h);
    }

    /**
     * The same placeholder drawable shows while loading, for an empty URL and on failure. Bitmaps
     * are stretched exactly to the target size and cached on disk but not in memory. RGB_565 uses
     * 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private DisplayImageOptions createDisplayOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.tyr_default_product)
                .showImageForEmptyUri(R.drawable.tyr_default_product)
                .showImageOnFail(R.drawable.tyr_default_product)
                .decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void bindItem(BaseBean item, ThumbnailItemHolder holder) {
        // Each item must be a Product, or this cast throws.
        Product product = (Product) item;
        // set image
        String pics = product.getProductPic();
        // productPic may hold several comma-separated names. Only the first is shown.
        // Clear the picture and any pending load left by the recycled row before binding.
        imageLoader.cancelDisplayTask(holder.thumbnailView);
        holder.thumbnailView.setImageDrawable(null);
        if (!TextUtils.isEmpty(pics)) {
            String url = UrlBuilder.buildLargeImageUrl(pics.split(",")[0]);
            // Passing imageSize makes the loader decode to the full-width 3:2 size instead of
            // measuring the view.
            imageLoader.displayImage(url, new ImageViewAware(holder.thumbnailView), displayOptions, imageSize, null, null);
        }
        // set title text
        holder.rootView.setBackgroundResource(R.drawable.list_item_bg);
        holder.titleView.setText(product.getProductName());
        // set subline text
        holder.subtitleView.setText(context.getString(R.string.price, product.getPresentPrice()));
        holder.dateView.setText(context.getString(R.string.price, product.getOriginalPrice()));

        // The strike-through applies to the original price's paint, and the recycled view keeps
        // it.
        holder.dateView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (BaseBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailItemHolder holder = null;

        // New rows look up their child views once and store them in a holder. Recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            holder = new ThumbnailItemHolder();
            convertView = inflater.inflate(R.layout.prefer_list_item, null);
            holder.rootView = convertView.findViewById(R.id.prefer_item_root);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.prefer_item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.prefer_item_original_price);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.prefer_item_present_price);

            // Only newly inflated rows get the size here, and recycled rows keep it.
            holder.thumbnailView.setLayoutParams(itemLayoutParams);

        } else {
            holder = (ThumbnailItemHolder) convertView.getTag();
        }

        // items is non-null here, because a null list gives a count of 0 and so no rows.
        BaseBean entity = (BaseBean) items.get(position);
        bindItem(entity, holder);
        // ViewHolder
        convertView.setTag(holder);
        return convertView;
    }
}
