/*
 * Compile-time int IDs for drawable resources, all with package byte 0x7f and type byte 0x02, so
 * the low 16 bits give the entry index. Javac copies these constant values into every class that
 * uses them, and code compiled against older values keeps them until it is rebuilt.
 * Resources.getDrawable resolves an ID against the packaged resource table, which must hold the
 * same numbers.
 */
package cn.ralvonex.twitter;

public final class R$drawable {
        /**
         * 0x7f02000d is entry 0x0d (13), and bg_twitter_shared_night is the next index, 0x0e (14).
         */
        public static final int bg_twitter_shared=0x7f02000d;
        public static final int bg_twitter_shared_night=0x7f02000e;
        public static final int blz=0x7f02000f;
        public static final int btn_link=0x7f020015;
        public static final int btn_link_night=0x7f020016;
        public static final int btn_link_normal=0x7f020017;
        public static final int btn_link_normal_night=0x7f020018;
        public static final int btn_link_pressed=0x7f020019;
        public static final int btn_link_pressed_night=0x7f02001a;
        public static final int button_gray_bg=0x7f020037;
        public static final int commonlistitem_bg_trans=0x7f02003b;
        /**
         * The numbered d and e series follow the string order of their names, not numeric order,
         * so an ID cannot be reached by adding a suffix to d0. d0 is 0x7f020042, and d0 + 2 is
         * 0x7f020044, which is d10, while d2 is 0x7f02004e. A lookup by number needs an explicit
         * name-to-ID table or Resources.getIdentifier.
         */
        public static final int d0=0x7f020042;
        public static final int d1=0x7f020043;
        public static final int d10=0x7f020044;
        public static final int d11=0x7f020045;
        public static final int d12=0x7f020046;
        public static final int d13=0x7f020047;
        public static final int d14=0x7f020048;
        public static final int d15=0x7f020049;
        public static final int d16=0x7f02004a;
        public static final int d17=0x7f02004b;
        public static final int d18=0x7f02004c;
        public static final int d19=0x7f02004d;
        /**
         * d2 follows d19 (0x7f02004d) at 0x7f02004e, so d0 through d19 fill the twenty consecutive
         * entries 0x42 to 0x55 in name order.
         */
        public static final int d2=0x7f02004e;
        public static final int d3=0x7f02004f;
        public static final int d4=0x7f020050;
        public static final int d5=0x7f020051;
        public static final int d6=0x7f020052;
        public static final int d7=0x7f020053;
        public static final int d8=0x7f020054;
        public static final int d9=0x7f020055;
        public static final int dongtai_default=0x7f020067;
        public static final int ds=0x7f020068;
        /**
         * The e series spans 0x7f020069 to 0x7f020086, thirty consecutive entries for e0 to e29,
         * again in name order: e0 + 3 is 0x7f02006c, which is e11.
         */
        public static final int e0=0x7f020069;
        public static final int e1=0x7f02006a;
        public static final int e10=0x7f02006b;
        public static final int e11=0x7f02006c;
        public static final int e12=0x7f02006d;
        public static final int e13=0x7f02006e;
        public static final int e14=0x7f02006f;
        public static final int e15=0x7f020070;
        public static final int e16=0x7f020071;
        public static final int e17=0x7f020072;
        public static final int e18=0x7f020073;
        public static final int e19=0x7f020074;
        public static final int e2=0x7f020075;
        public static final int e20=0x7f020076;
        public static final int e21=0x7f020077;
        public static final int e22=0x7f020078;
        public static final int e23=0x7f020079;
        public static final int e24=0x7f02007a;
        public static final int e25=0x7f02007b;
        public static final int e26=0x7f02007c;
        public static final int e27=0x7f02007d;
        public static final int e28=0x7f02007e;
        public static final int e29=0x7f02007f;
        public static final int e3=0x7f020080;
        public static final int e4=0x7f020081;
        public static final int e5=0x7f020082;
        public static final int e6=0x7f020083;
        public static final int e7=0x7f020084;
        public static final int e8=0x7f020085;
        public static final int e9=0x7f020086;
        public static final int hua=0x7f020092;
        public static final int huo=0x7f020093;
        public static final int hx=0x7f020094;
        public static final int ic_action_search=0x7f020097;
        public static final int ic_comment=0x7f02009a;
        public static final int ic_comment_mini=0x7f02009b;
        public static final int ic_comment_small=0x7f02009c;
        public static final int ic_forward=0x7f0200a3;
        public static final int ic_forward_mini=0x7f0200a4;
        public static final int ic_imgmark=0x7f0200a5;
        public static final int ic_post_mini=0x7f0200b8;
        public static final int ic_star_mini=0x7f0200c7;
        public static final int imageframe_bg=0x7f0200ca;
        public static final int listitem_bg=0x7f0200cf;
        public static final int listitem_bg_night=0x7f0200d0;
        public static final int picloaderror=0x7f0200e7;
        public static final int ri=0x7f0200f6;
        public static final int sahua=0x7f0200f7;
        public static final int shape_toast_bg=0x7f0200ff;
        public static final int tv=0x7f020125;
        public static final int useravatar=0x7f02013a;
        public static final int useravatarframe_bg=0x7f02013b;
        public static final int userbigavatar=0x7f02013c;
        public static final int vip=0x7f02013d;
        public static final int xh=0x7f02013f;
        public static final int yl=0x7f020140;
        /**
         * zf holds the highest drawable entry here, 0x141 (321). No constant in this class carries
         * indices such as 0x10 to 0x14, which fall between blz and btn_link.
         */
        public static final int zf=0x7f020141;
}
