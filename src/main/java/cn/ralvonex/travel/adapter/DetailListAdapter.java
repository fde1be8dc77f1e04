/*
 * Builds hotel rows for a list. Each getView call inflates or reuses a hotel_list_item view and
 * fills it from one HotelListParser entry: a title, an info line with the star level or address
 * plus an optional score, a price, an optional distance and an image that loads asynchronously.
 * The coordinates given to the constructor are the same for every row, and they decide whether the
 * distance field appears at all.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.list.GeoUtils;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.HotelListParser;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {
    private final String tag = "PubAdapter";
    private final Context context;
    private final List items;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions displayOptions;
    private final double latitude;
    private final double longitude;

    public DetailListAdapter(Context context, List items) {
        // The two-argument form passes 360 for both coordinates. Whether rows then show a distance
        // depends on what GeoUtils.isValidLocation accepts.
        this(context, items, 360, 360);
    }

    public DetailListAdapter(Context context, List items, double latitude, double longitude) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoaderConfig.getImageLoader(context);
        displayOptions = ImageOptions.cornerImageOptions;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no row is ever requested from it.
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

        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hotel_list_item, null);
        } else {
            view = convertView;
        }
        final ImageView hotelImage = (ImageView) view.findViewById(R.id.item_image);
        final TextView hotelAddress = (TextView) view.findViewById(R.id.item_title);
        final TextView hotelInfo = (TextView) view.findViewById(R.id.item_info);
        final TextView hotelPrice = (TextView) view.findViewById(R.id.item_price);
        final TextView distance = (TextView) view.findViewById(R.id.item_distance);

        // Items must be HotelListParser even though getItem only casts to BaseBean.
        final HotelListParser data = (HotelListParser) items.get(position);
        hotelAddress.setText(data.getTitle());
        final StringBuilder buf = new StringBuilder();
        // Example: star level 3 starts the line with "3星级". A star level of 0 or less puts the
        // address there instead.
        if (data.getStarLevel() > 0) {
            buf.append(data.getStarLevel() + "星级");
        } else {
            buf.append(data.getAddress());
        }

        // A score of exactly "0.0" is left out. Otherwise score "4.5" appends "    4.5分", giving
        // "3星级    4.5分". The score must be non-null for equals to run.
        if (!data.getScore().equals("0.0")) {
            buf.append("    " + data.getScore() + "分");
        }
        hotelInfo.setText(buf.toString());
        // A price of 299 shows as "299元起".
        hotelPrice.setText(data.getPrice() + "元起");

        // 计算距离
        if (GeoUtils.isValidLocation(longitude, latitude)) {
            // Both branches set visibility because a recycled row may still carry the other state
            // from an earlier item.
            distance.setVisibility(View.VISIBLE);
            // getDistance takes longitude first; the fields hold the caller's (longitude, latitude).
            final double distanceFrommy = GeoUtils.getDistance(latitude, longitude, data.getLongitude(), data.getLatitude());
            // The int cast truncates toward zero, so 1234.9 becomes "1234m".
            distance.setText(Integer.toString((int) distanceFrommy) + "m");
        } else {
            distance.setVisibility(View.GONE);
        }

        // The pic value is turned into a medium-size image URL. The loader then fetches it
        // asynchronously into this row's ImageView with the corner-style options.
        final String userImageUrl = UrlBuilder.buildMiddleImageUrl(data.getPic());
        imageLoader.displayImage(userImageUrl, hotelImage, displayOptions);
        return view;
    }
}
