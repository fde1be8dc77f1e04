/*
 * Shows two pull-to-refresh lists for one point of interest inside a two-page ViewPager with
 * matching tab labels, each list paged twenty items at a time. onCreate reads a PoiDetail and the
 * starting tab from the intent, builds the views, then reloadAll starts one ProgressTask per list.
 * Each task carries a ResultHolder whose code (515 or 516) routes loadData to a PoiApi call and
 * onLoaded back to the matching item list, adapter and Result paging record. A refreshable holder
 * replaces its list and resets paging, while a non-refreshable one appends the page that loadMore
 * asked for. currentTab, the label styling and the pager position are kept in step by the tab
 * clicks and the page-change callback.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.DetailListAdapter;
import cn.ralvonex.travel.adapter.NearbyListAdapter;
import cn.ralvonex.travel.adapter.SpotDetailPagerAdapter;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TravelNearbyActivity extends ActivityExBase implements OnPageChangeListener,
        View.OnClickListener, DataListener, ViewActionListener
{
    static final String TAG = TravelNearbyActivity.class.getSimpleName();
    private UpbarView upbar;
    private TextView titleText;
    private ViewPager pager;
    private TextView tabLeft;
    private TextView tabRight;
    private PullToRefreshListView nearbyList;
    private PullToRefreshListView detailList;
    private NearbyListAdapter nearbyAdapter;
    private DetailListAdapter detailAdapter;
    /**
     * Read from the intent in onCreate. Its coordinates feed both API calls and the detail
     * adapter, and its poiId is used to drop the spot from its own 515 results.
     */
    private PoiDetail spotInfo;

    /**
     * Backing list handed to NearbyListAdapter. onLoaded clears it, adds to it and removes from
     * it, and calls notifyDataSetChanged after replacing or appending items.
     */
    private final List nearbyItems = new ArrayList();
    private final List detailItems = new ArrayList();

    /**
     * Index of the selected tab and pager page: 0 is the 515 list and 1 is the 516 list. It starts
     * from the "constant_type" extra and is updated by onClick and onPageSelected.
     */
    private int currentTab = 0;
    /**
     * Paging state for the 515 list. getPage is the last page merged in, and isSuccess serves here
     * as the end-of-data flag, set once a page comes back empty or with fewer than 20 items.
     */
    private final Result nearbyPaging = new Result();
    private final Result detailPaging = new Result();

    /**
     * Needs spotInfo set first. selectTab can run before the pager exists because it only restyles
     * the two labels. The pager is moved to currentTab last, after its adapter is attached, so a
     * starting tab of 1 from the intent opens the second page.
     */
    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        upbar.setWindowTitle(spotInfo.getName());

        tabLeft = (TextView) findViewById(R.id.nearby);
        tabRight = (TextView) findViewById(R.id.same_style);
        titleText = (TextView) findViewById(R.id.title);

        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
        titleText.setOnClickListener(this);

        titleText.setText(spotInfo.getAddress());
        selectTab(currentTab);

        pager = (ViewPager) findViewById(R.id.pager);
        LayoutInflater inflater = LayoutInflater.from(this);

        View nearby = inflater.inflate(R.layout.pulllist, null);
        nearbyList = (PullToRefreshListView) nearby.findViewById(R.id.list);
        // The code given to the refresh listener is the same ResultHolder code that loadData and
        // onLoaded switch on, which ties this list to the getPoiByLatLng request.
        setRefreshListener(nearbyList, 515);
        View emptyView = inflater.inflate(R.layout.empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.label_tip_nearby_empty);
        nearbyList.setEmptyView(emptyView);
        nearbyAdapter = new NearbyListAdapter(this, nearbyItems);
        nearbyList.setAdapter(nearbyAdapter);
        nearbyList.setOnItemClickListener(new NearbyItemClickListener(this));

        View buySell = inflater.inflate(R.layout.pulllist, null);
        detailList = (PullToRefreshListView) buySell.findViewById(R.id.list);
        setRefreshListener(detailList, 516);
        emptyView = inflater.inflate(R.layout.empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.label_tip_link_empty);
        detailList.setEmptyView(emptyView);
        // Unlike the nearby adapter, the detail adapter also receives the spot's own longitude and
        // latitude.
        detailAdapter = new DetailListAdapter(this, detailItems, spotInfo.getLongitude(),
                spotInfo.getLatitude());
        detailList.setAdapter(detailAdapter);
        detailList.setOnItemClickListener(new NearbyLinkClickListener(this));

        // This order fixes the page indexes: page 0 is the 515 list and page 1 the 516 list,
        // matching the indexes used by selectTab and onClick.
        final List views = new ArrayList();
        views.add(nearby);
        views.add(buySell);

        SpotDetailPagerAdapter pagerAdapter = new SpotDetailPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentTab);
    }

    /**
     * Always builds a refreshable holder with no data, so the result replaces the 515 or 516 list
     * rather than appending to it, and paging restarts.
     */
    void requestData(final int what) {
        ResultHolder holder = new ResultHolder(what, null, true);
        new ProgressTask(this, this, holder).execute();
    }

    /**
     * Only one label is highlighted at a time: the selected one gets the tab background and white
     * text, and the other loses its background and takes the normal tab color.
     */
    private void setTabStyle(final TextView selected, final TextView other) {
        int normal = getResources().getColor(R.color.color_tab_text_normal);
        int checked = getResources().getColor(android.R.color.white);
        selected.setBackgroundResource(R.drawable.bg_pub_list_tab_bg);
        selected.setTextColor(checked);
        other.setBackgroundDrawable(null);
        other.setTextColor(normal);
    }

    private void setRefreshListener(final PullToRefreshListView pulllist, final int what) {
        pulllist.setOnRefreshListener(new NearbyRefreshListener(this, what));
    }

    /**
     * Fires both page requests at once. The 515 request goes through requestData, whose holder
     * is always refreshable, while the 516 request carries isClear explicitly.
     */
    private void reloadAll(final boolean isClear) {
        nearbyList.setRefreshing();
        detailList.setRefreshing();
        requestData(515);

        ResultHolder holder = new ResultHolder(516, null, isClear);
        new ProgressTask(this, this, holder).execute();
    }

    private void refreshData() {
        reloadAll(true);
    }

    /**
     * Restores first-page state after a refresh has replaced a list: page 1, no data, end flag
     * cleared, count 0. Codes other than 515 and 516 are ignored. onLoaded calls it before its own
     * short-page check, so a short refresh is still marked as the last page.
     */
    private void resetPaging(final int what) {
        if (what == 516) {
            detailPaging.setPage(1);
            detailPaging.setData(null);
            detailPaging.setSuccess(false);
            detailPaging.setCount(0);
        } else if (what == 515) {
            nearbyPaging.setPage(1);
            nearbyPaging.setData(null);
            nearbyPaging.setSuccess(false);
            nearbyPaging.setCount(0);
        }
    }

    // 加载更多.
    final void loadMore(final int code) {
        if (code == 516) {
            if (detailPaging.isSuccess()) {
                detailList.onRefreshComplete();
                UiUtils.showToastResource(TravelNearbyActivity.this, R.string.tip_page_end);
            } else {
                if (detailItems.size() < 1) {
                    detailList.onRefreshComplete();
                    return;
                }

                final int page = detailPaging.getPage() + 1;
                // Non-refreshable, so onLoaded appends instead of replacing; the paging record's
                // data travels with the holder.
                ResultHolder holder = new ResultHolder(code, detailPaging.getData(), false);
                holder.setPage(page);
                new ProgressTask(this, this, holder).execute();
            }
        } else if (code == 515) {
            if (nearbyPaging.isSuccess()) {
                nearbyList.onRefreshComplete();
                UiUtils.showToastResource(this, R.string.tip_page_end);
            } else {
                if (nearbyItems.size() < 1) {
                    nearbyList.onRefreshComplete();
                } else {
                    final int page = nearbyPaging.getPage() + 1;
                    ResultHolder holder = new ResultHolder(code, nearbyPaging.getData(), false);
                    holder.setPage(page);
                    new ProgressTask(this, this, holder).execute();
                }
            }
        }
    }

    /**
     * Indexes other than 0 and 1 leave both labels unchanged.
     */
    private void selectTab(final int index) {
        switch (index) {
            case 0:
                setTabStyle(this.tabLeft, tabRight);
                break;
            case 1:
                setTabStyle(tabRight, this.tabLeft);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_spot_nearby);

        // The extra must hold a PoiDetail. An empty poiId stops here, after the layout is set but
        // before any view is wired or any data is requested.
        spotInfo = (PoiDetail) getIntent().getSerializableExtra("constant_data");
        currentTab = getIntent().getIntExtra("constant_type", 0);
        if (TextUtils.isEmpty(spotInfo.getPoiId())) {
            return;
        }
        initViews();
        refreshData();
    }

    @Override
    public Object loadData(final LoadDataTask task, final Object data) {
        final ResultHolder holder = (ResultHolder) data;
        ApiResult result = null;
        if (holder.getCode() == 515) {
            result = PoiApi.getPoiByLatLng(this, spotInfo.getLongitude(), spotInfo.getLatitude(),
                    holder.getPage(), 20);
        } else if (holder.getCode() == 516) {
            result = PoiApi.getNearbyPoi(this, spotInfo.getLongitude(), spotInfo.getLatitude(),
                    holder.getPage(), 20);
        }
        return result;
    }

    @Override
    public void onCancelled(final Object data) {
    }

    @Override
    public void onLoaded(final Object data, final Object result) {
        final ResultHolder holder = (ResultHolder) data;
        if (holder.getCode() == 515) {
            final ApiResult dataResult = (ApiResult) result;
            // A null result or a failed call shows an error tip and leaves the list and paging
            // untouched; the spinner is still stopped below.
            if (dataResult == null || !dataResult.isSuccess()) {
                ErrorTips.showResult(this, dataResult);
            } else {
                final List items = (List) dataResult.getData();
                // An empty page only sets the end flag and leaves the list alone, so a refresh
                // that returns nothing keeps the old items on screen.
                if (items == null || items.size() < 1) {
                    nearbyPaging.setSuccess(true);
                } else {
                    if (holder.isRefreshable()) {
                        nearbyItems.clear();
                        nearbyItems.addAll(items);
                        nearbyAdapter.notifyDataSetChanged();
                        // Paging is reset after the items are replaced; the short-page check
                        // further down can still set the end flag again.
                        resetPaging(515);
                    } else {
                        nearbyItems.addAll(items);
                        nearbyAdapter.notifyDataSetChanged();
                        // Records the page just appended so that the next loadMore asks for the
                        // page after it.
                        nearbyPaging.setPage(holder.getPage());
                    }
                    // The spot itself is taken out of its own nearby list.
                    if (holder.getPage() == 1) {
                        // Runs only when the holder's page is 1 and removes at most the first
                        // entry whose poiId equals the spot's. Each item must be a TravelPoi with
                        // a non-null poiId for the comparison to work.
                        Object remove = null;
                        Iterator iterator = nearbyItems.iterator();
                        while (iterator.hasNext()) {
                            final BaseBean item = (BaseBean) iterator.next();
                            if (((TravelPoi) item).getPoiId().equals(spotInfo.getPoiId())) {
                                remove = item;
                                break;
                            }
                        }
                        if (null != remove) {
                            nearbyItems.remove(remove);
                        }
                    }
                    // Uses the size of the fetched batch, not the list after removal, so dropping
                    // the spot from a full page does not mark the end. Example: 20 fetched, 1
                    // removed, 19 shown, and more pages are still allowed.
                    if (items.size() < 20) {
                        nearbyPaging.setSuccess(true);
                    }
                }
            }
            nearbyList.onRefreshComplete();
        } else if (holder.getCode() == 516) {
            // Same flow as the 515 branch, without the self-removal step.
            final ApiResult dataResult = (ApiResult) result;
            if (dataResult != null && dataResult.isSuccess()) {
                final List items = (List) dataResult.getData();
                if (items == null || items.size() < 1) {
                    detailPaging.setSuccess(true);
                } else {
                    if (holder.isRefreshable()) {
                        detailItems.clear();
                        detailItems.addAll(items);
                        detailAdapter.notifyDataSetChanged();
                        resetPaging(516);
                    } else {
                        detailItems.addAll(items);
                        detailAdapter.notifyDataSetChanged();
                        detailPaging.setPage(holder.getPage());
                    }
                    if (items.size() < 20) {
                        detailPaging.setSuccess(true);
                    }
                }
            } else {
                ErrorTips.showResult(this, dataResult);
            }

            detailList.onRefreshComplete();
        }
    }

    @Override
    public void onClick(final View v) {
        // A tab click sets currentTab, restyles the labels and moves the pager. The pager's
        // page-change callback repeats the same update when the page actually changes.
        switch (v.getId()) {
            case R.id.nearby:
                currentTab = 0;
                selectTab(currentTab);
                pager.setCurrentItem(currentTab);
                break;
            case R.id.same_style:
                currentTab = 1;
                selectTab(currentTab);
                pager.setCurrentItem(currentTab);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction(final View view, final int action, final String msg) {
        // Action 0 from the upbar callback closes the screen; other actions are ignored.
        if (action == 0) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int page) {
        // Keeps currentTab and the label styling in step when the user swipes instead of tapping a
        // tab.
        currentTab = page;
        selectTab(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
