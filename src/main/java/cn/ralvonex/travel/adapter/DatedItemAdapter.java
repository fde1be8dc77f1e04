/*
 * Lists Category items by name. For SortableItem entries, it shows a section header holding the
 * item's description whenever a new rank group starts. The header decision compares each item's
 * rank with the previous item's, so the list must already be ordered with equal ranks adjacent.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Category;
import cn.ralvonex.model.SortableItem;
import cn.ralvonex.travel.R;

import java.util.List;

public class DatedItemAdapter extends BaseAdapter {

    private final List items;

    private final Context context;

    public DatedItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (BaseBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.travel_dated_item, null);
        }
        // Every item is cast to Category, so the list must hold only Category instances.
        Category item = (Category) getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.place_name);
        TextView sectionView = (TextView) convertView.findViewById(R.id.txt_section);

        if (item instanceof SortableItem) {
            sectionView.setText(item.getDescription());
            // Ranks 1, 1, 2 show headers at positions 0 and 2. The previous item is also cast to
            // SortableItem, so a sortable item must not follow an item of another type.
            if (position == 0) {
                sectionView.setVisibility(View.VISIBLE);
            } else {
                SortableItem preSortableItem = (SortableItem) getItem(position - 1);
                SortableItem sortableItem = (SortableItem) item;
                if (preSortableItem.getRank() == sortableItem.getRank()) {
                    sectionView.setVisibility(View.GONE);
                } else {
                    sectionView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-sortable items always hide the header, clearing any visibility left on a reused
            // view.
            sectionView.setVisibility(View.GONE);
        }
        nameView.setText(item.getName());
        return convertView;
    }

}
