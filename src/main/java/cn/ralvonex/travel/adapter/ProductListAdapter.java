/*
 * Lists Product entries with name, sold count, current price, struck-through original price and
 * the first product picture. Views are looked up on every bind, and images go through the image
 * loader fetched once in the constructor.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private final Context context;

    private final List items;

    private final DisplayImageOptions imageOptions;

    private final ImageLoader imageLoader;

    private final String adapterName = "PreferAdapter";

    public ProductListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.imageLoader = ImageLoaderConfig.getImageLoader(context);
        this.imageOptions = ImageOptions.cornerImageOptions;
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

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, null);
        }

        ImageView pic = (ImageView) convertView.findViewById(R.id.img_pic);
        TextView name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView sellCount = (TextView) convertView.findViewById(R.id.txt_sell_count);
        TextView originalPrice = (TextView) convertView.findViewById(R.id.txt_original_price);
        TextView presentPrice = (TextView) convertView.findViewById(R.id.txt_present_price);

        Product product = (Product) items.get(position);

        name.setText(product.getProductName());
        // Fixed text pieces wrap the count; a sell count of 12 renders as 已售12份.
        sellCount.setText("已售" + product.getSellCount() + "份");
        // Prices get the ¥ sign in front of their String.valueOf form.
        presentPrice.setText("\u00A5" + String.valueOf(product.getPresentPrice()));
        originalPrice.setText("\u00A5" + String.valueOf(product.getOriginalPrice()));
        // setFlags replaces the paint's flags with the strike-through flag alone. It runs on every
        // bind, so reused rows keep the line.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String productPic = product.getProductPic();

        // productPic holds comma-separated picture names, and only the first becomes a large-image
        // URL: "a.jpg,b.jpg" uses "a.jpg". An empty value gives a null URL, which is still passed
        // to displayImage rather than skipping the call.
        String imageUrl = TextUtils.isEmpty(productPic) ? null : UrlBuilder.buildLargeImageUrl(productPic
                .split(",")[0]);

        imageLoader.displayImage(imageUrl, pic, imageOptions);

        return convertView;
    }
}
