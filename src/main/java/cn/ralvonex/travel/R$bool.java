/*
 * Gives three boolean resources int IDs in the 0x7f0a block, numbered 0 to 2.
 */
package cn.ralvonex.travel;

/**
 * boolean类型的资源定义
 */
public final class R$bool {
    public static final int support3g = 0x7f0a0000;
    public static final int default_circle_indicator_centered = 0x7f0a0001;
    public static final int default_circle_indicator_snap = 0x7f0a0002;
}
