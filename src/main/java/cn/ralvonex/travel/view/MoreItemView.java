package cn.ralvonex.travel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.MenuItem;

/**
 * Row for one menu item: title, optional icon and description; the item is its tag for the shared
 * click listener.
 */
public class MoreItemView extends FrameLayout {
    private TextView descriptionText;
    private TextView titleText;
    private ImageView iconView;

    public MoreItemView(Context context, MenuItem menu,
            View.OnClickListener listener) {
        super(context);
        bind(context, menu, listener);
    }

    private void bind(Context context, MenuItem menu,
            View.OnClickListener listener) {
        LayoutInflater.from(context).inflate(R.layout.more_item, this);
        this.titleText = (TextView) findViewById(R.id.item_title);
        this.descriptionText = (TextView) findViewById(R.id.item_description);
        this.iconView = (ImageView) findViewById(R.id.item_icon);
        String s = menu.getLabel();
        // An empty label falls back to the item's name.
        String s1 = TextUtils.isEmpty(s) ? menu.getName() : s;
        setTitle(s1, menu.getIconRes());
        setTag(menu);
        setOnClickListener(listener);
    }

    public void setDescription(String s) {
        this.descriptionText.setText(s);
    }

    public void setTitle(String s, int i) {
        this.titleText.setText(s);
        // Icon ids of 0 or less leave the icon as set in the layout.
        if (i > 0)
            this.iconView.setImageDrawable(getResources().getDrawable(i));
    }
}
