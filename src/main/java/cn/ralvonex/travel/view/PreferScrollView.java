/*
 * Shows one of two panels depending on how far the content has scrolled. Once scrollY reaches
 * endBorderY, topView is made visible and bottomView hidden; below that point the reverse applies.
 * Touch events and refresh both run this check. When a finger lifts, and while scrollY keeps
 * changing between refreshes, a message for scrollHandler is queued 10 ms later. The scroll
 * position is saved and restored through a Bundle.
 */
package cn.ralvonex.travel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.ralvonex.travel.callback.Refreshable;
import cn.ralvonex.util.UiUtils;

/**
 * 根据滑动位置切换上下两个面板显示的ScrollView
 *
 */
public class PreferScrollView extends ScrollView implements Refreshable {

    static String TAG = PreferScrollView.class.getSimpleName();

    /**
     * 恢复状态时保存的scroll view的位置
     */
    private int savedScrollY;

    /**
     * 滑过分界位置后显示的面板
     */
    public View topView;

    /**
     * 未滑过分界位置时显示的面板
     */
    public View bottomView;

    /**
     * 本地的context
     */
    private Context context;

    /**
     * topView是否正在显示
     */
    private boolean topShown;

    /**
     * 判断是否切换面板的y轴分界位置
     */
    private int endBorderY;

    /**
     * 上次刷新时的scrollY值
     */
    private int lastScrollY;

    /**
     * 用于延时触发刷新的Handler
     */
    private CallbackHandler scrollHandler;

    public PreferScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PreferScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferScrollView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 显示topView，隐藏bottomView
     */
    private void showTopView() {
        // Both panels must be assigned through the public fields before the first touch or
        // refresh, or this throws MissingViewException.
        if (null == topView || null == bottomView) {
            throw new MissingViewException();
        }
        if(!isTopShown()) {
            topShown = true;
            topView.setVisibility(VISIBLE);
            bottomView.setVisibility(GONE);
        }
    }

    /**
     * 显示bottomView，隐藏topView
     */
    private void showBottomView() {
        if (null == topView || null == bottomView) {
            throw new MissingViewException();
        }
        // topShown starts false, so until the first switch to the top panel this changes nothing
        // and both panels keep their layout visibility.
        if (isTopShown()) {
            topShown = false;
            topView.setVisibility(GONE);
            bottomView.setVisibility(VISIBLE);
        }
    }

    private boolean isTopShown(){
        return topShown;
    }
    
    @Override
    public void refresh() {
        // 刷新面板是否显示或隐藏
        int scrollY = getScrollY();
        // A changed scrollY means scrolling is still moving, so another delayed message is queued.
        // Once two successive refreshes read the same value, no more are queued from here.
        if (lastScrollY != scrollY) {
            lastScrollY = scrollY;
            // 滑动还未停止，稍后再刷新一次
            scrollHandler.sendEmptyMessageDelayed(0, 10);
        }

        // 根据滑动位置切换面板
        if(getScrollY()-endBorderY>=0) {
            showTopView();
        } else {
            showBottomView();
        }
    }

    /**
     * view被detach时移除handler中的所有消息
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending delayed messages so that none are handled after the view has left the
        // window.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化切换面板的分界位置和handler
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With a density of 2 this gives 292 px: scrollY 300 selects topView and 291 selects
        // bottomView. The handler is created only here, so refresh, touch handling and detaching
        // need an inflated view.
        endBorderY = UiUtils.dpToPx(context, 146);
        scrollHandler = new CallbackHandler(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            savedScrollY = bundle.getInt("scrollY"); // 得到savedScrollY的值
            super.onRestoreInstanceState(bundle.getParcelable("state_super"));
            // The scroll is reapplied after the superclass state is restored, and the keys must
            // match those written in onSaveInstanceState.
            setSaveSrollY(savedScrollY);
            requestLayout();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // 保存当前的scrollY
        int scrollY = getScrollY();
        bundle.putInt("scrollY", scrollY);
        bundle.putParcelable("state_super", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * 主要是界面触摸时判断滑动了多少距离然后切换面板显示
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 根据滑动位置切换面板
        if(getScrollY()-endBorderY>=0) {
            showTopView();
        } else {
            showBottomView();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 手指抬起后稍后刷新一次
                scrollHandler.sendEmptyMessageDelayed(0, 10);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setEndBorderY(int endBorderY){
        this.endBorderY = endBorderY;
    }

    @SuppressLint("NewApi") 
    public void setSaveSrollY(int mSaveSrollY){
        // setScrollY exists only from API 14; older versions keep the current x and go through
        // scrollTo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setScrollY(mSaveSrollY);
        } else {
            scrollTo(getScrollX(), mSaveSrollY);
        }
    }

}
