/*
 * Resource ID constant for the zodiac array resource, a compile-time int.
 */
package cn.ralvonex;

public final class R$array {
	public static final int zodiac = 2131427328;
}
