/*
 * Lists six array resource IDs as int constants in the 0x7f0b block, numbered 0x0000 through
 * 0x0005 in declaration order.
 */
package cn.ralvonex.travel;

/**
 * 数组资源定义
 */
public final class R$array {
    public static final int zodiac = 0x7f0b0000;
    public static final int default_twitter_topicurl_prefix_array = 0x7f0b0001;
    public static final int fontsize_preference = 0x7f0b0002;
    public static final int fontsize_values_preference = 0x7f0b0003;
    public static final int pictureitems = 0x7f0b0004;
    public static final int publisher_pictureitems = 0x7f0b0005;
}
