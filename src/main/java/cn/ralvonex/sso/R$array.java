/*
 * Holds the int identifier for the zodiac array as a named constant.
 */
package cn.ralvonex.sso;

public final class R$array {
    public static final int zodiac = 2131427328;
}
