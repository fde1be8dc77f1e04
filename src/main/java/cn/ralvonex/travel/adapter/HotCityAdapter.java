package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.CityInfo;

import java.util.List;

/**
 * 热门城市网格
 */
public class HotCityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<CityInfo> cities;

    public HotCityAdapter(Context context, List<CityInfo> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_category)).setText(cities.get(position).getName());
        return convertView;
    }
}
