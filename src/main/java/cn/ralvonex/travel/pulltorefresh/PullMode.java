package cn.ralvonex.travel.pulltorefresh;

/**
 * 下拉刷新列表可拉动的方向（与 ptrMode 属性的取值顺序相同）
 */
public enum PullMode {

	DISABLED,

	PULL_FROM_START,

	PULL_FROM_END,

	BOTH,

	MANUAL_REFRESH_ONLY;

	boolean canPullFromStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean canPullFromEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
