/*
 * Menu row that inflates a layout with a title, description and icon and fills it from a MenuItem.
 * The item is stored as the view's tag, so a click listener shared across rows can tell which item
 * was tapped.
 */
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
        String label = menu.getLabel();
        // A null or empty label falls back to the item's name.
        String title = TextUtils.isEmpty(label) ? menu.getName() : label;
        setTitle(title, menu.getIconRes());
        setTag(menu);
        setOnClickListener(listener);
    }

    /**
     * bind never calls this, so the description keeps the layout's default until it is set.
     */
    public void setDescription(String description) {
        this.descriptionText.setText(description);
    }

    public void setTitle(String title, int iconRes) {
        this.titleText.setText(title);
        // A resource id of 0 or less leaves the layout's icon unchanged.
        if (iconRes > 0)
            this.iconView.setImageDrawable(getResources().getDrawable(iconRes));
    }
}
