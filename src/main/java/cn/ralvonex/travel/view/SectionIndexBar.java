/*
 * Draws and drives a fast-scroll section index for a ListView without being a View itself. The
 * owner calls setBounds with the list size, forwards draw and onTouchEvent, and calls show while
 * scrolling. Section names come from the adapter's SectionIndexer. AnimationHandler runs a small
 * state machine: the bar fades in, stays fully visible for 3000 ms, then fades out to hidden.
 * Touching the bar holds it visible and moves the list to the first position of the section under
 * the finger.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 控制列表分段栏的视图处理
 *
 * 
 */
public class SectionIndexBar {

    static String TAG = SectionIndexBar.class.getSimpleName();

    private int viewX; // view的x和y坐标
    private int viewY;
    
    /**
     * 分段栏的矩形区域，圆角矩形
     */
    private RectF bounds;

    /**
     * 分段栏状态：隐藏、渐显、触摸中、显示后等待渐隐
     */
    private static final int STATE_HIDE = 0;
    private static final int STATE_SHOW = 1;
    private static final int STATE_TOUCH = 2;
    private static final int STATE_SHOW_IDLE = 3;

    /**
     * 当前的状态
     */
    int state = STATE_HIDE;

    /**
     * 当前选中的段落index，没有段落是-1
     */
    private int selectedIndex = -1;

    /**
     * 是否拖拽Indexbar的滚动条
     */
    private boolean isDragging = false;

    /**
     * bar的视图alpha
     */
    float alpha;

    /**
     * 列表控件
     */
    ListView listView = null;

    /**
     * 段落信息
     */
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;

    private float density; // 字符显示的点像素
    private float scaledDensity; // 字的显示像素
    private float barWidth; // 分段栏显示的宽度
    private float verticalMargin;
    private float bubblePadding;

    /**
     * Every message uses what 0, and scheduleHide removes any pending one before sending, so at
     * most one animation tick is queued.
     */
    private Handler handler = new AnimationHandler(this);

    private static class AnimationHandler extends Handler {

        private final SectionIndexBar sectionIndexBar;

        public AnimationHandler(final SectionIndexBar sectionIndexBar) {
            this.sectionIndexBar = sectionIndexBar;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Each tick moves alpha by 0.1 and queues the next tick in 10 ms until the fade ends.
            // Reaching 1 enters SHOW_IDLE, whose setState schedules the 3000 ms wait; reaching 0
            // enters HIDE. In TOUCH or HIDE a tick only repaints.
            if (sectionIndexBar.state == STATE_SHOW) {
                // 渐显，完全显示后等待一段时间再渐隐
                sectionIndexBar.alpha += 0.1f;
                if (sectionIndexBar.alpha >= 1) {
                    sectionIndexBar.setState(STATE_SHOW_IDLE);
                } else {
                    sectionIndexBar.scheduleHide(10);
                }
            } else if (sectionIndexBar.state == STATE_SHOW_IDLE) {
                // 渐隐，完全透明后隐藏
                sectionIndexBar.alpha -= 0.1f;
                if (sectionIndexBar.alpha <= 0) {
                    sectionIndexBar.alpha = 0;
                    sectionIndexBar.setState(STATE_HIDE);
                } else {
                    sectionIndexBar.scheduleHide(10);
                }
            }
            sectionIndexBar.listView.invalidate();
        }
    }

    public SectionIndexBar(final Context context, final ListView listView) {
        // 通过本地的density计算出字符的尺寸
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        setAdapter(this.listView.getAdapter());
        // Sizes are dp values scaled by density: a 20 dp bar, a 10 dp margin around it and 5 dp of
        // bubble padding. Text sizes use scaledDensity, so they follow the font scale.
        barWidth = 20 * density;
        verticalMargin = 10 * density;
        bubblePadding = 5 * density;
    }

    /**
     * 根据Y坐标得到字符所在的分段位置
     */
    private int sectionAt(final float y) {
        // 段落为0直接返回0段
        if (sections == null || sections.length == 0) {
            return 0;
        }
        // For example, with density 2 and setBounds(480, 1000, ...), bounds span y 20 to 980 and
        // the usable strip is 920 px. Twenty-six sections get about 35.4 px each. y 100 gives 60 /
        // 35.4 = 1.7, truncated to section 1; y below 40 gives 0 and y from 960 gives 25.
        if (y < bounds.top + verticalMargin) {
            return 0;
        }
        if (y >= bounds.top + bounds.height() - verticalMargin) {
            return sections.length - 1;
        }
        return (int) ((y - bounds.top - verticalMargin) / ((bounds.height() - 2 * verticalMargin) / sections.length));
    }

    /**
     * Out-of-range codes are ignored. HIDE and TOUCH cancel the pending tick, SHOW restarts the
     * fade-in from alpha 0 at once, and SHOW_IDLE sets full opacity and waits 3000 ms.
     */
    void setState(final int state) {
        // 参数错误返回
        if (state < STATE_HIDE || state > STATE_SHOW_IDLE) {
            return;
        }

        this.state = state;
        switch (this.state) {
            case STATE_HIDE:
            	// 消失时不会执行消失动画
                handler.removeMessages(0);
                break;
            case STATE_SHOW:
                alpha = 0.0f;
                scheduleHide(0);
                break;
            case STATE_TOUCH:
                handler.removeMessages(0);
                break;
            case STATE_SHOW_IDLE:
                alpha = 1.0f;
                scheduleHide(3000);
                break;
        }
    }

    /**
     * 判断触摸点是否在分段栏区域内
     */
    private boolean isTouchInside(final float x, final float y) {
        // Only the left edge is checked horizontally, so the margin strip right of the bar also
        // counts as inside.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    void scheduleHide(final long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * 滑动时显示
     */
    public void show() {
    	// 如果当前是隐藏状态更新到显示状态，如果是显示后等待状态则重新计时
        if (state == STATE_HIDE) {
            // From SHOW_IDLE, even during the fade-out, alpha returns to 1 and the 3000 ms wait
            // restarts. During the fade-in or a touch nothing changes.
            setState(STATE_SHOW);
        } else if (state == STATE_SHOW_IDLE) {
            setState(STATE_SHOW_IDLE);
        }
    }

    public void setBounds(final int x, final int y, final int w, final int h) {
        this.viewX = x;
        this.viewY = y;
        // x and y are taken as the list's width and height. The bar sits against the right edge,
        // inset by the margin on the right, top and bottom, and viewX and viewY centre the letter
        // bubble.
        bounds = new RectF(x - verticalMargin - barWidth, verticalMargin, x - verticalMargin, y - verticalMargin);
    }

    public void draw(final Canvas canvas) {
        // 隐藏状态直接返回
        if (state == STATE_HIDE) {
            return;
        }

        // 当前的透明度根据alpha调整
        // 画当前的滚动条区域
        Paint backPaint = new Paint();
        backPaint.setColor(Color.BLACK);
        backPaint.setAlpha((int) (64 * alpha));
        backPaint.setAntiAlias(true);
        // The background follows the fade up to alpha 64, while the section letters reach 255.
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, backPaint);

        // 段落为0直接返回
        if (sections == null || sections.length <= 0) { 
            return;
        }

        // 有选中的段落时，在中间显示选中段落的字符
        if (selectedIndex >= 0) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(96);
            paint.setAntiAlias(true);
            paint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(50 * scaledDensity);
			float textWidth = textPaint.measureText(sections[selectedIndex]);

            final float size = bubblePadding * 2 + textPaint.descent() - textPaint.ascent();
            RectF re = new RectF(((viewX - size) / 2), ((viewY - size) / 2),
                    ((viewX - size) / 2) + size, ((viewY - size) / 2) + size);
            canvas.drawRoundRect(re, 5 * density, 5 * density, paint);

            // 在上面画选中的字符
            canvas.drawText(sections[selectedIndex], re.left + (size - textWidth) / 2 - 1, re.top
                    + bubblePadding - textPaint.ascent() + 1, textPaint);
        }

        // 主要的显示区域,画段落字符
        Paint restPaint = new Paint();
        restPaint.setColor(Color.WHITE);
        restPaint.setAlpha((int) (255 * alpha));
        restPaint.setAntiAlias(true);
        restPaint.setTextSize(12 * scaledDensity);

        // The slots use the same height as sectionAt, so the letter drawn in slot i is the one a
        // touch there selects.
        final float sectionHeight = (bounds.height() - verticalMargin * 2) / sections.length;
        float paddingTop = (sectionHeight - (restPaint.descent() - restPaint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float paddingLeft = (barWidth - restPaint.measureText(sections[i])) / 2;
            canvas.drawText(sections[i], paddingLeft + bounds.left, bounds.top + verticalMargin + i * sectionHeight
                    + paddingTop - restPaint.ascent(), restPaint);
        }
    }

    public void setAdapter(final Adapter adapter) {
        // 获取段落信息
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // getSections must return an actual String[] or this cast fails. An adapter without a
            // SectionIndexer, either direct or behind header and footer wrapping, leaves the
            // earlier sections in place.
            sections = (String[]) sectionIndexer.getSections();
        } else if (adapter instanceof HeaderViewListAdapter) {
            ListAdapter wrappedAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            if (wrappedAdapter instanceof SectionIndexer) {
                sectionIndexer = (SectionIndexer) wrappedAdapter;
                sections = (String[]) sectionIndexer.getSections();
            }
        }
    }

    public boolean onTouchEvent(final MotionEvent ev) {
        boolean ret = false;
        int pos;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hidden bar ignores touches and returns false, so the list keeps them.
                if (state == STATE_HIDE) {
                    break;
                }
                if (isTouchInside(ev.getX(), ev.getY())) {
                    setState(STATE_TOUCH);
                    isDragging = true;
                    selectedIndex = sectionAt(ev.getY());
                    pos = sectionIndexer.getPositionForSection(selectedIndex);
                    // A negative position from the indexer is clamped to the top of the list.
                    if (pos < 0) {
                        pos = 0;
                    }
                    listView.setSelection(pos);
                    ret = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, moves are consumed even outside the bar, but only moves inside
                // it change the selection.
                if (isDragging) {
                    if (isTouchInside(ev.getX(), ev.getY())) {
                        selectedIndex = sectionAt(ev.getY());
                        pos = sectionIndexer.getPositionForSection(selectedIndex);
                        if (pos < 0) {
                            pos = 0;
                        }
                        listView.setSelection(pos);
                    }
                    ret = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;
                    selectedIndex = -1;
                }
                // Lifting returns false and, after a touch, starts the 3000 ms countdown to the
                // fade-out.
                if (state == STATE_TOUCH) {
                    setState(STATE_SHOW_IDLE);
                }
                break;
        }
        return ret;
    }

    public void hide() {
        if (state == STATE_TOUCH) {
            setState(STATE_SHOW_IDLE);
        }
    }
}
