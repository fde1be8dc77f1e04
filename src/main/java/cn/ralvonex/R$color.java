/*
 * Resource ID constants for two color resources, each a compile-time int.
 */
package cn.ralvonex;

public final class R$color {
	public static final int transblack = 2131099664;
	public static final int transcolor = 2131099663;
}
