/*
 * Shows IndexedItemBo entries from a FilterableListAdapter as plain city-name rows, inflating its
 * own layout and always hiding the section header.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;

import java.util.List;

public class TravelTypeAdapter extends FilterableListAdapter {

    private final Context context;

    public TravelTypeAdapter(Context context, List list) {
        // The layout and text view ids handed to the superclass are the same layout that getView
        // inflates.
        super(context, R.layout.place_section_item, R.id.place_name, list);
        this.context = context;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.place_section_item, null);
        }

        // getItem comes from the superclass; its value must wrap a CityInfo, whose name fills the
        // row.
        IndexedItemBo item = (IndexedItemBo) getItem(postion);

        CityInfo city = (CityInfo) item.getValue();

        TextView sectionView = (TextView) convertView.findViewById(R.id.txt_section);
        TextView placeNameView = (TextView) convertView.findViewById(R.id.place_name);

        sectionView.setVisibility(View.GONE);

        placeNameView.setText(city.getName());
        return convertView;
    }

}
