/*
 * Lists the preferred themes under an "all themes" header row and reports the chosen theme to the
 * inherited listener. refresh posts a ThemeLoadRunnable, whose ProgressTask calls loadData to get
 * the preferred cities from PreferCityManager, and onLoaded then fills the adapter with their
 * themes. initViews has to run before onLoaded, because it creates the adapter.
 */
package cn.ralvonex.travel.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.SimpleTravelAdapter;
import cn.ralvonex.travel.callback.PreferCityManager;
import cn.ralvonex.travel.model.CityListBo;
import cn.ralvonex.travel.model.ThemeBo;

public class ThemeListFragment extends PreferFragmentBase implements OnItemClickListener {
    private ListView listView;
    private SimpleTravelAdapter adapter;
    private TextView headerTextView;
    private View headerView;

    /**
     * Value and key sent when the header row is tapped; the id -1 goes out as the string key "-1".
     */
    private final String allThemeLabel = "全部主题";
    private final int allThemeId = -1;

    public ThemeListFragment(Activity activity, LayoutInflater inflater) {
        super(activity, inflater);
    }

    @Override
    public Object loadData(LoadDataTask task, Object taskParam) {
        return PreferCityManager.getInstance().getPreferCities(activity);
    }

    @Override
    public void onLoaded(Object task, Object result) {

        // Any other result, including null, leaves the list unchanged.
        if (result instanceof CityListBo) {
            CityListBo list = (CityListBo) result;
            if (list != null) {
                adapter.setItems(list.getThemes());
            }

        }
    }

    @Override
    protected void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        headerView = inflater.inflate(R.layout.travel_all_theme_header, null);
        headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
        headerTextView.setText(allThemeLabel);
        // The header is added before setAdapter, which older Android releases require.
        listView.addHeaderView(headerView);
        adapter = new SimpleTravelAdapter(activity);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.travel_theme_list_fragment;
    }

    @Override
    public void onProgress(Object task, Object... pro) {
    }

    @Override
    public void refresh() {
        post(new ThemeLoadRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The header is found by its view, not by position, and gets a freshly built ThemeBo
        // instead of an adapter item.
        if (view == headerView) {
            if (listener != null) {
                ThemeBo themeBo = new ThemeBo();
                themeBo.setValue(allThemeLabel);
                themeBo.setKey(String.valueOf(allThemeId));
                listener.onComplete(this, themeBo);
            }
        } else {
            if (listener != null) {
                Log.v(TAG, "onItemClick == " + position);
                // getItemAtPosition skips the header, so position 1 reads the first theme in the
                // adapter.
                ThemeBo themeBo = (ThemeBo)adapterView.getItemAtPosition(position);
                listener.onComplete(this, themeBo);
            }
        }
    }
}
