/*
 * Vertical group that builds one MoreItemView per MenuItem in the list, all sharing one click
 * listener, with optional 1 dp gray dividers. It sets its own full-width layout params, with a
 * bottom margin taken from a dimension resource.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.MenuItem;
import cn.ralvonex.util.UiUtils;

import java.util.List;

public class MoreItemGroup extends LinearLayout {

    public MoreItemGroup(Context context, List list,
            View.OnClickListener listener,
            boolean showTopDivider, boolean showItemDividers) {
        super(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getResources()
                .getDimensionPixelSize(R.dimen.group_layout_margin_bottom));
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);
        buildItems(context, list, listener, showTopDivider, showItemDividers);
    }

    private void buildItems(Context context, List list,
            View.OnClickListener listener,
            boolean showTopDivider, boolean showItemDividers) {
        // One set of full-width, 1 dp params is shared by every divider.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundResource(R.color.gray_line);
        if (showTopDivider)
            addView(bar, layoutParams);
        // The list must be non-null and hold only MenuItem entries, since each entry is cast.
        int totleNum = list.size();
        for (int i = 0; i < totleNum; i++) {
            MenuItem menu = (MenuItem) list.get(i);
            addView(new MoreItemView(context, menu, listener));
            LinearLayout bar1 = new LinearLayout(context);
            bar1.setBackgroundResource(R.color.gray_line);
            // Dividers go only between items: three items get dividers after the first and second,
            // and none after the last.
            if (showItemDividers && i < totleNum - 1)
                addView(bar1, layoutParams);
        }

    }
}
