/*
 * Builds single-line text rows from ThemeBo items using the view-holder pattern. A holder is
 * created on inflation and stored in the row's tag, and each bind sets the title from the theme's
 * value. setItems swaps the list and notifies observers so the list redraws.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.travel.model.ThemeBo;
import cn.ralvonex.travel.R;

import java.util.List;

public class SimpleTravelAdapter extends BaseAdapter {
    private final Context context;

    private List items;
    private final LayoutInflater inflater;
    private final int primaryColor;
    private final int secondaryColor;

    public SimpleTravelAdapter(Context context) {
        this(context, null);
    }

    public SimpleTravelAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        // Both colors are resolved once here, not on each bind.
        primaryColor = this.context.getResources().getColor(R.color.text_main);
        secondaryColor = this.context.getResources().getColor(R.color.text_red);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, the default from the one-argument constructor, gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Items must be ThemeBo, or this cast throws.
        return items == null ? null : (ThemeBo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // New rows look up their views once and keep them in a holder. Recycled rows get the
        // holder back from their tag.
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = inflater.inflate(R.layout.simple_travel_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.simple_item_title);
            holder.divider = convertView.findViewById(R.id.item_divider);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        ThemeBo theme = (ThemeBo) items.get(position);

        holder.title.setText(theme.getValue());
        convertView.setTag(holder);
        return convertView;
    }
}
