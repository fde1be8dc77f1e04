/*
 * Two-tab switch. The layout supplies a left and a right TextView, and selectedIndex records which
 * tab is active (0 left, 1 right). setSelectedBtn restyles both tabs: the active tab gets its bg2
 * drawable with blue text, and the other gets its bg1 drawable with white text. Clicking the
 * inactive tab changes the index, restyles the tabs and notifies the ViewClickListener. The index
 * survives state saving inside a Bundle.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewClickListener;
import cn.ralvonex.util.UiUtils;

/**
 * 左右tab的view实现
 * 
 */
public class UpbarTabView extends LinearLayout implements View.OnClickListener {

    static final String TAG = UpbarTabView.class.getSimpleName();

    private TextView leftTab;

    private TextView rightTab;

    private ViewClickListener listener;

    private int selectedIndex = 0;

    public UpbarTabView(Context context) {
        super(context);
        initViews();
    }

    public UpbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // 获取左右按钮的默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.upbar_tabview);
        String tab1 = ta.getString(R.styleable.upbar_tabview_leftbtntext);
        leftTab.setText(tab1);
        String tab2 = ta.getString(R.styleable.upbar_tabview_rightbtntext);
        rightTab.setText(tab2);
        ta.recycle();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.upbar_tabview_layout, this, true);
        leftTab = (TextView) findViewById(R.id.tab_left);
        rightTab = (TextView) findViewById(R.id.tab_right);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        setSelectedBtn(selectedIndex);
    }

    private void setSelectedBtn(int index) {
        int bgColor = getResources().getColor(R.color.global_blue);
        int textColor = getResources().getColor(android.R.color.white);

        switch (index) {
            case 0:
                leftTab.setBackgroundResource(R.drawable.tab_left_bg2);
                leftTab.setTextColor(bgColor);
                rightTab.setBackgroundResource(R.drawable.tab_right_bg1);
                rightTab.setTextColor(textColor);
                break;
            case 1:
                leftTab.setBackgroundResource(R.drawable.tab_left_bg1);
                leftTab.setTextColor(textColor);
                rightTab.setBackgroundResource(R.drawable.tab_right_bg2);
                rightTab.setTextColor(bgColor);
                break;
            // An index other than 0 or 1 leaves the styling unchanged but still resets the
            // padding.
            default:
                break;
        }
        // 离边框间距
        int bgMode = UiUtils.dpToPx(getContext(), 16);
        leftTab.setPadding(bgMode, 0, bgMode, 0);
        rightTab.setPadding(bgMode, 0, bgMode, 0);
    }

    @Override
    public void onClick(View v) {
        // Clicking the already active tab returns early, so the listener only hears real switches.
        // preIndex ends up holding the newly selected index, 0 or 1. It stays -1 only for a view
        // that is neither tab, and that case also forces index 0.
        int preIndex = -1;
        switch (v.getId()) {
            case R.id.tab_left:
                // 如果没有切换返回
                if (selectedIndex == 0) {
                    return;
                }
                preIndex = 0;
                selectedIndex = 0;
                break;
            case R.id.tab_right:
                // 如果没有切换返回
                if (selectedIndex == 1) {
                    return;
                }
                preIndex = 1;
                selectedIndex = 1;
                break;
            default:
                selectedIndex = 0;
                break;
        }

        setSelectedBtn(selectedIndex);
        if (listener != null) {
            listener.onItemClick(v, preIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring restyles the tabs from the saved index without notifying the listener; a
            // Bundle without pre_position gives 0.
            selectedIndex = bundle.getInt("pre_position");
            setSelectedBtn(selectedIndex);
            super.onRestoreInstanceState(bundle.getParcelable("super_key"));
            requestLayout();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("pre_position", selectedIndex);
        bundle.putParcelable("super_key", super.onSaveInstanceState());
        return bundle;
    }

    public void setUpbarTabViewListener(final ViewClickListener listener) {
        this.listener = listener;
    }
}
