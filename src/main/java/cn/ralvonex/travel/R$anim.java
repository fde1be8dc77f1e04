/*
 * Maps nine animation names to integer resource IDs; all share the 0x7f04 upper half and count up
 * from zero below it.
 */
package cn.ralvonex.travel;

/**
 * 动画定义
 */
public final class R$anim {
    /**
     * Read as a decimal int, 0x7f040000 is 2130968576.
     */
    public static final int circle_animation = 0x7f040000;
    public static final int slide_in_from_bottom = 0x7f040001;
    public static final int slide_in_from_left = 0x7f040002;
    public static final int slide_in_from_right = 0x7f040003;
    public static final int slide_in_from_top = 0x7f040004;
    public static final int slide_out_to_bottom = 0x7f040005;
    public static final int slide_out_to_left = 0x7f040006;
    public static final int slide_out_to_right = 0x7f040007;
    public static final int slide_out_to_top = 0x7f040008;
}
