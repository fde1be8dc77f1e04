/*
 * Gives each color resource an int ID in the 0x7f06 block, one static final int per color. The 84
 * values cover 0x7f060000 through 0x7f060053 with none repeated, but several are declared out of
 * numeric order. The highest value, 0x53, belongs to voicetime_text, not to the line declared
 * last. Being compile-time constants, these values are copied into the classes that read them, and
 * those classes must be recompiled to see a change.
 */
package cn.ralvonex.travel;

/**
 * 颜色定义
 */
public final class R$color {
    /**
     * As a plain int, 0x7f060000 is 2131099648.
     */
    public static final int TextColorBlack = 0x7f060000;
    public static final int TextColorWhite = 0x7f060001;
    public static final int TextColorGray = 0x7f060002;
    public static final int ToastBgColor = 0x7f060003;
    public static final int btnColor = 0x7f060004;
    public static final int textColorforItemTitle = 0x7f060005;
    public static final int secondbtntextColor = 0x7f060006;
    public static final int textColorforCheckBox = 0x7f060007;
    public static final int bgColor = 0x7f060008;
    public static final int downLoadTextNomal = 0x7f060009;
    public static final int downLoadTextPressed = 0x7f06000a;
    public static final int downLoadBackNomal = 0x7f06000b;
    public static final int downLoadBackFocus = 0x7f06000c;
    public static final int downLoadBackPressed = 0x7f06000d;
    public static final int dialog_tiltle_blue = 0x7f06000e;
    public static final int transcolor = 0x7f06000f;
    public static final int transblack = 0x7f060010;
    public static final int font_maincolor = 0x7f060011;
    public static final int font_secondarycolor = 0x7f060012;
    /**
     * The _night names are separate IDs from their daytime counterparts; here font_maincolor is
     * 0x11 and font_maincolor_night is 0x13.
     */
    public static final int font_maincolor_night = 0x7f060013;
    public static final int font_secondarycolor_night = 0x7f060014;
    public static final int titlebar_bg_color = 0x7f060015;
    public static final int titlebar_bg_color_night = 0x7f060016;
    public static final int content_black = 0x7f060017;
    public static final int stress_blue = 0x7f060018;
    public static final int share_line_blue = 0x7f060019;
    public static final int from_gray = 0x7f06001a;
    public static final int from_orange = 0x7f06001b;
    public static final int owner_bg_color = 0x7f06001c;
    public static final int time_gray = 0x7f06001d;
    public static final int gray_line = 0x7f06001e;
    public static final int title_gray = 0x7f06001f;
    public static final int listview_divider = 0x7f060020;
    public static final int listview_divider_night = 0x7f060021;
    public static final int listitem_select = 0x7f060022;
    public static final int listitem_select_night = 0x7f060023;
    public static final int listitem_normal = 0x7f060024;
    public static final int listitem_normal_night = 0x7f060025;
    public static final int listitem_bg_color = 0x7f060026;
    public static final int forward_text_color = 0x7f060027;
    public static final int text_main = 0x7f060028;
    public static final int text_sec = 0x7f060029;
    public static final int text_hint = 0x7f06002a;
    public static final int text_blue = 0x7f06002b;
    public static final int text_disable = 0x7f06002c;
    public static final int text_unselected = 0x7f06002d;
    public static final int text_red = 0x7f06002e;
    public static final int gray = 0x7f06002f;
    public static final int blue = 0x7f060030;
    /**
     * IDs 0x00 through 0x31 are declared in order up to orange; 0x32 is skipped here and given to
     * item_press further down.
     */
    public static final int orange = 0x7f060031;
    /**
     * dialog_bg is 0x33, one past the skipped 0x32.
     */
    public static final int dialog_bg = 0x7f060033;
    public static final int halftransblack = 0x7f060034;
    public static final int transparent = 0x7f060035;
    public static final int background_gray = 0x7f060036;
    public static final int items_title_bg = 0x7f060037;
    public static final int guide_btn_normal = 0x7f060038;
    public static final int guide_btn_press = 0x7f060039;
    public static final int map_location_line = 0x7f06003a;
    public static final int issue_edittext = 0x7f06003b;
    /**
     * btn_gray is 0x3d and splash_bg 0x3c, so these two lines run backwards.
     */
    public static final int btn_gray = 0x7f06003d;
    public static final int splash_bg = 0x7f06003c;
    public static final int default_image_bg = 0x7f06003e;
    public static final int button_press = 0x7f06003f;
    /**
     * item_press takes the 0x32 left free after orange.
     */
    public static final int item_press = 0x7f060032;
    /**
     * The vpi__ colors take 0x43 through 0x4a in order, followed by the default_circle_indicator
     * colors at 0x4b to 0x4d.
     */
    public static final int vpi__background_holo_dark = 0x7f060043;
    public static final int vpi__background_holo_light = 0x7f060044;
    public static final int vpi__bright_foreground_holo_dark = 0x7f060045;
    public static final int vpi__bright_foreground_holo_light = 0x7f060046;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f060047;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f060048;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060049;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f06004a;
    public static final int default_circle_indicator_fill_color = 0x7f06004b;
    public static final int default_circle_indicator_page_color = 0x7f06004c;
    public static final int default_circle_indicator_stroke_color = 0x7f06004d;
    /**
     * The IDs from here climb to 0x53, the highest in the block.
     */
    public static final int bluebutton_text = 0x7f06004e;
    public static final int bottombar_text = 0x7f06004f;
    public static final int button_black = 0x7f060050;
    public static final int dialog_text_color = 0x7f060051;
    public static final int prefer_tab_color = 0x7f060052;
    public static final int voicetime_text = 0x7f060053;
    /**
     * The last three lines fill 0x42, 0x41 and 0x40 in descending order, the span skipped between
     * button_press at 0x3f and the vpi__ colors at 0x43.
     */
    public static final int network_error_bg = 0x7f060042;
    public static final int suspendview_alpha_bg = 0x7f060041;
    /**
     * alpha_bg, 0x40 or decimal 2131099712, is the lowest of the three trailing IDs.
     */
    public static final int alpha_bg = 0x7f060040;
}
