/*
 * Shows a list of sort types headed by an all-types row. refresh posts a TypeLoadRunnable.
 * loadData fetches the same preferred-city data as the city list, and onLoaded shows only its sort
 * options. A tap on a list row goes to the base class listener, and so does a tap on the header,
 * which is sent as a built all-types option.
 */
package cn.ralvonex.travel.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.TextListAdapter;
import cn.ralvonex.travel.callback.PreferCityManager;
import cn.ralvonex.travel.model.CityListBo;
import cn.ralvonex.travel.model.SortOptionBo;

public class TypeListFragment extends PreferFragmentBase implements AdapterView.OnItemClickListener {
    /**
     * Both fields are compile-time constants, so they already hold their values when initViews
     * runs from the base constructor.
     */
    private final String allLabel = "全部类型";
    private final int allValue = -1;
    private ListView listView;
    private TextListAdapter adapter;
    private View headerView;
    private TextView headerText;

    public TypeListFragment(Activity activity, LayoutInflater inflater) {
        super(activity, inflater);
    }

    public Object loadData(LoadDataTask task, Object params) {
        return PreferCityManager.getInstance().getPreferCities(activity);
    }

    /**
     * Results that are not a CityListBo, null included, are ignored.
     */
    public void onLoaded(Object task, Object result) {
        if (result instanceof CityListBo) {
            CityListBo cityListBo = (CityListBo) result;
            if (cityListBo != null) {
                adapter.setItems(cityListBo.getSorts());
            }
        }
    }

    public void onProgress(Object task, Object... values) {
    }

    @Override
    protected void initViews() {
        this.listView = (ListView) rootView.findViewById(R.id.list_view);
        this.headerView = inflater.inflate(R.layout.simple_layout, null);
        headerText = (TextView) headerView.findViewById(R.id.simple_label);
        headerText.setText(allLabel);
        listView.addHeaderView(headerView);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.table_list_divider));
        adapter = new TextListAdapter(this.activity);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.type_fragment;
    }

    @Override
    public void refresh() {
        Runnable r = new TypeLoadRunnable(this);
        this.post(r);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header row has no list item, so a SortOptionBo is built for it with the label as
        // value and "-1" as key. The return keeps the code below from reading the header position.
        if (view == headerView) {
            if (listener != null) {
                SortOptionBo bo = new SortOptionBo();
                bo.setValue(allLabel);
                bo.setKey(String.valueOf(allValue));
                listener.onComplete(this, bo);
            }
            return;
        }
        if (listener != null) {
            // getItemAtPosition accounts for the header row, so position needs no offset.
            SortOptionBo sortOption = (SortOptionBo) parent.getItemAtPosition(position);
            listener.onComplete(this, sortOption);
        }
    }
}
