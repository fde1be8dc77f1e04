/*
 * Holds the int identifier for the support3g boolean as a named constant.
 */
package cn.ralvonex.sso;

public final class R$bool {
    public static final int support3g = 2131361792;
}
