/*
 * Builds nearby-place rows. Each getView call inflates or reuses a nearby_list_item view, then
 * fills it from one TravelPoi: name, district, an optional distance, an optional offer count and
 * an image loaded asynchronously with corner-style options.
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
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows for TravelPoi items. getItem casts only to BaseBean, but getView requires TravelPoi.
 */
public class NearbyListAdapter extends BaseAdapter {
	private final String tag = "ThemeAdapter";
	private final Context context;
	private final List items;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions displayOptions;
	
	public NearbyListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageLoader = ImageLoaderConfig.getImageLoader(context);
		displayOptions = ImageOptions.cornerImageOptions;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
			// The view is inflated only when there is no recycled row to reuse. A reused row keeps
			// whatever the earlier item set, so every field below is written again.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nearby_list_item, null);
		}

		final ImageView nearbyImage = (ImageView) convertView
				.findViewById(R.id.item_image);
		final TextView nearbyTitle = (TextView) convertView.findViewById(R.id.item_title);
		final TextView nearbyDistrict = (TextView) convertView
		.findViewById(R.id.item_info);
		final TextView nearbyDistance = (TextView) convertView
				.findViewById(R.id.item_distance);
		
		final TextView nearbyDiscount = (TextView) convertView
		.findViewById(R.id.item_discount);
		
		final TravelPoi data = (TravelPoi) items.get(position);
		nearbyTitle.setText(data.getName());
		nearbyDistrict.setText(data.getDistrict());
		// Example: a distance of 350 shows "350m". Zero or a negative value hides the field, and
		// setting visibility in both branches clears what a recycled row showed.
		if (data.getDistance() > 0) {
			nearbyDistance.setVisibility(View.VISIBLE);
			nearbyDistance.setText(String.valueOf(data.getDistance()) + "m");
		} else {
			nearbyDistance.setVisibility(View.GONE);
		}
		
		// Example: a product count of 3 shows "3优惠". A count of zero hides the label.
		if (data.getProductCount() > 0) {
			nearbyDiscount.setVisibility(View.VISIBLE);
			nearbyDiscount.setText(data.getProductCount() + "优惠");
		} else {
			nearbyDiscount.setVisibility(View.GONE);
		}

		// The pic value is used as the image URL as it is, without going through UrlBuilder.
		imageLoader.displayImage(data.getPic(), nearbyImage, displayOptions);

		return convertView;
	}

}
