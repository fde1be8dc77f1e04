/*
 * Hosts the app's four tabs, each a separate activity, and controls leaving the app. Back goes
 * first to the current tab's handleBackPressed; if that does not handle it, the first press sets
 * TravelApplication's busy flag and shows a toast, and a second press while busy finishes.
 * onTabChanged clears the busy flag, and a ResetBusyRunnable is posted 5 seconds after the first
 * press. onMainThread, delivered through ListenerManager, sets returnToFirstTab, which a later
 * onNewIntent with constant_type 1 uses to jump to the first tab.
 */
package cn.ralvonex.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.listener.MainThreadListener;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.tab.ForumTabActivity;
import cn.ralvonex.travel.tab.MyTabActivity;
import cn.ralvonex.travel.tab.NearbyTabActivity;
import cn.ralvonex.travel.tab.PreferTabActivity;
import cn.ralvonex.travel.tab.TabFragmentActivityBase;
import cn.ralvonex.travel.ui.TabActivityBase;
import cn.ralvonex.util.UiUtils;

/**
 * 主Activity，包含标签栏
 * 
 * 
 */
public class MainActivity extends TabActivityBase implements TabHost.OnTabChangeListener, MainThreadListener {

	private final String TAG = MainActivity.class.getSimpleName();

	SettingsStore trackerHelper;

	private boolean returnToFirstTab = false;

	/**
	 * Each tab's tag is "tab" plus its title resource id, so tags stay distinct as long as the
	 * titles differ.
	 */
	private void addTab(int titleResId, int iconResId, Class<?> activityClass) {
		// 这里能够得到TabHost 的实例

		TabHost tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		// 这个Intent 调用onCreate 了吗？没有，这里只是作为一个参数传递给Android，由它来控制何时调用
		Intent intent = new Intent(this, activityClass);
		// 初始化一个TabSpec，包括名字和要启动的Activity
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + titleResId);

		// attachToRoot is false because tabHost.addTab attaches the indicator itself.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(titleResId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);

	}

	// 初始化Tab
	private void setupTabs() {
		// 发现Tab
		addTab(R.string.tab_finds, R.drawable.find, PreferTabActivity.class);
		//附近
		addTab(R.string.tab_nearby, R.drawable.tab_nearby, NearbyTabActivity.class);
		// 论坛Tab
		addTab(R.string.tab_forum, R.drawable.forum, ForumTabActivity.class);
		// 我的Tab
		addTab(R.string.tab_my, R.drawable.my, MyTabActivity.class);
		// MyTabActivity是否需要登陆
		
		getTabWidget().getChildAt(3).setOnClickListener(new MainLoginClickListener(this));
	}

	@Override
	public void onMainThread() {
		returnToFirstTab = true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// Only the ACTION_DOWN of Back is intercepted; its ACTION_UP and all other keys go to the
		// default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			TabFragmentActivityBase activity = null;
			try {
				// The cast fails when the current tab activity is not a TabFragmentActivityBase,
				// and the catch treats that as having no handler.
				activity = (TabFragmentActivityBase) getCurrentActivity();
			} catch (Exception e) {
				activity = null;
			}
			if (activity != null && activity.handleBackPressed()) {
				// 如果activity处理了back键，则此处不处理
				handled = true;
			} else {
				// 用户处于繁忙状态，关闭应用
				if (TravelApplication.isBusy()) {
					finish();
				} else {
					// 设定状态为繁忙
					TravelApplication.setBusy(true);
					// 提示用户再按一次退出
					UiUtils.showToastResource(this, R.string.confirm_exit);
					// The Handler posts to the main thread's looper, so the runnable runs 5000 ms
					// later on the UI thread.
					new Handler().postDelayed(new ResetBusyRunnable(this), 5000); // 5秒后自动回到不繁忙
				}
				handled = true;
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Both an OK result and request code 101 are needed before the fourth tab (index 3) is
		// selected.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			// 跳转到我的标签上
			getTabHost().setCurrentTab(3);
		}
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.trackerHelper = new TravelPreferencesImpl(this);
		setContentView(R.layout.tab_main);
		// Registering here lets onMainThread arm returnToFirstTab for later onNewIntent calls.
		ListenerManager.getInstance().addListener(this);
		setupTabs();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.v(TAG, "main_onnewintent");
		Bundle bundle = intent.getExtras();
		// getExtras() is null when the intent has no extras; type is then 0.
		int type = bundle != null ? bundle.getInt("constant_type") : 0;
		if (type == 1) {
			// The jump happens once per onMainThread call, since the flag is cleared after use.
			if (returnToFirstTab) {
				getTabHost().setCurrentTab(0);
				returnToFirstTab = false;
			}
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// 当Tab切换的时候将重置繁忙状态设置为不繁忙
		TravelApplication.setBusy(false);
	}
}
