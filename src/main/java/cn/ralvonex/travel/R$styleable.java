package cn.ralvonex.travel;

/**
 * Pairs attribute id arrays with index constants. Each int[] lists the ids of one named set, and
 * each constant named with that set's name plus an underscore gives the position of one id in that
 * array. The constants are sorted by name, not by value, so read the position from the value.
 * Across every set, the constants cover each array position exactly once.
 */
public final class R$styleable {
    /**
     * A one-entry set whose only index is 0; CustomTheme, PageGridView and ViewFlow have the same
     * shape.
     */
    public static final int[] AudioPlayView = { 2130772025 };
    public static final int AudioPlayView_audioMode = 0;
    /**
     * Eight ids, so the indices run 0 to 7: activeColor = 0 picks the first entry and activeType =
     * 7 the last.
     */
    public static final int[] CircleFlowIndicator = { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 7;
    /**
     * Position 4 holds 2130771973, the same id that CirclePageIndicator keeps at position 2, so
     * one attribute sits in two sets at different positions.
     */
    public static final int CircleFlowIndicator_centered = 4;
    public static final int CircleFlowIndicator_fadeOut = 5;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 6;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_spacing = 3;
    /**
     * The first two entries come from android.R.attr, which is why their constants carry the
     * android_ infix; the other seven are plain ints, giving indices 0 to 8.
     */
    public static final int[] CirclePageIndicator = { android.R.attr.orientation, android.R.attr.background, 2130771973, 2130772059, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065 };
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    /**
     * Indexes position 2 of CirclePageIndicator, not CircleFlowIndicator; using the other set's
     * centered constant would pick a different entry.
     */
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    public static final int CirclePageIndicator_strokeWidth = 3;
    public static final int CirclePageIndicator_vradius = 6;
    public static final int[] CustomTheme = { 2130772040 };
    public static final int CustomTheme_gifMoviewViewStyle = 0;
    public static final int[] GifMoviewView = { 2130772038, 2130772039 };
    public static final int GifMoviewView_gif = 0;
    public static final int GifMoviewView_paused = 1;
    public static final int[] LoadView = { 2130772049, 2130772050 };
    public static final int LoadView_failedtext = 1;
    public static final int LoadView_loadingtext = 0;
    /**
     * Seven entries: handle = 0 and content = 1 come first in the array, although by name they
     * sort in the middle.
     */
    public static final int[] MultiDirectionSlidingDrawer = { 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048 };
    public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
    public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
    public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
    public static final int MultiDirectionSlidingDrawer_content = 1;
    public static final int MultiDirectionSlidingDrawer_direction = 2;
    public static final int MultiDirectionSlidingDrawer_handle = 0;
    public static final int MultiDirectionSlidingDrawer_topOffset = 4;
    public static final int[] PageGridView = { 2130772041 };
    public static final int PageGridView_numbersOfPage = 0;
    /**
     * The largest set here, with nineteen ids and indices 0 to 18; for example
     * ptrAdapterViewBackground = 16 is the seventeenth entry and ptrRefreshableViewBackground = 0
     * the first.
     */
    public static final int[] PullToRefresh = { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024 };
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * Entry 0 is written as a literal number rather than an android.R.attr reference, yet its
     * constant still carries the android_ infix.
     */
    public static final int[] RoundedImageView = { 16843037, 2130771999, 2130772000, 2130772001, 2130772002 };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_round_background = 4;
    public static final int[] RoundedTextView = { 2130772003, 2130772004, 2130772005 };
    public static final int RoundedTextView_content_color = 1;
    public static final int RoundedTextView_text_border_color = 0;
    public static final int RoundedTextView_text_border_width = 2;
    /**
     * Twelve entries with indices 0 to 11; swipeOpenOnLongPress = 0 is first and
     * swipeDrawableUnchecked = 11 is last.
     */
    public static final int[] SwipeListView = { 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
    public static final int SwipeListView_swipeActionLeft = 8;
    public static final int SwipeListView_swipeActionRight = 9;
    public static final int SwipeListView_swipeAnimationTime = 1;
    public static final int SwipeListView_swipeBackView = 6;
    public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
    public static final int SwipeListView_swipeDrawableChecked = 10;
    public static final int SwipeListView_swipeDrawableUnchecked = 11;
    public static final int SwipeListView_swipeFrontView = 5;
    public static final int SwipeListView_swipeMode = 7;
    public static final int SwipeListView_swipeOffsetLeft = 2;
    public static final int SwipeListView_swipeOffsetRight = 3;
    public static final int SwipeListView_swipeOpenOnLongPress = 0;
    public static final int[] TitleFlowIndicator = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
    public static final int TitleFlowIndicator_clipPadding = 1;
    public static final int TitleFlowIndicator_customTypeface = 10;
    public static final int TitleFlowIndicator_footerColor = 8;
    public static final int TitleFlowIndicator_footerLineHeight = 7;
    public static final int TitleFlowIndicator_footerTriangleHeight = 9;
    public static final int TitleFlowIndicator_selectedBold = 3;
    public static final int TitleFlowIndicator_selectedColor = 2;
    public static final int TitleFlowIndicator_selectedSize = 4;
    public static final int TitleFlowIndicator_textColor = 5;
    public static final int TitleFlowIndicator_textSize = 6;
    public static final int TitleFlowIndicator_titlePadding = 0;
    public static final int[] ViewFlow = { 2130771968 };
    public static final int ViewFlow_sidebuffer = 0;
    /**
     * Six entries; near the end, value order differs from name order: TitlePageIndicatorStyle is 3
     * and TabPageIndicatorStyle is 4.
     */
    public static final int[] ViewPagerIndicator = { 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056 };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * Nine entries: left-button attributes take positions 1 to 4 and right-button attributes 5 to
     * 8, while position 0 belongs to upbar_title at the end of the class.
     */
    public static final int[] upbar = { 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996 };
    public static final int upbar_leftbuttondrawable = 4;
    public static final int upbar_leftbuttonstatus = 1;
    public static final int upbar_leftbuttontext = 3;
    public static final int upbar_leftbuttontype = 2;
    public static final int upbar_rightbuttondrawable = 8;
    public static final int upbar_rightbuttonstatus = 5;
    public static final int upbar_rightbuttontext = 7;
    public static final int upbar_rightbuttontype = 6;
    /**
     * A separate two-entry set. Its constants share the upbar_ prefix but index only this array.
     */
    public static final int[] upbar_tabview = { 2130771997, 2130771998 };
    public static final int upbar_tabview_leftbtntext = 0;
    public static final int upbar_tabview_rightbtntext = 1;
    /**
     * Declared after the upbar_tabview block but belongs to upbar, where it fills position 0 of
     * the nine-entry array.
     */
    public static final int upbar_title = 0;
}
