package cn.ralvonex.travel.pulltorefresh;

/**
 * Simple Enum used to describe the two orientations that Pull-to-Refresh Views can be in.
 */
public enum Orientation {

	/**
	 * Pull-to-Refresh View is Vertical
	 */
	VERTICAL,

	/**
	 * Pull-to-Refresh View is Horizontal
	 */
	HORIZONTAL;

}
