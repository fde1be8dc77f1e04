package cn.ralvonex.travel.widget;

import cn.ralvonex.travel.model.TaggedValue;

/**
 * 动作单列表项单击监听器
 */
public interface OnActionSelectListener {

	/**
	 * 当列表项单击时
	 * 
	 * @param selectedItem
	 *            选中项
	 */
	public void onActionSelected(TaggedValue selectedItem);
}
