/*
 * Resource ID constant for the shape_toast_bg drawable resource, a compile-time int.
 */
package cn.ralvonex;

public final class R$drawable {
	public static final int shape_toast_bg = 2130837759;
}
