/*
 * Holds the int identifier for the transient_notification layout as a named constant.
 */
package cn.ralvonex.sso;

public final class R$layout {
    public static final int transient_notification = 2130903133;
}
