/*
 * Presents cities and spots as one flat list, cities first, with a group title shown above the
 * first row of each group. Positions below the city count map to cities, and the rest map to spots
 * after subtracting that count.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.TravelPoi;

import java.util.List;

/**
 * 城市与景点分组显示的列表.
 *
 */
public class CityAndSpotAdapter extends BaseAdapter {

    private final List cities;

    private final List spots;

    private final Context context;

    public CityAndSpotAdapter(Context context, List cities, List spots) {
        this.context = context;
        this.cities = cities;
        this.spots = spots;
    }

    @Override
    public int getCount() {
        // Null lists count as empty; for example, 2 cities and 3 spots give 5 rows.
        return (spots == null ? 0 : spots.size()) + (cities == null ? 0 : cities.size());
    }

    @Override
    public Object getItem(int position) {
        int cityCount = cities == null ? 0 : cities.size();
        int spotCount = spots == null ? 0 : spots.size();

        if ((spotCount + cityCount) == 0) {
            return null;
        }

        // With 2 cities, position 1 returns cities.get(1) and position 3 returns spots.get(1).
        if (position < cityCount) {
            return cities.get(position);
        } else {
            return spots.get(position - cityCount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recent_search_item, null);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.txt_title);
        TextView classView = (TextView) convertView.findViewById(R.id.txt_name);
        // The title shows at position 0 (the city label, or the spot label when there are no
        // cities) and at position cities.size(), where spots begin; other rows hide it. These
        // checks read cities.size() directly, so cities must be non-null when rows are drawn.
        if (position == 0) {
            titleView.setVisibility(View.VISIBLE);
            if (cities.size() > 0) {
                titleView.setText("城市");
            } else {
                titleView.setText("景点");
            }
        } else if (cities.size() > 0 && position == cities.size()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("景点");
        } else {
            titleView.setVisibility(View.GONE);
        }

        BaseBean bean = (BaseBean) getItem(position);
        // A bean that is neither CityInfo nor TravelPoi leaves the name text as it was in the
        // reused view.
        if (bean instanceof CityInfo) {
            classView.setText(((CityInfo) bean).getName());
        } else if (bean instanceof TravelPoi) {
            classView.setText(((TravelPoi) bean).getName());
        }
        return convertView;
    }

}
