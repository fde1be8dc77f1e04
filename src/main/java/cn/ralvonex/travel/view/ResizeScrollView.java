/*
 * Keeps the last child fully visible when the scroll view changes size. onSizeChanged measures how
 * far the last child's bottom reaches past the new height and posts a ScrollRunnable carrying that
 * offset. The last child is found in onFinishInflate, or on the first size change if none was
 * found there.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 尺寸变化后滚动使最后一个子项显示完整的ScrollView
 * 
 */
public class ResizeScrollView extends ScrollView {

    static String TAG = ResizeScrollView.class.getSimpleName();

    /**
     * 最后一个子项
     */
    private View lastChild;

    public ResizeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeScrollView(Context context) {
        super(context);
    }

    /**
     * 找到最后一个子项，作为操作view
     */
    private void findLastChild() {
        int childCount = getChildCount();
        if (childCount > 0) {
            lastChild = getChildAt(childCount - 1);
        }
    }

    /**
     * 延后滚动指定的距离
     */
    private void scrollDownBy(int offset) {
        post(new ScrollRunnable(this, offset));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findLastChild();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // child没找到找一下
        if (lastChild == null) {
            int childCount = getChildCount();
            if (childCount != 0) {
                lastChild = getChildAt(childCount - 1);
            } else {
                return;
            }
        }
        // 最后一个子项显示不完整时，滚动超出的部分
        int bottom = lastChild.getBottom() - getHeight();
        if (bottom > 0) {
            scrollDownBy(bottom);
        }
    }

}
