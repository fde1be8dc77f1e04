/*
 * Shows PreferCityBo entries grouped by initial, with a fast-scroll index of two special entries
 * followed by A to Z. getView draws an initial header whenever an entry's initial differs from the
 * previous one. The SectionIndexer methods map between section indexes and list positions, with
 * positions offset by the ListView's header count.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.PreferCityBo;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexAdapter extends BaseAdapter implements SectionIndexer {

    static String TAG = LetterIndexAdapter.class.getSimpleName();

    /**
     * Owned list whose contents setItems replaces; it is never null. Entries must be ordered by
     * initial for headers and section lookups to group correctly.
     */
    private final List items = new ArrayList();

    /**
     * Index labels. Positions 0 and 1 get special handling in getPositionForSection, and the rest
     * are compared with each entry's initial.
     */
    private String[] sections = new String[] {
            "定", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Context context;

    private ListView listView;

    private LayoutInflater inflater;

    public LetterIndexAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setItems(List itemsa) {
        // A null argument is ignored and the current entries stay.
        if (itemsa != null) {
            items.clear();
            items.addAll(itemsa);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (PreferCityBo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // 如果当前分区大于等于0,则进行循环
        while (section >= 0) {
            // Finds the first entry whose initial equals the section label and returns its index
            // plus the header count. When none matches, section is decremented and the search
            // repeats, so a letter with no entries jumps to the nearest earlier one. For example,
            // with two headers, no C entries and the first B at index 3, section 4 returns 5.
            // Sections 0 and 1 return themselves once the list is non-empty, and an empty list
            // yields -1.
            for (int i = 0; i < getCount(); i++) {
                if (section == 0) { // 如果分区是0,则是定位
                    return section;
                } else {
                    if (section == 1) {// 如果是热门城市,则定位到第一个城市的位置(1)
                        return section;
                    }
                    int count = listView == null ? 0 : listView.getHeaderViewsCount();
                    if (((PreferCityBo) getItem(i)).getInitial().equals(sections[section])) {
                        return (i + count);
                    }
                }
            }
            section--;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The initial of the item at the position is matched against sections and the index of
        // that section is returned.
        String letter = ((PreferCityBo) items.get(position)).getInitial();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        // An initial that equals none of the labels yields -1.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder = null;
        if (convertView == null) {
            holder = new PlaceViewHolder();
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            convertView = inflater.inflate(R.layout.travel_place_section_item, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.title = convertView.findViewById(R.id.title);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
            holder.subtitle = convertView.findViewById(R.id.diveder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }

        PreferCityBo item = (PreferCityBo) items.get(position);

        // Initials A, A, B show the initial at positions 0 and 2 and only the divider at position
        // 1; the first row always shows its initial.
        if (position == 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.price.setText(item.getInitial());
            holder.subtitle.setVisibility(View.GONE);
        } else {
            PreferCityBo pre = (PreferCityBo) items.get(position - 1);
            if (pre.getInitial().equals(item.getInitial())) {
                holder.icon.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.price.setText(item.getInitial());
            }
        }

        holder.originalPrice.setText(item.getName());
        // The holder is stored again on each bind, so the tag is set on new and reused rows alike.
        convertView.setTag(holder);
        return convertView;
    }
}
