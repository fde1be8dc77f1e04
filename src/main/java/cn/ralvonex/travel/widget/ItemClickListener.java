package cn.ralvonex.travel.widget;

import android.view.View;

/** 网格项单击选择监听器 */
public interface ItemClickListener {
	/**
	 * 当网格项选择时
	 * 
	 * @param view
	 *            在网格中被单击的视图
	 * @param item
	 *            被选中的网格项
	 */
	public void onItemSelected(View view, GridItem item);
}
