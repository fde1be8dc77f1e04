/*
 * Holds int identifiers for the transblack and transcolor colors as named constants.
 */
package cn.ralvonex.sso;

public final class R$color {
    public static final int transblack = 2131099664;
    public static final int transcolor = 2131099663;
}
