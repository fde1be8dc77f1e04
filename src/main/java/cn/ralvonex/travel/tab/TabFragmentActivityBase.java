/*
 * Base for tab screens, providing a back-press hook that consumes nothing by default.
 */
package cn.ralvonex.travel.tab;

import cn.ralvonex.travel.ui.TravelFragmentActivityBase;

public class TabFragmentActivityBase extends TravelFragmentActivityBase {

	public boolean handleBackPressed() {
		return false;
	}

}
