/*
 * Feeds a list of GridItems to a grid, with one icon and title per cell. A null list counts as
 * empty, and setItems swaps the list and tells the grid to redraw. getView inflates a cell only
 * when no recycled view is passed in. It keeps the cell's icon and title views in a ViewHolder
 * stored as the view's tag and rebinds that holder on reuse.
 */
package cn.ralvonex.travel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.travel.R;

import java.util.List;

/**
 * 网格视图适配器
 */
class GridItemAdapter extends BaseAdapter {

	private final Context context;

	private List items;

	public GridItemAdapter(Context context) {
		this(context, null);
	}

	public GridItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	private void bindView(ViewHolder holder, GridItem item) {
		holder.icon.setImageResource(item.getImageResId());
		holder.label.setText(item.getTitle());
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (GridItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.grid_item_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.title);
		} else {
			// A recycled view carries the holder that an earlier call set as its tag.
			holder = (ViewHolder) view.getTag();
		}
		bindView(holder, (GridItem) items.get(position));
		view.setTag(holder);
		return view;
	}
}
