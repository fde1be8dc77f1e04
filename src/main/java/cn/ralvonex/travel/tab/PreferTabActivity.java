/*
 * Prefer tab screen that switches between a country page and a city page in two containers, driven
 * by a header tab bar, with a search button in the header. The country fragment is added on first
 * creation. The city fragment is added the first time its tab is chosen, and after that both are
 * only shown or hidden. Both fragments and the current tab are saved through the FragmentManager
 * and restored on recreation. Request results arriving in onComplete are routed by bean type to
 * the city fragment, and back presses are consumed while the city fragment reports isAboveShown.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.BaseRequest;
import cn.ralvonex.travel.callback.RequestListener2;
import cn.ralvonex.travel.callback.ViewClickListener;
import cn.ralvonex.travel.model.PreferCityBo;
import cn.ralvonex.travel.model.SortOptionBo;
import cn.ralvonex.travel.model.ThemeBo;
import cn.ralvonex.travel.fragment.PreferCityTabFragment;
import cn.ralvonex.travel.fragment.PreferCountryFragment;
import cn.ralvonex.travel.ui.PreferSearchActivity;
import cn.ralvonex.travel.view.UpbarTabView;

public class PreferTabActivity extends TabFragmentActivityBase implements
		OnClickListener, RequestListener2, ViewClickListener {

	static String className = PreferTabActivity.class.getSimpleName();

	private UpbarTabView tabView;// 位于窗口头部的标签（国内、境外）

	private PreferCountryFragment countryFragment;// “国内”页面
	private PreferCityTabFragment cityFragment;// “城市”页面

	private final int countryContainerId = R.id.country_container;
	private final int cityContainerId = R.id.city_container;
	private TextView searchButton;// 头部的“搜索”按钮
	private int currentTab;// 当前的标签

	/**
	 * Tab codes start at 1. In onItemClick, header position 0 maps to TAB_COUNTRY and every other
	 * position maps to TAB_CITY.
	 */
	private final int TAB_COUNTRY = 1;// “国内”标签代码
	private final int TAB_CITY = 2;// “城市”标签代码

	private void switchTab(int type) {
		// Any type other than the two codes only updates currentTab and changes no fragment.
		currentTab = type;
		FragmentTransaction ft;
		switch (type) {
		case TAB_COUNTRY:// 点击“国内”标签
			ft = getSupportFragmentManager().beginTransaction();
			// Country uses the down animations and city uses the up animations.
			ft.setCustomAnimations(R.anim.main_tab_footer_down_in,
					R.anim.main_tab_footer_down_out);
			ft.hide(cityFragment);
			ft.show(countryFragment);
			ft.commit();
			break;
		case TAB_CITY:// 点击“城市”标签
			ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.main_tab_footer_up_in,
					R.anim.main_tab_footer_up_out);
			// The city fragment goes into its container only on first use. Later switches just
			// toggle visibility, so its state is kept.
			if (!cityFragment.isAdded())
				ft.replace(cityContainerId, cityFragment);
			ft.hide(countryFragment);
			ft.show(cityFragment);
			ft.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads both fragments back by the keys that onSaveInstanceState wrote.
	 */
	private void restoreFragments(Bundle savedInstanceState) {
		FragmentManager manager = getSupportFragmentManager();
		countryFragment = (PreferCountryFragment) manager.getFragment(
				savedInstanceState, "fragment_country");
		cityFragment = (PreferCityTabFragment) manager.getFragment(
				savedInstanceState, "fragment_city");
		currentTab = savedInstanceState.getInt("current_tab");
		FragmentTransaction transaction = manager.beginTransaction();
		// A null city fragment means it was never added before saving. A fresh one is made and no
		// transaction is committed.
		if (cityFragment == null) {
			cityFragment = new PreferCityTabFragment();
		} else {
			// Otherwise the saved tab decides which of the two restored fragments is visible.
			if (currentTab == TAB_COUNTRY) {
				transaction.hide(cityFragment);
				transaction.show(countryFragment);
				transaction.commit();
			} else {
				transaction.hide(countryFragment);
				transaction.show(cityFragment);
				transaction.commit();
			}
		}

	}

	// 右上角搜索按钮的监听
	@Override
	public void onClick(View v) {
		// Only the search button id is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.search:
			Intent intent = new Intent();
			intent.setClass(this, PreferSearchActivity.class);
			startActivity(intent);
			break;
		default:
		}
	}

	// 头部标签点击事件处理
	@Override
	public void onItemClick(View v, int pos) {
		switch (pos) {
		case 0:// 选中“国内”标签
			switchTab(TAB_COUNTRY);
			break;
		default:// 选中“城市”标签
			switchTab(TAB_CITY);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化布局
		setContentView(R.layout.activity_prefer_tab);
		// 初始化UI控件
		initViews();

		// 切换Fragment到前台
		if (savedInstanceState != null) {// 如果有之前保存的Fragment，恢复Fragment，并显示恢复之前的状态
			restoreFragments(savedInstanceState);
		} else {// 如果还没有创建Fragment。开始创建新的Fragment
			countryFragment = new PreferCountryFragment();// 创建“国内”标签页
			cityFragment = new PreferCityTabFragment();// 创建“城市”标签页
			showCountryTab();// 显示“国内”标签页
		}
	}

	private void initViews() {
		// 头部的搜索按钮
		searchButton = (TextView) findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		// 添加头部的标签
		tabView = (UpbarTabView) findViewById(R.id.tabview);
		tabView.setUpbarTabViewListener(this);
	}

	private void showCountryTab() {
		// 显示“国内”标签
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// replace puts the country fragment into its container on first creation.
		ft.replace(countryContainerId, countryFragment);
		ft.commit();
		currentTab = TAB_COUNTRY;
	}

	@Override
	public void onComplete(BaseRequest request, BaseBean object) {
		// Dispatches on the bean's runtime type: city results, theme results and sort options each
		// go to a different city fragment method. Any other type is dropped.
		if (object instanceof PreferCityBo) {
			forwardPreferItem(request, (PreferCityBo) object);
		} else if (object instanceof ThemeBo) {
			// The cast selects the private ThemeBo overload, so this calls that overload rather
			// than recursing into this method.
			onComplete(request, (ThemeBo) object);
		} else if (object instanceof SortOptionBo) {
			forwardSceneItem(request, (SortOptionBo) object);
		}
	}

	private void forwardPreferItem(BaseRequest request, PreferCityBo bo_) {
		// Results are ignored while there is no city fragment.
		if (this.cityFragment != null) {
			this.cityFragment.onCityChanged(request, bo_);
		}
	}

	private void forwardSceneItem(BaseRequest request, SortOptionBo bo_) {
		if (this.cityFragment != null) {
			this.cityFragment.onThemeChanged(request, bo_);
		}
	}

	private void onComplete(BaseRequest request, ThemeBo bo) {
		if (this.cityFragment != null) {
			this.cityFragment.onTypeChanged(request, bo);
		}
	}

	public boolean isCityTabSelected() {
		// Returns the city fragment's isAboveShown whichever tab is current, so cityFragment must
		// be non-null here.
		return this.cityFragment.isAboveShown();
	}

	@Override
	public boolean handleBackPressed() {
		// Returns true only when the back press was consumed by resetting the city fragment; the
		// base class returns false.
		boolean isHandled = false;
		if (isCityTabSelected()) {
			this.cityFragment.reset();
			isHandled = true;
		}
		return isHandled;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Fragments are put into the bundle before super saves state, under the keys that
		// restoreFragments reads.
		getSupportFragmentManager().putFragment(outState, "fragment_country",
				countryFragment);
		// The city fragment is stored only once it has been added, so restoreFragments may get
		// null for it and create a new one.
		if (cityFragment.isAdded())
			getSupportFragmentManager().putFragment(outState, "fragment_city",
					cityFragment);
		outState.putInt("current_tab", currentTab);
		super.onSaveInstanceState(outState);
	}

}
