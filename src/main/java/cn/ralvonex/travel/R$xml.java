/*
 * Holds four fixed int ids with consecutive values, which code refers to by name.
 */
package cn.ralvonex.travel;

public final class R$xml {
    public static final int emotion = 2131034112;
    public static final int myusercenter_items = 2131034113;
    public static final int setting_items = 2131034114;
    public static final int share = 2131034115;
}
