/*
 * Resource ID constant for the transient_notification layout resource, a compile-time int.
 */
package cn.ralvonex;

public final class R$layout {
	public static final int transient_notification = 2130903133;
}
