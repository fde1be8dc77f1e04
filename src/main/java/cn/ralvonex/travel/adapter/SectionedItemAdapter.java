/*
 * Lists IndexedItemBo entries, each wrapping a CityInfo, and shows a section header above the
 * first entry of each group that shares a first character. Section numbers are character codes.
 * getSectionForPosition returns the first character of an entry's name as stored.
 * getPositionForSection scans for the first entry whose uppercased first character equals that
 * code.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;

import java.util.List;

/**
 * 按首字母分区的列表.
 *
 */
public class SectionedItemAdapter extends BaseAdapter implements SectionIndexer {

    private final List items;

    private final Context context;

    public SectionedItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (IndexedItemBo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                IndexedItemBo item = (IndexedItemBo) items.get(i);
                // Linear scan, so the first match wins, and the result is -1 when items is null or
                // nothing matches. For example, section 'C' (67) with names Beijing, Chengdu,
                // Chongqing returns 1.
                if (item.getName().toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        CharSequence name = ((IndexedItemBo) items.get(position)).getName();
        return name.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.place_section_item, null);
        }

        TextView placeNameView = (TextView) convertView.findViewById(R.id.place_name);
        IndexedItemBo item = (IndexedItemBo) getItem(position);
        // item.getValue() must be a CityInfo; its name fills the row, while the IndexedItemBo name
        // drives sectioning.
        CityInfo city = (CityInfo) item.getValue();
        TextView sectionView = (TextView) convertView.findViewById(R.id.txt_section);

        int section = getSectionForPosition(position);
        int sectionPosition = getPositionForSection(section);

        // The header, filled with the entry's own name, shows only when this row is the first
        // position found for its section. With names B1, B2, C1, positions 0 and 2 show it.
        if (position == sectionPosition) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setText(item.getName());
        } else {
            sectionView.setVisibility(View.GONE);
        }

        placeNameView.setText(city.getName());
        return convertView;
    }

}
