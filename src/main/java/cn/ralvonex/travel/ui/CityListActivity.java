/*
 * Lets the user pick a city from a list sectioned by letter, a grid of hot cities or a search box,
 * with the located city shown in the list header. onCreate reads a city passed in the intent,
 * builds the views and starts a ProgressTask whose loadData reads city groups through CityDao.
 * onLoaded turns these into indexed items, sorts them and refreshes the three adapters. The
 * sidebar's letter callback, onResult, scrolls the list to that section and briefly shows the
 * letter in a hint, which a delayed runnable on the handler hides again.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.Location2;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.HotCityAdapter;
import cn.ralvonex.travel.adapter.SectionedItemAdapter;
import cn.ralvonex.travel.adapter.TravelTypeAdapter;
import cn.ralvonex.travel.callback.LocationCallback;
import cn.ralvonex.travel.callback.LocationHelper;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexComparator;
import cn.ralvonex.travel.model.IndexedItemBo;
import cn.ralvonex.travel.model.TravelListBo;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.travel.widget.SideBar;
import cn.ralvonex.travel.widget.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListActivity extends ActivityExBase implements DataListener, LocationCallback, ViewActionListener, StringCallback {

    static final String TAG = CityListActivity.class.getSimpleName();

    /**
     * Sectioned entries backing both cityAdapter and searchAdapter, so a change here is seen by
     * both and both must be notified.
     */
    private final List<IndexedItemBo> cities = new ArrayList<IndexedItemBo>();

    /**
     * Hot cities for the header grid; onLoaded clears and refills it on each load.
     */
    private final List<CityInfo> hotCities = new ArrayList<CityInfo>();

    /** 当前定位城市 */
    Location2 locatedCity;

    private Handler handler = new Handler();

    /**
     * Hides sectionHint. onResult removes and reposts it on each letter, so the hint stays visible
     * one second after the last letter touched.
     */
    private Runnable hideHintTask = new HideSectionHintRunnable(this);

    private UpbarView upbar;

    TextView sectionHint;

    private ListView cityListView;

    private SectionedItemAdapter cityAdapter;

    private SideBar sideBar;

    private View headerView;

    TextView locationText;

    /** 城市搜索部分 */
    private EditText searchEdit;

    View searchContainer;

    private ListView searchListView;

    TravelTypeAdapter searchAdapter;

    private HotCityAdapter hotAdapter;


    private void initViews() {
        sectionHint = (TextView) findViewById(R.id.sectionHint);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(this);
        cityListView = (ListView) findViewById(R.id.list);
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new CitySearchEditorListener(this));
        searchContainer = findViewById(R.id.search_container);
        searchListView = (ListView) findViewById(R.id.search_list);
        searchAdapter = new TravelTypeAdapter(this, cities);
        searchAdapter.setResultListener(new CityFilter(this));
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new CityPickListener(this));

        headerView = LayoutInflater.from(this).inflate(R.layout.item_header_city, null);
        locationText = (TextView) headerView.findViewById(R.id.locate_city);
        // A city passed in the intent takes precedence; otherwise LocationHelper's last location
        // is used, and if both are null the retry text is shown.
        if (locatedCity == null) {
            locatedCity = LocationHelper.getInstance().getLocation();
        }

        if (locatedCity == null) {
            locationText.setText("定位失败，点击重试");
        } else {
            // The 市 character is removed for display, so a name such as 广州市 shows as 广州.
            locationText.setText("定位城市：" + locatedCity.getCity().replace("市", ""));
        }

        locationText.setOnClickListener(new LocateButtonClickListener(this));
        GridView hotGridView = (GridView) headerView.findViewById(R.id.city_grid_view);
        hotAdapter = new HotCityAdapter(this, hotCities);
        hotGridView.setAdapter(hotAdapter);
        hotGridView.setOnItemClickListener(new CityItemClickListener(this));
        // The header is added before setAdapter, which older ListView versions require. It also
        // shifts every list position by the header count, which onResult allows for.
        cityListView.addHeaderView(headerView);
        cityAdapter = new SectionedItemAdapter(this, cities);

        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityTreeItemClickListener(this));
    }

    /**
     * Builds one IndexedItemBo per city, keyed by name and sectioned by the upper-cased first
     * pinyin letter, then sorts the whole list with IndexComparator. For example, pinyin "beijing"
     * gives section B, while empty pinyin or pinyin starting with a digit gives #. A null list
     * adds nothing, and entries are appended to whatever cities already holds.
     */
    private void fillCities(final List<CityInfo> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                CityInfo city = items.get(i);
                IndexedItemBo item = new IndexedItemBo();
                item.setValue(city);
                item.setKey(city.getName());
                // Cities whose pinyin is empty or starts with a non-letter go under "#".
                String pinyin = city.getPinyin();
                String section = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (section.matches("[A-Z]")) {
                    item.setName(section);
                } else {
                    item.setName("#");
                }
                cities.add(item);
            }
            Collections.sort(cities, new IndexComparator());
        }
    }

    private void loadCities() {
        ProgressTask task = new ProgressTask(this, this);
        task.execute();
    }

    @Override
    public Object loadData(final LoadDataTask task, final Object params) {
        // The returned object is cast to TravelListBo in onLoaded, which reads both its city items
        // and its hot items from it.
        return CityDao.getCityGroups(this);
    }

    @Override
    public void onAction(View view, int actionId, String param) {
        // 0: back button of the upbar
        if (actionId == 0) {
            onBackPressed();
        }
    }


    @Override
    public void onLocationReceived(Location2 location, final int errorCode) {
        // An errorCode of -1, a null location or an empty city name all count as failure; in that
        // case the earlier locatedCity is kept and only the text changes.
        if (errorCode == -1 || location == null || TextUtils.isEmpty(location.getCity())) {
            locationText.setText("定位失败，点击重试");
        } else {
            locatedCity = location;
            locationText.setText("定位城市：" + locatedCity.getCity().replace("市", ""));
        }
    }

    @Override
    public void onCancelled(Object params) {

    }

    @Override
    public void onLoaded(final Object params, final Object loadResult) {
        // City entries are appended, while hot cities are replaced. All three adapters are
        // notified, because cities backs two of them and hotCities backs the grid.
        TravelListBo travelList = (TravelListBo) loadResult;
        fillCities(travelList.getItems());
        hotCities.clear();
        if (travelList.getHotItems() != null) {
            hotCities.addAll(travelList.getHotItems());
        }
        hotAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(final String s) {
        sectionHint.setText(s);
        sectionHint.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideHintTask);
        handler.postDelayed(hideHintTask, 1000);
        // The two non-letter sidebar entries jump to position 0, where the header shows the
        // located and hot cities.
        if (s.equalsIgnoreCase("定位") || s.equalsIgnoreCase("热门")) {
            if (cityListView != null) {
                cityListView.setSelection(0);
            }
        } else {
            // Only the first character is looked up, so "C" finds the first position of the C
            // section in the adapter.
            int position = cityAdapter.getPositionForSection(s.charAt(0));
            // -1 means no city starts with that letter and the list is left where it is. The list's
            // positions count the header (located and hot cities) first.
            if (position != -1) {
                if (cityListView != null) {
                    cityListView.setSelection(position + cityListView.getHeaderViewsCount());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Read before initViews, so the header can show a city passed in by the caller without
        // waiting for LocationHelper.
        locatedCity = (Location2) getIntent().getSerializableExtra("constant_data");
        initViews();
        // Loading starts after initViews, so the adapters exist by the time onLoaded notifies
        // them.
        loadCities();
    }
}
