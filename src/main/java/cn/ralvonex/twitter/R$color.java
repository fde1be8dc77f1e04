/*
 * Compile-time int IDs for color resources. Each value packs package byte 0x7f, type byte 0x06 and
 * an entry index in the low 16 bits. Javac inlines these constants into every caller, so callers
 * must be recompiled before a changed value takes effect.
 */
package cn.ralvonex.twitter;

public final class R$color {
        public static final int content_black=0x7f060017;
        /**
         * 0x7f060011 splits into package 0x7f, type 0x06 and entry 0x11 (17). font_maincolor_night
         * is entry 0x13 (19) and font_secondarycolor is 0x12, so the base names and their _night
         * forms interleave by ID.
         */
        public static final int font_maincolor=0x7f060011;
        public static final int font_maincolor_night=0x7f060013;
        public static final int font_secondarycolor=0x7f060012;
        public static final int font_secondarycolor_night=0x7f060014;
        public static final int forward_text_color=0x7f060027;
        public static final int from_gray=0x7f06001a;
        public static final int from_orange=0x7f06001b;
        public static final int gray_line=0x7f06001e;
        public static final int listitem_bg_color=0x7f060026;
        public static final int listitem_normal=0x7f060024;
        public static final int listitem_normal_night=0x7f060025;
        public static final int listitem_select=0x7f060022;
        public static final int listitem_select_night=0x7f060023;
        public static final int listview_divider=0x7f060020;
        public static final int listview_divider_night=0x7f060021;
        public static final int owner_bg_color=0x7f06001c;
        public static final int share_line_blue=0x7f060019;
        public static final int stress_blue=0x7f060018;
        public static final int time_gray=0x7f06001d;
        public static final int title_gray=0x7f06001f;
        public static final int titlebar_bg_color=0x7f060015;
        public static final int titlebar_bg_color_night=0x7f060016;
        public static final int transblack=0x7f060010;
        /**
         * transcolor holds the lowest entry here, 0x0f, and forward_text_color the highest, 0x27.
         * The list is sorted by name, so the IDs do not rise down the list.
         */
        public static final int transcolor=0x7f06000f;
}
