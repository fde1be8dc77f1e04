/*
 * Nearby tab screen that shows three pages (forum notes, themes, spots) for one city in a
 * ViewPager, with three matching tab labels. On first creation it requests a location and shows
 * the loading view. A usable fix fills the pages, while a failure opens the city list for a
 * result. A city picked there either fills the still-empty pager or is broadcast to each fragment
 * recorded in onAttachFragment. The tab position, chosen city, location and failure flag survive
 * recreation, and onCreate rebuilds the pages from whichever city or location was saved.
 */
package cn.ralvonex.travel.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Location2;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.MyFragmentPagerAdapter;
import cn.ralvonex.travel.callback.LocationCallback;
import cn.ralvonex.travel.callback.LocationHelper;
import cn.ralvonex.travel.fragment.ForumNoteFragment;
import cn.ralvonex.travel.fragment.SpotFragment;
import cn.ralvonex.travel.fragment.ThemeFragment;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.ui.CityListActivity;
import cn.ralvonex.travel.view.LoadView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//附近
public class NearbyTabActivity extends TabFragmentActivityBase implements
		OnPageChangeListener, OnClickListener, LocationCallback {

	/**
	 * Request code used for every city list launch from this screen and its click listeners.
	 */
	public final int cityRequestCode = 1001;

	private TextView firstTab;
	private TextView thirdTab;
	private TextView secondTab;

	/**
	 * 当前显示的标签
	 */
	private int currentTab = 0;

	/**
	 * Every fragment attached to this activity, kept as a CitySelectedListener so that a later
	 * city change reaches all of them. Entries are only ever added.
	 */
	private List attachedFragments = new ArrayList();// 已经关联的fragment
	/**
	 * Backing list of the pager adapter. It stays empty until a city or location arrives, and its
	 * size serves as the check for whether the pages are already built.
	 */
	private final List pageFragments = new ArrayList();
	private MyFragmentPagerAdapter pagerAdapter;
	// 右上角当前区域记录,目前只记录了城市
	private CityInfo cityBo = null;
	// 右上角当前区域记录和左下角定位的区域标记
	Location2 location = null;

	/**
	 * Last chosen city or location, replayed to each fragment as it attaches.
	 */
	private BaseBean entity = null;
	private ViewPager pager;
	private TextView cityTitle;

	private LoadView loadView;

	/**
	 * Stays true until a location with a city name arrives. NearbyCityClickListener reads it to
	 * decide whether to pass the location along.
	 */
	boolean locationFailed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_tab);
		// The views and the adapter must exist before restoring, because addPageFragments notifies
		// the adapter and the title is set below.
		initViews();
		// 第一次需要下载区域信息，如果没有历史记录
		if (savedInstanceState != null) {
			// 恢复tab位置
			currentTab = savedInstanceState.getInt("mPos");
			// 恢复右上角当前地区
			entity = (CityInfo) savedInstanceState.getSerializable("mEntity");
			// 恢复右上角当前地区
			cityBo = (CityInfo) savedInstanceState.getSerializable("mCityBo");
			// 恢复左下角当前定位地区
			location = (Location2) savedInstanceState
					.getSerializable("mLocation");
			// If the key is missing, this defaults to failed, so no location is passed to the city
			// list.
			locationFailed = savedInstanceState.getBoolean(
					"isLocationFailed", true);
			// When neither a city nor a location was restored, the title shows only the suffix.
			String cityName = "";
			// A chosen city wins over the located position when both were saved.
			if (cityBo != null) {
				cityName = cityBo.getName();
				addPageFragments(cityBo);
			} else if (location != null) {
				cityName = location.getCity();
				addPageFragments(location);
			} else {
				// 缺少地区信息时重新定位
				LocationHelper.getInstance().requestLocation(this, this);
				// The loading view stays visible while the new location request runs.
				loadView.setVisibility(View.VISIBLE);
			}

			// replace removes every 市 in the name, not only a trailing one, before the nearby
			// suffix is appended.
			cityTitle.setText(cityName.replace("市", "") + "周边");

		}
		// This runs on both paths, so the label highlight matches currentTab, which is 0 on first
		// creation.
		selectTab(currentTab);// 重新选择恢复的页面
		if (savedInstanceState == null) {
			// 第一次请求应用需要重新定位区域
			LocationHelper.getInstance().requestLocation(this, this);
			loadView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		cityTitle = (TextView) findViewById(R.id.citytitle);
		cityTitle.setOnClickListener(new NearbyCityClickListener(this));
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pageFragments);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		firstTab = (TextView) findViewById(R.id.firsttab);
		secondTab = (TextView) findViewById(R.id.secondtab);
		thirdTab = (TextView) findViewById(R.id.thirdtab);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		loadView = (LoadView) findViewById(R.id.loadView);
		findViewById(R.id.nearby_search).setOnClickListener(
				new NearbySearchClickListener(this));
	}

	// 选中某个Tab
	private void selectTab(int postion) {
		switch (postion) {
		case 0:
			highlightTab(firstTab, thirdTab, secondTab);
			break;
		case 1:
			highlightTab(secondTab, thirdTab, firstTab);
			break;
		case 2:
			highlightTab(thirdTab, firstTab, secondTab);
			break;
		}
	}

	/***
	 * 高亮显示选中的Tab，并设置其余两个Tab变成普通模式
	 * 
	 * @param focused
	 *            选中的Tab
	 * @param blur1
	 *            普通模式的Tab
	 * @param blur2
	 *            普通模式的Tab
	 */
	private void highlightTab(TextView focused, TextView blur1, TextView blur2) {
		int textColorBlur = getResources().getColor(R.color.black_02);
		int textColorFocus = getResources().getColor(android.R.color.white);
		// 选中某个Tab后的高亮显示
		focused.setBackgroundResource(R.drawable.themc_color_bg);
		focused.setTextColor(textColorFocus);
		// 模糊另外两个Tab的显示
		blur1.setBackgroundDrawable(null);
		// Clearing the background removes the highlight drawable from a tab that previously had
		// it.
		blur1.setTextColor(textColorBlur);
		blur2.setBackgroundDrawable(null);
		blur2.setTextColor(textColorBlur);
	}

	// 选中目的城市后添加3个标签的内容
	private void addPageFragments(BaseBean bo) {
		// The province comes from whichever of the two bean types was passed.
		String provinceName = "";
		boolean isCityBo = false;
		if (bo instanceof CityInfo) {
			provinceName = ((CityInfo) bo).getProvince();
			isCityBo = true;
		} else if (bo instanceof Location2) {
			provinceName = ((Location2) bo).getProvince();
			isCityBo = false;
		}
		// Insertion order fixes the page mapping: index 0 is forum notes, 1 is themes and 2 is
		// spots, matching firstTab, secondTab and thirdTab in selectTab.
		pageFragments
				.add(ForumNoteFragment.newInstance(1452, provinceName));
		pageFragments.add(ThemeFragment.newInstance(provinceName));
		// The spot page takes a Location2, so a chosen CityInfo is converted into one with just
		// city and province set.
		if (isCityBo) {
			// SpotFragment需要的是Location2类型
			Location2 cityLocation = new Location2();
			cityLocation.setCity((((CityInfo) bo).getName()));
			cityLocation.setProvince(provinceName);
			pageFragments.add(SpotFragment.newInstance(479, cityLocation));
		} else {
			pageFragments.add(SpotFragment.newInstance(477, (Location2) bo));
		}
		// Each call appends three pages, which is why every caller checks whether pageFragments is
		// still empty first.
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 定位完成
	 */
	@Override
	public void onLocationReceived(Location2 location, int resultCode) {
		// A result code of -1, a null location, or a location without a city name all count as
		// failure.
		if (resultCode == -1 || location == null
				|| TextUtils.isEmpty(location.getCity())) {
			// 定位失败，让用户选择城市
			loadView.showEmpty(R.string.location_forceget);
			// The empty view stays tappable so the user can reopen the city list later.
			loadView.setOnClickListener(new NearbyEmptyCityClickListener(this));
			Intent intent = new Intent(NearbyTabActivity.this,
					CityListActivity.class);
			intent.putExtra("constant_isnearbycityempty", true);
			// The list also opens at once, so the user is prompted without having to tap.
			startActivityForResult(intent, cityRequestCode);
			return;
		}
		loadView.showError();
		// Marks the location as usable, so later title taps pass it to the city list.
		locationFailed = false;
		NearbyTabActivity.this.location = location;
		// 用户已手动选择城市，保留其选择
		if (pageFragments.size() > 0) {
			return;
		}
		// Recorded so that fragments attaching later receive this location.
		entity = location;
		cityTitle.setText(location.getCity().replace("市", "") + "周边");
		addPageFragments(NearbyTabActivity.this.location);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is treated as a city pick, whatever the request code. A cancelled pick
		// leaves the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (loadView.getVisibility() == View.VISIBLE) {
				loadView.showError();
			}
			// The pick is either a Location2 or a CityInfo. Its type decides which field it
			// replaces and which name goes into the title.
			BaseBean bo = (BaseBean) data
					.getSerializableExtra("constant_data");
			entity = bo;
			String cityName = "";
			// 切换市成功
			if (bo instanceof Location2) {
				location = (Location2) bo;
				cityName = ((Location2) bo).getCity();
			} else if (bo instanceof CityInfo) {
				cityBo = (CityInfo) bo;
				cityName = cityBo.getName();
			}
			cityTitle.setText(cityName.replace("市", "") + "周边");

			// The first pick fills the empty pager. Later picks keep the pages and notify each
			// attached fragment instead; for example, after location has succeeded, a manual pick
			// only broadcasts.
			if (pageFragments.size() < 1) {
				// 直接选择市进来
				addPageFragments(bo);
			} else {
				// 切换新的市，刷新Fragment
				for (Iterator<CitySelectedListener> iterator = attachedFragments
						.iterator(); iterator.hasNext();) {
					CitySelectedListener lf = iterator.next();
					lf.onCitySelected(bo);
				}
			}
		}
	}

	@Override
	public void onAttachFragment(Fragment f) {
		super.onAttachFragment(f);
		// 记录已经在渲染的Fragment
		try {
			// Every attached fragment must implement CitySelectedListener; any other fragment
			// makes this screen throw.
			CitySelectedListener fragment = (CitySelectedListener) f;
			attachedFragments.add(fragment);
			// A fragment attaching after a city is known gets that city at once, so pages created
			// late still start with the current city.
			if (entity != null) {
				fragment.onCitySelected(entity);
			}
		} catch (ClassCastException e) {
			throw new ClassCastException(toString()
					+ " must implement onCitySelectedListener");
		}
	}

	/**
	 * ViewPager的滑动监听
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// nothing to do here
	}

	// ViewPager的滑动监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// nothing to do here
	}

	// 选择Tab的事件监听
	@Override
	public void onClick(View v) {

		// An unknown view id falls through to the first tab.
		int pos;
		switch (v.getId()) {
		case R.id.secondtab:
			pos = 1;
			currentTab = pos;
			break;
		case R.id.thirdtab:
			pos = 2;
			currentTab = pos;
			break;
		case R.id.firsttab:
		default:
			pos = 0;
			currentTab = pos;
			break;
		}
		selectTab(pos);
		// The highlight and the pager move together, so the labels and the visible page stay in
		// step.
		pager.setCurrentItem(pos);
	}

	// ViewPager选择页面的监听
	@Override
	public void onPageSelected(int position) {
		// Keeps currentTab in step when the user swipes instead of tapping a label.
		currentTab = position;
		selectTab(position);
	}

	// 保存当前界面的数据。
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved city and location are what onCreate uses to rebuild the pages.
		outState.putInt("mPos", currentTab);
		outState.putSerializable("mCityBo", cityBo);
		outState.putSerializable("mLocation", location);
		outState.putBoolean("isLocationFailed", locationFailed);
	}
}
