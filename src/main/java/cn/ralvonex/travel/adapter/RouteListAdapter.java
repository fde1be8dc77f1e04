/*
 * Builds route rows that each pair a spot with an article post. The spot part shows the first
 * picture, a picture count, name, info and an offer count. The post part shows a title, an
 * optional avatar-style image, the author and reply and click counts. Each bind attaches fresh
 * listeners that capture that row's Article or picture array. These open the spot detail screen,
 * the photo viewer or the post web page, and they reach the context through the package-private
 * field.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.model.Article;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RouteListAdapter extends BaseAdapter {
    private final String tag = "ThemeAdapter";
    final Context context;
    private final List items;
    /**
     * Holds a listener that ignores clicks.
     */
    private View.OnClickListener defaultClickListener = new NoOpClickListener(this);
    private final ImageLoader imageLoader;
    private final DisplayImageOptions displayOptions;

    public RouteListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        displayOptions = ImageOptions.imageOptions;
        imageLoader = ImageLoaderConfig.getImageLoader(context);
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.route_list_item, null);
        }

        final View divider = convertView.findViewById(R.id.item_divider);

        // The divider is hidden on the first row so separators appear only between rows. A
        // recycled view is set either way.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        final ImageView poiImage = (ImageView) convertView
                .findViewById(R.id.poi_image);
        final TextView imageCount = (TextView) convertView
                .findViewById(R.id.poi_image_count);

        final TextView poiName = (TextView) convertView.findViewById(R.id.poi_name);
        final TextView poiInfo = (TextView) convertView
                .findViewById(R.id.poi_info);

        final View postViewHolder = convertView.findViewById(R.id.post_container);
        final ImageView userImage = (ImageView) convertView
                .findViewById(R.id.item_image);
        final TextView postTitle = (TextView) convertView
                .findViewById(R.id.post_title);
        final TextView userName = (TextView) convertView
                .findViewById(R.id.post_user_name);
        final TextView userStatistic = (TextView) convertView
                .findViewById(R.id.post_user_statistic);
        final TextView discount = (TextView) convertView
                .findViewById(R.id.poi_discount);
        // Each item must be an Article, or this cast throws.
        final Article data = (Article) items.get(position);

        // image
        final String[] pics = data.getPics();
        // pics[0] requires at least one picture. Example: five pictures show the first one and
        // "5张".
        imageLoader.displayImage(pics[0], poiImage, displayOptions);
        imageCount.setText(pics.length + "张");

        // spot
        poiName.setText(data.getPoiName());
        poiInfo.setText(data.getPoiInfo());
        final View vh_spot = convertView.findViewById(R.id.poi_container);
        // New listeners on every bind keep a recycled row from opening the earlier item's spot or
        // pictures.
        vh_spot.setOnClickListener(new SpotClickListener(this, data));
        poiImage.setOnClickListener(new RoutePhotosClickListener(this, pics));

        // post
        postTitle.setText(data.getArticleTitle());
        final String articlePic = data.getArticlePic();

        // An empty or null article picture hides the image. Otherwise it loads with corner-style
        // options.
        if (TextUtils.isEmpty(articlePic)) {
            userImage.setVisibility(View.GONE);
        } else {
            userImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(data.getArticlePic(), userImage, ImageOptions.cornerImageOptions);
        }

        userName.setText(data.getArticleAuthorName());
        // Example: 12 replies and 340 clicks show "12/340".
        userStatistic.setText(data.getArticleReplyCount() + "/"
                + data.getArticleClickCount());
        postViewHolder.setOnClickListener(new WebClickListener(this, data));

        // Example: a product count of 3 shows "3条优惠".
        discount.setText(data.getProductCount() + "条优惠");

        return convertView;
    }
}
