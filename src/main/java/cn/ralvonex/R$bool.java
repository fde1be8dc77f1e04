/*
 * Resource ID constant for the support3g boolean resource, a compile-time int.
 */
package cn.ralvonex;

public final class R$bool {
	public static final int support3g = 2131361792;
}
