/*
 * Shows one travel spot: a header of swipeable photos and a three-page ViewPager holding the
 * spot's description, a paged list of forum articles and a paged list of nearby products. onCreate
 * takes a TravelPoi from the intent, builds the views, then starts the detail request (515) and
 * the first article page (516) together. When the 515 PoiDetail arrives, bindSpot fills the
 * header, address, description and map model, and only then starts the 517 product request, which
 * needs the detail's coordinates. Every request is a ProgressTask carrying a ResultHolder whose
 * code routes loadData to an API call and onLoaded back to the matching list, adapter and Result
 * paging record. The description page can also open TravelNearbyActivity for the loaded detail.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Result;
import cn.ralvonex.travel.PhotoLauncher;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.ForumNoteAdapter;
import cn.ralvonex.travel.adapter.ImageClickCallback;
import cn.ralvonex.travel.adapter.ImageGridAdapter;
import cn.ralvonex.travel.adapter.ProductListAdapter;
import cn.ralvonex.travel.adapter.SpotDetailPagerAdapter;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.api.TravelBbsApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.mapapp.AppModel;
import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.pulltorefresh.PullMode;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class TravelSpotDetailActivity extends ActivityExBase implements OnPageChangeListener,
        View.OnClickListener, DataListener, ImageClickCallback, ViewActionListener
{
    static final String TAG = TravelSpotDetailActivity.class.getSimpleName();

    private UpbarView upbar;
    private ViewFlow headerFlow;
    private ViewPager pager;
    private TextView nameText;
    private WebView descWebView;
    private ImageGridAdapter photoAdapter;
    /**
     * Target size for the header photos: full screen width by 180 dp, set in initViews.
     */
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;

    private PullToRefreshListView firstList;
    private PullToRefreshListView secondList;
    private ForumNoteAdapter firstAdapter;
    private ProductListAdapter secondAdapter;

    private final List firstItems = new ArrayList();
    private final List secondItems = new ArrayList();
    /**
     * Photo URLs shown in the header ViewFlow; bindSpot replaces them with the detail's pics.
     */
    private final List photoUrls = new ArrayList();

    /**
     * Selected tab and pager page: 0 is the description, 1 the articles (516) and 2 the products
     * (517).
     */
    private int currentTab = 0;
    /**
     * Paging state for the article list. isSuccess serves as the end-of-data flag, set when a page
     * comes back empty or with fewer than 20 items.
     */
    private final Result firstPaging = new Result();
    private final Result secondPaging = new Result();
    /**
     * Passed in by the intent. It supplies the poiId for the 515 request, the name used as the
     * article query, and the initial title and address.
     */
    private TravelPoi spotInfo;
    /**
     * Null until a 515 request succeeds. The 517 request, the nearby buttons and photo clicks all
     * read it.
     */
    private PoiDetail detailInfo;

    private CircleFlowIndicator flowIndicator;

    /**
     * Filled with the loaded spot's coordinates, name and address in bindSpot.
     */
    final AppModel appModel = new AppModel();

    /**
     * Needs spotInfo set first. The indicator is attached to the header before its adapter, and
     * initPages runs last because it hangs its pages on the pager looked up just before it.
     */
    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        upbar.setWindowTitle(spotInfo.getName());

        tabFirst = (TextView) findViewById(R.id.tab_first);
        tabSecond = (TextView) findViewById(R.id.tab_second);
        tabThird = (TextView) findViewById(R.id.tab_third);

        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        selectTab(currentTab);

        headerFlow = (ViewFlow) findViewById(R.id.viewflow);
        flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        headerFlow.setFlowIndicator(flowIndicator);
        
        // Example: on a screen 1080 pixels wide, the photo size is 1080 by whatever dpToPx returns
        // for 180 dp.
        final int w = UiUtils.getScreenWidth(this);
        final int h = UiUtils.dpToPx(this, 180);
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(w, h);
        photoAdapter = new ImageGridAdapter(this, photoUrls, this, imageSize);
        headerFlow.setAdapter(photoAdapter);

        pager = (ViewPager) findViewById(R.id.pager);

        initPages();
    }

    private void setTabStyle(final TextView selected, final TextView other1, final TextView other2) {
        int normal = getResources().getColor(R.color.color_tab_text_normal);
        int checked = getResources().getColor(android.R.color.white);
        selected.setBackgroundResource(R.drawable.bg_pub_list_tab_bg);
        selected.setTextColor(checked);
        other1.setBackgroundDrawable(null);
        other1.setTextColor(normal);
        other2.setBackgroundDrawable(null);
        other2.setTextColor(normal);

    }

    /**
     * Called with the 515 result. detailInfo is assigned before the 517 task starts because
     * loadData builds that request from detailInfo's coordinates. A null argument clears
     * detailInfo and leaves the screen unchanged.
     */
    private void bindSpot(final PoiDetail info) {
        this.detailInfo = info;
        if (null != detailInfo) {
            ResultHolder holder = new ResultHolder(517, null, true);
            new ProgressTask(this, this, holder).execute();

            appModel.latitude = detailInfo.getLatitude();
            appModel.longitude = detailInfo.getLongitude();
            appModel.name = detailInfo.getName();
            appModel.address = detailInfo.getAddress();

            upbar.setWindowTitle(detailInfo.getName());

            nameText.setText(detailInfo.getAddress());
            nameText.setOnClickListener(new MapButtonClickListener(this));

            // The description HTML is loaded with a fixed base URL only when it is present;
            // otherwise the WebView keeps what it had.
            if (!TextUtils.isEmpty(detailInfo.getInfo())) {
                descWebView.loadDataWithBaseURL("http://www.travel.example", detailInfo.getInfo(),
                        "text/html", "utf-8", "http://www.travel.example");
            }

            // The photo list is replaced rather than merged, so a repeated bind does not duplicate
            // pictures.
            photoUrls.clear();
            String[] pics = detailInfo.getPics();
            for (int index = 0; index < pics.length; index++) {
                photoUrls.add(pics[index]);
            }
            // The dot indicator appears only for two or more photos; with 0 or 1 there is nothing
            // to swipe between.
            if (photoUrls.size() > 1) {
                flowIndicator.setVisibility(View.VISIBLE);
            } else {
                flowIndicator.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void setRefreshListener(final PullToRefreshListView pulllist, final int what) {
        pulllist.setOnRefreshListener(new SpotRefreshListener(this, what));
    }

    /**
     * Starts the 515 detail request with a loading message and the first 516 article page.
     * Products are not requested here because they depend on the detail's coordinates and are
     * started by bindSpot. isFirst decides whether the article page replaces the list.
     */
    private void reloadAll(final boolean isFirst) {
        ResultHolder detailHolder = new ResultHolder(515, null);
        new ProgressTask(this, this, detailHolder, "加载中...").execute();

        ResultHolder articleHolder = new ResultHolder(516, null, isFirst);
        new ProgressTask(this, this, articleHolder).execute();
    }

    /**
     * Builds the three pager pages in a fixed order: description, articles (516) and products
     * (517), matching tab indexes 0, 1 and 2. The pager's current item is never set here, so it
     * opens on page 0.
     */
    private void initPages() {
        final LayoutInflater inflater = LayoutInflater.from(this);

        final View detail = inflater.inflate(R.layout.travel_spot_detail_info, null);
        nameText = (TextView) detail.findViewById(R.id.spot_text);
        descWebView = (WebView) detail.findViewById(R.id.tab_first);
        final View nearby = detail.findViewById(R.id.nearby);
        final View buySell = detail.findViewById(R.id.same_style);
        nearby.setOnClickListener(this);
        buySell.setOnClickListener(this);

        // Shows the passed-in address until bindSpot replaces it with the loaded detail's address.
        nameText.setText(spotInfo.getAddress());

        final View firstPage = inflater.inflate(R.layout.pulllist, null);
        firstList = (PullToRefreshListView) firstPage.findViewById(R.id.list);
        // Each refresh listener gets the ResultHolder code that loadData and onLoaded use for that
        // list.
        setRefreshListener(firstList, 516);
        View emptyView = inflater.inflate(R.layout.empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.label_tip_spot_note_empty);
        firstList.setEmptyView(emptyView);
        firstAdapter = new ForumNoteAdapter(this, firstItems);
        firstList.setAdapter(firstAdapter);
        firstList.setOnItemClickListener(new SpotItemClickListener(this));

        final View secondPage = inflater.inflate(R.layout.pulllist, null);
        secondList = (PullToRefreshListView) secondPage.findViewById(R.id.list);
        setRefreshListener(secondList, 517);
        emptyView = inflater.inflate(R.layout.empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.label_tip_spot_sale_empty);
        secondList.setEmptyView(emptyView);
        secondAdapter = new ProductListAdapter(this, secondItems);
        secondList.setAdapter(secondAdapter);
        secondList.setOnItemClickListener(new PreferItemClickListener(this));

        final List views = new ArrayList();
        views.add(detail);
        views.add(firstPage);
        views.add(secondPage);

        SpotDetailPagerAdapter pagerAdapter = new SpotDetailPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Highlights one of the three labels and clears the other two; indexes outside 0 to 2 change
     * nothing.
     */
    private void selectTab(final int index) {
        switch (index) {
            case 0:
                setTabStyle(tabFirst, tabSecond, tabThird);
                break;
            case 1:
                setTabStyle(tabSecond, tabFirst, tabThird);
                break;
            case 2:
                setTabStyle(tabThird, tabSecond, tabFirst);
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        reloadAll(true);
    }

    /**
     * Builds a refreshable holder, so the matching list is replaced and its paging restarts. A 517
     * request made this way reads detailInfo in loadData, so it relies on the detail having loaded
     * already.
     */
    final void requestPage(final int what) {
        ResultHolder holder = new ResultHolder(what, null, true);
        new ProgressTask(this, this, holder).execute();
    }

    /**
     * Returns the article or product list to page 1 with the end flag cleared after a refresh has
     * replaced its items; 515 and unknown codes are ignored. onLoaded calls it before the
     * short-page check, so a short refresh is still marked as the last page.
     */
    private void resetPaging(final int what) {
        if (what == 516) {
            firstPaging.setPage(1);
            firstPaging.setData(null);
            firstPaging.setSuccess(false);
            firstPaging.setCount(0);
        } else if (what == 517) {
            secondPaging.setPage(1);
            secondPaging.setData(null);
            secondPaging.setSuccess(false);
            secondPaging.setCount(0);

        }
    }

    // 加载更多.
    final void loadMore(final int code) {
        if (code == 516) {
            if (firstPaging.isSuccess()) {
                firstList.onRefreshComplete();
                UiUtils.showToastResource(this, R.string.tip_page_end);
            } else {
                if (firstItems.size() < 1) {
                    firstList.onRefreshComplete();
                    return;
                }
                final int page = firstPaging.getPage() + 1;
                ResultHolder holder = new ResultHolder(code, firstPaging.getData(), false);
                holder.setPage(page);
                new ProgressTask(this, this, holder).execute();
            }
        } else if (code == 517) {
            if (secondPaging.isSuccess()) {
                secondList.onRefreshComplete();
                UiUtils.showToastResource(this, R.string.tip_page_end);
            } else {
                if (secondItems.size() < 1) {
                    secondList.onRefreshComplete();
                } else {
                    final int page = secondPaging.getPage() + 1;
                    ResultHolder holder = new ResultHolder(code, secondPaging.getData(), false);
                    holder.setPage(page);
                    new ProgressTask(this, this, holder).execute();
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty poiId returns before the layout is even set, leaving a blank screen with no
        // views wired.
        spotInfo = (TravelPoi) getIntent().getSerializableExtra("constant_data");
        if (TextUtils.isEmpty(spotInfo.getPoiId())) {
            return;
        }
        setContentView(R.layout.travel_spot_detail);
        initViews();
        refreshData();
    }

    @Override
    public Object loadData(final LoadDataTask task, final Object data) {
        ApiResult result = null;
        final ResultHolder holder = (ResultHolder) data;
        if (holder.getCode() == 516) {
            result = TravelBbsApi.getPoiArticles(this, spotInfo.getName(), holder.getPage(),
                    20);
        } else if (holder.getCode() == 515) {
            result = PoiApi.getPoiInfo(this, spotInfo.getPoiId());
        } else if (holder.getCode() == 517) {
            result = MerchantApi.getNearbyProducts(this, detailInfo.getLongitude(),
                    detailInfo.getLatitude(), holder.getPage(), 20);
        }
        return result;
    }

    @Override
    public void onCancelled(final Object data) {
    }

    @Override
    public void onLoaded(final Object data, final Object result) {
        final ResultHolder holder = (ResultHolder) data;

        if (holder.getCode() == 516) {
            final ApiResult dataResult = (ApiResult) result;
            // Both pull directions are enabled as soon as an article response comes back, whatever
            // its outcome.
            firstList.setMode(PullMode.BOTH);
            // Unlike the 515 branch, a failed article request shows no error tip and leaves the
            // list as it was.
            if (dataResult != null && dataResult.isSuccess()) {
                final List items = (List) dataResult.getData();
                // An empty page only sets the end flag and keeps any items already shown.
                if (items == null || items.size() < 1) {
                    firstPaging.setSuccess(true);
                } else {
                    if (holder.isRefreshable()) {
                        firstItems.clear();
                        firstItems.addAll(items);
                        firstAdapter.notifyDataSetChanged();
                        resetPaging(516);
                    } else {
                        firstItems.addAll(items);
                        firstAdapter.notifyDataSetChanged();
                        firstPaging.setPage(holder.getPage());
                    }
                    // Example: a refresh returning 12 articles replaces the list and resets
                    // paging, then this line marks page 1 as the last.
                    if (items.size() < 20) {
                        firstPaging.setSuccess(true);
                    }
                }
            }
            firstList.onRefreshComplete();
        } else if (holder.getCode() == 515) {
            final ApiResult dataResult = (ApiResult) result;
            // A missing detail counts as an error, so bindSpot receives a non-null PoiDetail from
            // here.
            if (dataResult == null || !dataResult.isSuccess() || dataResult.getData() == null) {
                ErrorTips.showResult(this, dataResult);
            } else {
                final PoiDetail item = (PoiDetail) dataResult.getData();
                bindSpot(item);
            }
        } else if (holder.getCode() == 517) {
            final ApiResult dataResult = (ApiResult) result;
            // Mirrors the article branch for the product list, including the lack of an error tip
            // on failure.
            secondList.setMode(PullMode.BOTH);
            if (dataResult != null && dataResult.isSuccess()) {
                final List items = (List) dataResult.getData();
                if (items == null || items.size() < 1) {
                    secondPaging.setSuccess(true);
                } else {
                    if (holder.isRefreshable()) {
                        secondItems.clear();
                        secondItems.addAll(items);
                        secondAdapter.notifyDataSetChanged();
                        resetPaging(517);
                    } else {
                        secondItems.addAll(items);
                        secondAdapter.notifyDataSetChanged();
                        secondPaging.setPage(holder.getPage());
                    }

                    if (items.size() < 20) {
                        secondPaging.setSuccess(true);
                    }
                }
            }
            secondList.onRefreshComplete();
        }
    }

    @Override
    public void onClick(final View v) {
        // Tab labels set currentTab, restyle the labels and move the pager. The nearby and
        // same_style buttons on the description page open TravelNearbyActivity with the loaded
        // PoiDetail and the tab to open first (0 or 1). Until a 515 request succeeds, they do
        // nothing.
        switch (v.getId()) {
            case R.id.tab_first:
                currentTab = 0;
                selectTab(currentTab);
                pager.setCurrentItem(currentTab);
                break;
            case R.id.tab_second:
                currentTab = 1;
                selectTab(currentTab);
                pager.setCurrentItem(currentTab);
                break;
            case R.id.tab_third:
                currentTab = 2;
                selectTab(currentTab);
                pager.setCurrentItem(currentTab);
                break;
            case R.id.nearby:
                if (null != detailInfo) {
                    final Intent intent = new Intent(this, TravelNearbyActivity.class);
                    intent.putExtra("constant_data", detailInfo);
                    intent.putExtra("constant_type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.same_style:
                if (null != detailInfo) {
                    final Intent intent = new Intent(this, TravelNearbyActivity.class);
                    intent.putExtra("constant_data", detailInfo);
                    intent.putExtra("constant_type", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction(final View view, final int action, final String msg) {
        // Action 0 from the upbar closes the screen; other actions are ignored.
        if (action == 0) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int page) {
        // Keeps currentTab and the tab labels in step when the user swipes between pages.
        currentTab = page;
        selectTab(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onImageClick(final int position) {
        // Hands the tapped header index and the loaded detail to PhotoLauncher.openPhotoAt.
        PhotoLauncher.openPhotoAt(this, detailInfo, position);
    }
}
