/*
 * Shows one city's detail page from the CityInfo passed in the "constant_data" extra. onCreate
 * builds three fragments (notes, spots, pubs) for a ViewPager driven by three tab labels. It also
 * starts a ProgressTask with code 515 that fetches the POI detail through PoiApi. onLoaded fills
 * the image list shared with the ViewFlow carousel adapter. Tab taps, pager swipes and updateTabs
 * all share currentTab, and the index order of tabs matches the order the fragments are added.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Location2;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.CityImageAdapter;
import cn.ralvonex.travel.adapter.ImageClickCallback;
import cn.ralvonex.travel.adapter.MyFragmentPagerAdapter;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.fragment.ForumNoteFragment;
import cn.ralvonex.travel.fragment.PubFragment;
import cn.ralvonex.travel.fragment.SpotFragment;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class TravelCityDetailActivity extends TravelFragmentActivityBase implements ViewPager.OnPageChangeListener, View.OnClickListener, DataListener, ImageClickCallback, ViewActionListener {
    static final String TAG = TravelCityDetailActivity.class.getSimpleName();
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private CityImageAdapter pagerAdapter;
    private UpbarView upbar;
    private CityInfo cityInfo;
    private PoiDetail cityDetail;
    private TextView tabNote;
    private TextView tabSpot;
    private TextView tabPub;
    /**
     * Target size for carousel images: full screen width by 180dp, set in initViews.
     */
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    /**
     * Filled in onCreate before initViews hands it to the pager adapter.
     */
    private final List fragments = new ArrayList();
    private ViewPager viewPager;
    private int currentTab = 0;
    /**
     * The same list object the carousel adapter holds, so it is changed in place and the adapter
     * is then notified.
     */
    private final List spotImages = new ArrayList();

    /**
     * Highlights one tab with the selected background and white text, and resets the other two to
     * no background and gray text.
     */
    private void setTabStyle(TextView positive, TextView dim1, TextView dim2) {
        int dimColor = getResources().getColor(R.color.common_text_color_gray);
        int positiveColor = getResources().getColor(android.R.color.white);
        positive.setBackgroundResource(R.drawable.bottom_title_background);
        positive.setTextColor(positiveColor);
        dim1.setBackgroundDrawable(null);
        dim1.setTextColor(dimColor);
        dim2.setBackgroundDrawable(null);
        dim2.setTextColor(dimColor);
    }

    @SuppressWarnings("deprecation")
    private void setCityDetail(final PoiDetail detail) {
        cityDetail = detail;
        spotImages.clear();
        String[] images = detail.getPics();
        for (int i = 0; i < images.length; i++) {
            spotImages.add(images[i]);
        }
        if (spotImages.size() > 1) {
            flowIndicator.setVisibility(View.VISIBLE);
        } else {
            flowIndicator.setVisibility(View.GONE);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        // The title is a fixed prefix plus the city name with one fixed character removed.
        upbar.setWindowTitle("\u5fae\u6e38" + cityInfo.getName().replace("\u5e02", ""));

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        flowIndicator = (CircleFlowIndicator) findViewById(R.id.vf_indicator);
        viewFlow.setFlowIndicator(flowIndicator);
        int width = UiUtils.getScreenWidth(this);
        // Converts 180dp to pixels for the current screen density.
        int height = UiUtils.dpToPx(this, 180);
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
        // This activity is the image click callback, so taps reach onImageClick.
        pagerAdapter = new CityImageAdapter(this, spotImages, this, imageSize);
        viewFlow.setAdapter(pagerAdapter);

        tabNote = (TextView) findViewById(R.id.tv_note);
        tabPub = (TextView) findViewById(R.id.tv_pub);
        tabSpot = (TextView) findViewById(R.id.tv_spot);

        tabNote.setOnClickListener(this);
        tabPub.setOnClickListener(this);
        tabSpot.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        MyFragmentPagerAdapter pagerFragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerFragmentAdapter);
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * The positions match the fragment order from onCreate: 0 notes, 1 spots, 2 pubs. Any other
     * position leaves the styles unchanged.
     */
    private void updateTabs(final int position) {
        switch (position) {
            case 0:
                setTabStyle(tabNote, tabSpot, tabPub);
                break;
            case 1:
                setTabStyle(tabSpot, tabPub, tabNote);
                break;
            case 2:
                setTabStyle(tabPub, tabNote, tabSpot);
                break;
            default:
                break;
        }
    }

    @Override
    public Object loadData(LoadDataTask dataTask, Object param) {
        ResultHolder holder = (ResultHolder) param;
        if (holder.getCode() == 515) {
            return PoiApi.getPoiInfo(this, cityInfo.getPoiId());
        }
        return null;
    }

    protected void loadCityDetail() {
        ResultHolder holder = new ResultHolder(515, null);
        new ProgressTask(this, this, holder).execute();
    }

    /**
     * Does nothing until the detail has loaded. Otherwise it opens the photo viewer with the whole
     * detail and the tapped page index.
     */
    @Override
    public void onImageClick(int pageIndex) {
        if (cityDetail != null) {
            Intent intent = new Intent(this, PhotosViewActivity.class);
            intent.putExtra("constant_data", cityDetail);
            intent.putExtra("constant_pageIndex", pageIndex);
            startActivity(intent);
        }
    }

    @Override
    public void onAction(View view, int actionId, String actionLabel) {
        switch (actionId) {
            case 0: // go back
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(Object param) {
    }

    @Override
    public void onLoaded(Object param, Object result) {
        ResultHolder holder = (ResultHolder) param;
        ApiResult bookMarkApiResult = (ApiResult) result;
        if (holder.getCode() == 515) {
            if (bookMarkApiResult == null || !bookMarkApiResult.isSuccess() || bookMarkApiResult.getData() == null) {
                ErrorTips.showResult(this, bookMarkApiResult);
                return;
            }
            setCityDetail((PoiDetail) bookMarkApiResult.getData());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_note:
                currentTab = 0;
                break;
            case R.id.tv_spot:
                currentTab = 1;
                break;
            case R.id.tv_pub:
                currentTab = 2;
                break;
            default:
                currentTab = 0;
                break;
        }
        updateTabs(currentTab);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_detail);
        // A city without a poiId stops here after the layout is set, so no views, fragments or
        // loading get set up.
        cityInfo = (CityInfo) getIntent().getSerializableExtra("constant_data");
        if (TextUtils.isEmpty(cityInfo.getPoiId())) {
            return;
        }

        // init data
        fragments.add(ForumNoteFragment.newInstance(1453, cityInfo.getName()));
        Location2 location2 = new Location2();
        location2.setCity(cityInfo.getName());
        fragments.add(SpotFragment.newInstance(478, location2));
        fragments.add(PubFragment.newInstance(cityInfo.getProvince()));

        // Fragments must be added first because initViews builds the pager adapter from that list.
        initViews();
        loadCityDetail();
        updateTabs(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int pageIndex) {
        this.currentTab = pageIndex;
        updateTabs(pageIndex);
    }

}
