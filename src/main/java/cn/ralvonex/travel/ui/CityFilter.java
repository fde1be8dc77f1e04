package cn.ralvonex.travel.ui;

import cn.ralvonex.travel.adapter.FilterMatcher;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;

/**
 * Matches cities whose name, or pinyin when present, contains the typed text. The match is
 * case-sensitive.
 */
class CityFilter extends FilterMatcher {
	CityFilter(final CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public boolean matches(final String constant, final String k, final Object o) {
		boolean isMatch = false;
		// Items that are not IndexedItemBo never match. Their value must be a CityInfo.
		if (o instanceof IndexedItemBo) {
			IndexedItemBo indexedItemBo = (IndexedItemBo) o;
			final CityInfo item = (CityInfo) indexedItemBo.getValue();
			String name = item.getName();
			String pinyin = item.getPinyin();// 拼音
			if (pinyin != null) {
				if (name.contains(constant) || pinyin.contains(constant)) {
					isMatch = true;
				}
			} else {
				if (name.contains(constant)) {
					isMatch = true;
				}
			}
		}
		return isMatch;
	}

	final CityListActivity activity;

}
