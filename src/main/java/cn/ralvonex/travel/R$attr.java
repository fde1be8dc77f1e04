/*
 * Declares one static final int ID per custom attribute, all in the 0x7f01 block. The 98 values
 * cover 0x7f010000 through 0x7f010061 exactly once each, but declaration order does not follow
 * numeric order, and the highest value is not on the last line. Each field is a compile-time
 * constant, so Java copies its value into any class that reads it, and a changed value reaches
 * such a class only when that class is recompiled.
 */
package cn.ralvonex.travel;

/**
 * Attributes are used when creating styles.
 * 属性定义
 */
public final class R$attr {
    /**
     * The block starts at a low half of zero, so this ID is 0x7f010000, decimal 2130771968.
     */
    public static final int sidebuffer = 0x7f010000;
    public static final int activeColor = 0x7f010001;
    public static final int inactiveColor = 0x7f010002;
    public static final int radius = 0x7f010003;
    public static final int spacing = 0x7f010004;
    public static final int centered = 0x7f010005;
    public static final int fadeOut = 0x7f010006;
    public static final int inactiveType = 0x7f010007;
    public static final int activeType = 0x7f010008;
    public static final int titlePadding = 0x7f010009;
    public static final int clipPadding = 0x7f01000a;
    public static final int selectedColor = 0x7f01000b;
    public static final int selectedBold = 0x7f01000c;
    public static final int selectedSize = 0x7f01000d;
    public static final int textColor = 0x7f01000e;
    public static final int textSize = 0x7f01000f;
    public static final int footerLineHeight = 0x7f010010;
    public static final int footerColor = 0x7f010011;
    public static final int footerTriangleHeight = 0x7f010012;
    /**
     * The first twenty IDs, 0x00 through 0x13, run in order up to here; the next declared value
     * jumps to 0x1f.
     */
    public static final int customTypeface = 0x7f010013;
    public static final int corner_radius = 0x7f01001f;
    public static final int border_width = 0x7f010020;
    public static final int border_color = 0x7f010021;
    public static final int round_background = 0x7f010022;
    public static final int content_color = 0x7f010024;
    public static final int text_border_width = 0x7f010025;
    /**
     * text_border_color is 0x23, placed after 0x24 and 0x25, so adjacent lines here are not
     * consecutive.
     */
    public static final int text_border_color = 0x7f010023;
    /**
     * This group of left and right button attributes fills 0x14 through 0x1e, the gap left before
     * corner_radius at 0x1f.
     */
    public static final int leftbuttontype = 0x7f010016;
    public static final int leftbuttonstatus = 0x7f010015;
    public static final int title = 0x7f010014;
    public static final int leftbuttontext = 0x7f010017;
    public static final int leftbuttondrawable = 0x7f010018;
    public static final int rightbuttondrawable = 0x7f01001c;
    public static final int rightbtntext = 0x7f01001e;
    public static final int leftbtntext = 0x7f01001d;
    public static final int rightbuttonstatus = 0x7f010019;
    public static final int rightbuttontype = 0x7f01001a;
    public static final int rightbuttontext = 0x7f01001b;
    /**
     * The swipe group takes 0x39 through 0x45, continuing past the ptr group that is declared at
     * the end but numbered 0x26 to 0x38.
     */
    public static final int audioMode = 0x7f010039;
    public static final int swipeOpenOnLongPress = 0x7f01003a;
    public static final int swipeAnimationTime = 0x7f01003b;
    public static final int swipeOffsetLeft = 0x7f01003c;
    public static final int swipeOffsetRight = 0x7f01003d;
    public static final int swipeCloseAllItemsWhenMoveList = 0x7f01003e;
    public static final int swipeFrontView = 0x7f01003f;
    public static final int swipeBackView = 0x7f010040;
    public static final int swipeMode = 0x7f010041;
    public static final int swipeActionLeft = 0x7f010042;
    public static final int swipeActionRight = 0x7f010043;
    public static final int swipeDrawableChecked = 0x7f010044;
    public static final int swipeDrawableUnchecked = 0x7f010045;
    public static final int gif = 0x7f010046;
    public static final int paused = 0x7f010047;
    public static final int gifMoviewViewStyle = 0x7f010048;
    public static final int numbersOfPage = 0x7f010049;
    public static final int handle = 0x7f01004a;
    public static final int content = 0x7f01004b;
    public static final int direction = 0x7f01004c;
    /**
     * topOffset is 0x4e and bottomOffset 0x4d, the reverse of their declaration order.
     */
    public static final int topOffset = 0x7f01004e;
    public static final int bottomOffset = 0x7f01004d;
    public static final int allowSingleTap = 0x7f01004f;
    public static final int animateOnClick = 0x7f010050;
    /**
     * failedtext and loadingtext are likewise swapped: 0x52 is declared before 0x51.
     */
    public static final int failedtext = 0x7f010052;
    public static final int loadingtext = 0x7f010051;
    public static final int vpiCirclePageIndicatorStyle = 0x7f010053;
    public static final int vpiIconPageIndicatorStyle = 0x7f010054;
    public static final int vpiLinePageIndicatorStyle = 0x7f010055;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010056;
    public static final int vpiTabPageIndicatorStyle = 0x7f010057;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010058;
    public static final int vcentered = 0x7f010059;
    public static final int vselectedColor = 0x7f01005a;
    public static final int strokeWidth = 0x7f01005b;
    public static final int unselectedColor = 0x7f01005c;
    /**
     * vradius is 0x5f, declared before 0x5d and 0x5e, so the values 0x59 to 0x61 appear out of
     * order here.
     */
    public static final int vradius = 0x7f01005f;
    public static final int fillColor = 0x7f01005d;
    public static final int pageColor = 0x7f01005e;
    public static final int snap = 0x7f010060;
    /**
     * strokeColor, 0x61, is the highest ID in the block even though more fields follow.
     */
    public static final int strokeColor = 0x7f010061;
    /**
     * The ptr group starts at 0x26, directly after text_border_width at 0x25; as a plain int this
     * first one is 2130772006.
     */
    public static final int ptrRefreshableViewBackground = 0x7f010026;
    public static final int ptrHeaderBackground = 0x7f010027;
    public static final int ptrHeaderTextColor = 0x7f010028;
    public static final int ptrHeaderSubTextColor = 0x7f010029;
    public static final int ptrMode = 0x7f01002a;
    public static final int ptrShowIndicator = 0x7f01002b;
    public static final int ptrDrawable = 0x7f01002c;
    public static final int ptrDrawableStart = 0x7f01002d;
    public static final int ptrDrawableEnd = 0x7f01002e;
    public static final int ptrOverScroll = 0x7f01002f;
    public static final int ptrHeaderTextAppearance = 0x7f010030;
    public static final int ptrSubHeaderTextAppearance = 0x7f010031;
    public static final int ptrAnimationStyle = 0x7f010032;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010033;
    public static final int ptrListViewExtrasEnabled = 0x7f010034;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010035;
    public static final int ptrAdapterViewBackground = 0x7f010036;
    public static final int ptrDrawableTop = 0x7f010037;
    /**
     * ptrDrawableBottom at 0x38 closes the group, and the swipe IDs resume at 0x39.
     */
    public static final int ptrDrawableBottom = 0x7f010038;
}
