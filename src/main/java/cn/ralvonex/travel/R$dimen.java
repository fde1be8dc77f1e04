/*
 * Assigns eleven dimension resources int IDs in the 0x7f0c block, running from 0x0000 to 0x000a in
 * declaration order with no gaps or repeats.
 */
package cn.ralvonex.travel;

/**
 * dimens类型的资源定义
 */
public final class R$dimen {
    public static final int indicator_right_padding = 0x7f0c0000;
    public static final int indicator_corner_radius = 0x7f0c0001;
    public static final int indicator_internal_padding = 0x7f0c0002;
    public static final int header_footer_left_right_padding = 0x7f0c0003;
    public static final int header_footer_top_bottom_padding = 0x7f0c0004;
    public static final int pull_to_refresh_size = 0x7f0c0005;
    public static final int listitem_height = 0x7f0c0006;
    public static final int page_padding = 0x7f0c0007;
    public static final int more_item_divider_height = 0x7f0c0008;
    public static final int default_circle_indicator_radius = 0x7f0c0009;
    /**
     * The last entry, 0x000a, is decimal 10, matching eleven entries counted from zero.
     */
    public static final int default_circle_indicator_stroke_width = 0x7f0c000a;
}
