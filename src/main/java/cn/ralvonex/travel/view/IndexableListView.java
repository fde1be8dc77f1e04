/*
 * List view that can draw and drive a SectionIndexBar on top of its rows. It forwards drawing,
 * size changes, adapter changes and touches to the bar when the bar exists. Touches the bar does
 * not consume go first to a lazily built fling detector and then to normal list handling. An
 * optional filter view limits which touches the list intercepts.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {
    static String TAG = IndexableListView.class.getSimpleName();

    private boolean fastScrollEnabled = false;
    SectionIndexBar fastScroller = null;
    private GestureDetector gestureDetector = null;
    private View filterView;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares the event position, in this list's coordinates, with the view's hit rectangle,
     * which is in its parent's coordinates.
     */
    private boolean isOutside(MotionEvent event, View view) {
        int i = (int) event.getX();
        int j = (int) event.getY();
        Rect rect = new Rect();
        view.getHitRect(rect);
        return !rect.contains(i, j);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Drawn after the list so the index bar sits on top of the rows.
        super.draw(canvas);
        if (this.fastScroller != null) {
            this.fastScroller.draw(canvas);
            return;
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        return this.fastScrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a filter view, every touch is intercepted from the children. With one, touches
        // inside it reach the children and only touches outside it are intercepted.
        boolean intercept = true;
        if (filterView == null) {
            return intercept;
        } else {
            intercept = isOutside(event, filterView);
            return intercept;
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h,
            final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.fastScroller != null) {
            this.fastScroller.setBounds(w, h, oldw, oldh);
            return;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = false;
        if ((this.fastScroller != null)
                && (this.fastScroller.onTouchEvent(event))) {
            handled = true;
        } else {
            // The detector is created on the first touch the bar does not consume, and it sees
            // each event before the list does.
            if (this.gestureDetector == null)
                this.gestureDetector = new GestureDetector(getContext(),
                        new FlingListener(this));
            this.gestureDetector.onTouchEvent(event);
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        if (this.fastScroller != null) {
            this.fastScroller.setAdapter(adapter);
            return;
        }
    }

    @Override
    public void setFastScrollEnabled(final boolean enabled) {
        this.fastScrollEnabled = enabled;
        // Enabling creates the bar only once; disabling hides and drops it, so a later enable
        // builds a new one. The built-in ListView fast scroller is not switched on here.
        if (this.fastScrollEnabled) {
            if (this.fastScroller == null) {
                this.fastScroller = new SectionIndexBar(getContext(), this);
                return;
            }
        } else if (this.fastScroller != null) {
            this.fastScroller.hide();
            this.fastScroller = null;
        }
    }

    public void setFilterView(View view) {
        filterView = view;
    }
}
