/*
 * Builds theme rows, each a title and an image. getView inflates or reuses a theme_image_item
 * view, sets the Theme's name and loads its pic URL asynchronously with the default image options.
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
import cn.ralvonex.travel.model.Theme;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThemeImageAdapter extends BaseAdapter {
	private final String tag = "ThemeAdapter";
	private final Context context;
	private final List items;
	private final DisplayImageOptions displayOptions;
	private final ImageLoader imageLoader;
	
	public ThemeImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		displayOptions = ImageOptions.imageOptions;
		imageLoader = ImageLoaderConfig.getImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
			// Inflated only when there is no recycled view. A reused row gets both fields set
			// again.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.theme_image_item, null);
		}

		final TextView title = (TextView) convertView.findViewById(R.id.item_title);
		final ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
		// Items must be Theme, or this cast throws.
		final Theme theme = (Theme)items.get(position);
		title.setText(theme.getThemeName());
		final String url = theme.getPic();
		// The pic value is used as the URL as it is, without going through UrlBuilder.
		imageLoader.displayImage(url, image, displayOptions);
		return convertView;
	}
}
