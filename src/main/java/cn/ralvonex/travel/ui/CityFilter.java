/*
 * Matcher for the city search filter. An item matches when it wraps a CityInfo whose name, or
 * pinyin when one is set, contains the typed text.
 */
package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.adapter.FilterMatcher;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;

class CityFilter extends FilterMatcher {
	CityFilter(final CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public boolean matches(final String prefix, final String itemString, final Object rawItem) {
		boolean isMatch = false;
		// Items that are not IndexedItemBo never match.
		if (rawItem instanceof IndexedItemBo) {
			IndexedItemBo indexedItemBo = (IndexedItemBo) rawItem;
			final CityInfo item = (CityInfo) indexedItemBo.getValue();
			String name = item.getName();
			String pinyin = item.getPinyin();// 拼音
			if (pinyin != null) {
				// contains is a case-sensitive substring test, so prefix "jing" matches pinyin
				// "beijing" even mid-word.
				if (name.contains(prefix) || pinyin.contains(prefix)) {
					isMatch = true;
				}
			} else {
				if (name.contains(prefix)) {
					isMatch = true;
				}
			}
		}
		return isMatch;
	}

	final CityListActivity activity;

}
