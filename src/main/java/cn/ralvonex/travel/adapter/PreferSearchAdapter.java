/*
 * Lists search-result products, with each row showing a picture, name, current price,
 * struck-through original price and sales count. getView inflates or reuses a row whose tag is a
 * PreferSearchViewHolder, and bindItem fills it. Pictures load asynchronously through the shared
 * image loader using corner image options. The list starts null, so no rows appear until setItems
 * supplies one and notifies the view.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.ui.PreferSearchActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PreferSearchAdapter extends BaseAdapter {

    static String TAG = PreferSearchActivity.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    private final DisplayImageOptions imageOptions;
    private final ImageLoader imageLoader;
    /**
     * Null until setItems is called. Elements must be Product instances, since bindItem casts
     * them.
     */
    private List items;

    public PreferSearchAdapter(final Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The loader and options are fetched once per adapter and reused for every row.
        imageLoader = ImageLoaderConfig.getImageLoader(context);
        imageOptions = ImageOptions.cornerImageOptions;
    }

    private void bindItem(final PreferSearchViewHolder holder, final BaseBean item) {
        final Product product = (Product) item;

        final String image = product.getProductPic();
        // Clear the picture and any pending load left by the recycled row before binding.
        imageLoader.cancelDisplayTask(holder.image);
        holder.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(image)) {
            // Only the first of the comma-separated pictures is shown
            String[] needShowImage = image.split(",");
            // For "a.jpg,b.jpg" only "a.jpg" is passed on. If the built URL is empty, the picture
            // cleared above stays blank.
            String imgUrl = UrlBuilder.buildMiddleImageUrl(needShowImage[0]);

            if (!TextUtils.isEmpty(imgUrl)) {

                imageLoader.displayImage(imgUrl, holder.image, imageOptions);
            }
        }
        holder.title.setText(product.getProductName());
        // Both prices go through the same tyr_price format resource, with the raw price as its
        // argument.
        holder.price.setText(context.getString(R.string.tyr_price, product.getPresentPrice()));
        holder.originalPrice.setText(context.getString(R.string.tyr_price, product.getOriginalPrice()));
        // This is set on every bind because the row may be reused, so each bound original price
        // shows struck through.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.count.setText(context.getString(R.string.tyr_sales_count, product.getSellCount()));
    }

    public void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(final int position) {
        return items == null ? null : (BaseBean) items.get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        PreferSearchViewHolder holder;
        if (convertView == null) {
            holder = new PreferSearchViewHolder();
            convertView = inflater.inflate(R.layout.preference_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.count = (TextView) convertView.findViewById(R.id.paycount);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.originalprice);
        } else {
            holder = (PreferSearchViewHolder) convertView.getTag();
        }
        // Setting the tag on each call makes a freshly inflated row's holder available on its next
        // reuse.
        convertView.setTag(holder);
        // items is used without a null check. ListView only asks for positions below getCount,
        // which is 0 when items is null.
        bindItem(holder, (BaseBean) items.get(position));

        return convertView;
    }
}
