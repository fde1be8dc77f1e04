/*
 * Shows a city picker: a letter-indexed, fast-scrolling city list topped by two header rows, one
 * with the located city and one with a grid of hot cities. refresh posts a CityLoadRunnable to the
 * main thread. loadData fetches the preferred-city data through PreferCityManager, and onLoaded
 * feeds the full list to the letter adapter and the hot cities to the grid adapter. A pick from
 * the located-city header, the hot grid or a list row is reported to the listener held by the base
 * class.
 */
package cn.ralvonex.travel.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.CategoryAdapter;
import cn.ralvonex.travel.adapter.CategorySelectListener;
import cn.ralvonex.travel.adapter.LetterIndexAdapter;
import cn.ralvonex.travel.callback.LocationHelper;
import cn.ralvonex.travel.callback.PreferCityManager;
import cn.ralvonex.travel.model.CityListBo;
import cn.ralvonex.travel.model.PreferCityBo;
import cn.ralvonex.travel.view.IndexableListView;

public class CityListFragment extends PreferFragmentBase implements AdapterView.OnItemClickListener, CategorySelectListener {
    static String TAG2 = CityListFragment.class.getSimpleName();
    private IndexableListView listView;
    private CategoryAdapter hotAdapter;
    private LetterIndexAdapter cityAdapter;
    private View filterView;
    private GridView hotGrid;
    private View headerView;
    private TextView cityText;

    public CityListFragment(Activity activity, LayoutInflater inflater) {
        super(activity, inflater);
    }

    public Object loadData(LoadDataTask task, Object params) {
        return PreferCityManager.getInstance().getPreferCities(activity);
    }

    /**
     * The hot-city grid adapter is built with this fragment as its listener (see initViews), so
     * grid taps arrive here and are forwarded unchanged.
     */
    public void onSelected(PreferCityBo category) {
        if (listener != null) {
            listener.onComplete(this, category);
        }
    }

    public void onLoaded(Object task, Object result) {
        // The instanceof test already rejects null, so a null or other-typed result leaves both
        // adapters as they are.
        if (result instanceof CityListBo) {
            CityListBo cityListBo = (CityListBo) result;
            if (cityListBo != null) {
                cityAdapter.setItems(cityListBo.getCities());
                hotAdapter.setCategories(cityListBo.getHotCities());
            }
        }
    }

    public void onProgress(Object task, Object... values) {

    }

    protected void initViews() {
        listView = (IndexableListView) rootView.findViewById(R.id.list_view);
        headerView = inflater.inflate(R.layout.page_layout, null);
        filterView = inflater.inflate(R.layout.category_layout, null);
        hotGrid = (GridView) filterView.findViewById(R.id.category_grid);
        cityText = (TextView) headerView.findViewById(R.id.filter_city);
        // Both headers are added before setAdapter, which older ListView versions require; the
        // located-city row comes first, then the hot-city grid.
        listView.addHeaderView(headerView);
        listView.addHeaderView(filterView);
        listView.setDivider(null);
        cityAdapter = new LetterIndexAdapter(activity, listView);
        hotAdapter = new CategoryAdapter(activity, this);
        hotGrid.setAdapter(hotAdapter);
        // Filled once while the views are built; a location name that only arrives later shows
        // only if showLocationCity is called again.
        showLocationCity();
        listView.setFilterView(filterView);
        listView.setAdapter(cityAdapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.city_fragment;
    }

    public void refresh() {
        Runnable r = new CityLoadRunnable(this);
        post(r);
    }

    public void showLocationCity() {
        String currentCity = LocationHelper.getInstance().getCityName();
        if (!TextUtils.isEmpty(currentCity)) {
            cityText.setText(activity.getString(R.string.label_location, currentCity));
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Header row: reports the located city instead of a list item, and sends nothing when no
        // city name is known.
        if (view == headerView) {
            if (listener != null) {
                String currentCity = LocationHelper.getInstance().getCityName();
                if (!TextUtils.isEmpty(currentCity)) {
                    // Drops one trailing 市, e.g. 杭州市 (length 3) becomes 杭州 via substring(0, 2);
                    // names without that suffix pass through unchanged.
                    int index = currentCity.length();
                    String city = String.valueOf(currentCity.charAt(index - 1));
                    if ("市".equals(city)) {
                        currentCity = currentCity.substring(0, index - 1);
                    }
                    PreferCityBo cityInfo = new PreferCityBo();
                    cityInfo.setName(currentCity);
                    listener.onComplete(this, cityInfo);
                }
            }
        } else {
            if (listener != null) {
                // getItemAtPosition goes through ListView's header-wrapping adapter, so the two
                // header rows need no position offset.
                PreferCityBo cityInfo = (PreferCityBo) parent.getItemAtPosition(position);
                listener.onComplete(this, cityInfo);
            }
        }
    }
}
