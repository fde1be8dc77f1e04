/*
 * Plain data holder for one menu row, filled and read by TabMenuAdapter.
 */
package cn.ralvonex.travel.tab;

class TabMenuItem {
	int itemId;
	String title;
	int pendingCount; // 待付款
	int iconRes;
}
