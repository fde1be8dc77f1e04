/*
 * Callback CategoryAdapter invokes with the PreferCityBo of a tapped row.
 */
package cn.ralvonex.travel.adapter;

import cn.ralvonex.travel.model.PreferCityBo;

/**
 * 分类列表中某一项被选择时的回调事件.
 *
 */
public interface CategorySelectListener {

    void onSelected(PreferCityBo category);

}
