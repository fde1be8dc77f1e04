/*
 * Shows a list of PreferCityBo entries as name-only rows and reports taps to a
 * CategorySelectListener. setCategories swaps the backing list and triggers a redraw. getView
 * binds each row's text, stores the entry in the row's tag and registers the adapter itself as the
 * row's click listener, so onClick can recover the tapped entry from the view alone.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.PreferCityBo;

import java.util.List;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

    static final String TAG = CategoryAdapter.class.getSimpleName();

    private final Context context;

    private final CategorySelectListener listener;

    private final LayoutInflater inflater;

    /**
     * Raw list expected to hold PreferCityBo; null counts as empty for getCount and getItem.
     */
    private List categories;

    public CategoryAdapter(Context context, CategorySelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    public void setCategories(List categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories == null ? null : (PreferCityBo) categories.get(position);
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
        // Tag and click listener are reset on every bind, so a recycled row reports the entry it
        // now shows, not the one it was inflated for.
        PreferCityBo category = (PreferCityBo) categories.get(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_category);
        tv.setText(category.getName());
        convertView.setTag(category);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Log.v(TAG, "onClick");
        PreferCityBo placeInfo = (PreferCityBo) v.getTag();
        if (listener != null) {
            // With a null listener, a tap only logs.
            listener.onSelected(placeInfo);
        }
    }

}
