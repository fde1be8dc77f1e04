/*
 * List adapter for a five-row menu built from parallel label and icon arrays. Each row shows an
 * icon, a title, a pending indicator and a divider. Rows are recycled through convertView, so
 * getView rebinds the views on every call. A pending count shows as text on the first row and as
 * an icon on the others, and the first row's thicker divider separates it from the rest.
 */
package cn.ralvonex.travel.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

class TabMenuAdapter extends BaseAdapter {

	/**
	 * Labels and icons are matched by index, and items is sized from LABEL_IDS, so both arrays
	 * must keep the same length and order.
	 */
	private static final int[] LABEL_IDS = { R.string.menu_myorder, R.string.menu_myticket,
			R.string.menu_scan_hisitory, R.string.user_my_button_note, R.string.user_my_button_favorite, };
	private static final int[] ICON_IDS = { R.drawable.list_ic_my_order,
			R.drawable.list_ic_my_voucer, R.drawable.list_ic_history, R.drawable.list_ic_my_note,
			R.drawable.list_ic_my_favorite };

	final TabMenuItem[] items = new TabMenuItem[LABEL_IDS.length];
	private final Activity activity;

	TabMenuAdapter(Activity hostActivity) {
		this.activity = hostActivity;
		for (int i = 0; i < this.items.length; i++) {
			TabMenuItem item = new TabMenuItem();
			// The label resource id also serves as the item id returned by getItemId.
			item.itemId = LABEL_IDS[i];
			item.title = this.activity.getString(LABEL_IDS[i]);
			// Counts start at zero, so no pending indicator shows until a count is set on an item.
			item.pendingCount = 0;
			item.iconRes = ICON_IDS[i];
			this.items[i] = item;
		}
	}

	public TabMenuItem itemAt(int index) {
		// There is no bounds check: an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return this.items[index];
	}

	@Override
	public int getCount() {
		return this.items.length;
	}

	@Override
	public Object getItem(int postion) {
		return itemAt(postion);
	}

	@Override
	public long getItemId(int postion) {
		return items[postion].itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is no recycled view to reuse.
			convertView = View.inflate(activity, R.layout.item_tab_menu, null);
		}
		convertView.setBackgroundResource(R.drawable.selector_bg_of_tab_menuitem);

		TabMenuItem item = itemAt(position);

		// icon
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.iconRes);

		FrameLayout pendingView = (FrameLayout) convertView.findViewById(R.id.right_view);
		ImageView pendingIconV = (ImageView) convertView.findViewById(R.id.pendingIocnV);
		TextView pendingTextV = (TextView) convertView.findViewById(R.id.pendingTextV);
		View bottomDivider = convertView.findViewById(R.id.group_divider);

		// pending
		if (item.pendingCount > 0) {
			// Any positive count shows the indicator. For example, a count of 3 on row 0 shows the
			// text 3单待付款, while on any other row only the icon appears.
			pendingView.setVisibility(View.VISIBLE);
			if (position != 0) {
				pendingIconV.setVisibility(View.VISIBLE);
				pendingTextV.setVisibility(View.GONE);
			} else {
				pendingIconV.setVisibility(View.GONE);
				pendingTextV.setVisibility(View.VISIBLE);
				pendingTextV.setText(item.pendingCount + "单待付款");
			}
		} else {
			pendingView.setVisibility(View.GONE);
		}

		// group divider
		if (position == 0) {
			// Row 0 gets a 30 dp separator in black_01 and middle rows get a 1 dp divider; the
			// last row's divider is left untouched.
			bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 30)));
			bottomDivider.setBackgroundResource(R.color.black_01);
		} else if (position != getCount() - 1) {
			bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 1)));
			bottomDivider.setBackgroundResource(R.color.divider);
		}

		// title
		((TextView) convertView.findViewById(R.id.text)).setText(item.title);
		return convertView;
	}
}
