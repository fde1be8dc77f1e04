/*
 * Keeps a grid cell's icon and label so they are looked up only once.
 */
package cn.ralvonex.travel.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 网格项视图容器
 */
class ViewHolder {
	ImageView icon;
	TextView label;
}
