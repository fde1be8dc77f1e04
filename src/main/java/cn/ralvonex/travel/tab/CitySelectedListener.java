/*
 * Callback through which the nearby tab hands a chosen city or location to its fragments.
 */
package cn.ralvonex.travel.tab;

import cn.ralvonex.model.BaseBean;

// 需要接收城市切换事件的Fragment实现此接口
public interface CitySelectedListener {
	public void onCitySelected(BaseBean bo);
}
