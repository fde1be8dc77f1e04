/*
 * Compile-time int IDs for nine layout resources, type byte 0x03, each usable with
 * LayoutInflater.inflate. twitter_content through twitter_picture_internal take the seven
 * consecutive entries 0x65 to 0x6b.
 */
package cn.ralvonex.twitter;

public final class R$layout {
        public static final int gallery_grid_item=0x7f030014;
        public static final int transient_notification=0x7f03005d;
        public static final int twitter_content=0x7f030065;
        public static final int twitter_detail_content=0x7f030066;
        public static final int twitter_detail_header=0x7f030067;
        public static final int twitter_detail_item=0x7f030068;
        public static final int twitter_itemheader=0x7f030069;
        public static final int twitter_loaditem=0x7f03006a;
        public static final int twitter_picture_internal=0x7f03006b;
}
