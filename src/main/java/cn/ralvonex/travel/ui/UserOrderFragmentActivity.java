/*
 * Shows the user's orders in a view pager with three pages (all, not paid, not consumed) and keeps
 * three text tabs above it in sync. Tab clicks and swipes both go through selectTab, which
 * highlights one tab and moves the pager, while currentTab records the page index. Pages are
 * indexed 0 for all, 1 for not paid and 2 for not consumed; the first, third and second tabs map
 * to those indices in that order. On recreation only the current page's fragment is saved and put
 * back into its slot, and the other two are created anew.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.MyFragmentPagerAdapter;
import cn.ralvonex.travel.fragment.OrderStatus;
import cn.ralvonex.travel.fragment.UserOrderFragment;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.view.UpbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单Activity
 *
 */
public class UserOrderFragmentActivity extends TravelFragmentActivityBase
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ViewActionListener {
    private TextView tabSecond;
    private TextView tabThird;
    private TextView tabFirst;
    /**
     * Page index, 0 to 2, of the selected tab. It is saved and restored across recreation.
     */
    private int currentTab = 0;
    private SettingsStore dataService;
    private UpbarView upbarView;
    private ViewPager pager;
    /**
     * Pager pages in a fixed order. onCreate or restoreState must fill all three before initViews
     * builds the adapter.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Login flag passed to every order fragment and kept across recreation.
     */
    private boolean loggedIn = false;

    /**
     * 初始化视图
     */
    private void initViews() {
        tabSecond = (TextView) findViewById(R.id.user_tab_second);
        tabThird = (TextView) findViewById(R.id.user_tab_third);
        tabFirst = (TextView) findViewById(R.id.user_tab_first);
        tabThird.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        upbarView = (UpbarView) findViewById(R.id.up_bar_view);
        upbarView.setUpbarCallbackListener(this);
        pager = (ViewPager) findViewById(R.id.orderviewpager);
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Calling selectTab with the restored or default index highlights the matching tab and
        // shows that page from the start.
        pager.setOnPageChangeListener(this);
        selectTab(currentTab);
    }

    /**
     * Gives the tab for page idx the rounded background and white text, resets the other two to
     * the normal color, then moves the pager. An index outside 0 to 2 only moves the pager.
     */
    private void selectTab(int idx) {
        int titleTextColor = getResources().getColor(R.color.bar_normal_fill);
        int wightTextColor = getResources().getColor(android.R.color.white);
        switch (idx) {
        case 0:
            tabFirst.setBackgroundResource(R.drawable.bar_cornor);
            tabFirst.setTextColor(wightTextColor);
            tabSecond.setBackgroundResource(0);
            tabSecond.setTextColor(titleTextColor);
            tabThird.setBackgroundResource(0);
            tabThird.setTextColor(titleTextColor);
            break;
        case 1:
            tabThird.setBackgroundResource(R.drawable.bar_cornor);
            tabThird.setTextColor(wightTextColor);
            tabSecond.setBackgroundResource(0);
            tabSecond.setTextColor(titleTextColor);
            tabFirst.setBackgroundResource(0);
            tabFirst.setTextColor(titleTextColor);
            break;
        case 2:
            tabSecond.setBackgroundResource(R.drawable.bar_cornor);
            tabSecond.setTextColor(wightTextColor);
            tabFirst.setBackgroundResource(0);
            tabFirst.setTextColor(titleTextColor);
            tabThird.setBackgroundResource(0);
            tabThird.setTextColor(titleTextColor);
            break;
        default:
            break;
        }
        // When this moves the pager, onPageSelected calls back with the same index and re-applies
        // the same highlight.
        pager.setCurrentItem(idx);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int idx) {
        // Swipes update currentTab, so onSaveInstanceState stores the page that is visible.
        currentTab = idx;
        selectTab(idx);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAction(View v, int actionId, String title) {
        if (actionId == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The second tab opens page 2 (not consumed) and the third tab opens page 1 (not paid).
        // Any other view falls back to page 0.
        switch (v.getId()) {
        case R.id.user_tab_first:
            currentTab = 0;
            break;
        case R.id.user_tab_second:
            currentTab = 2;
            break;
        case R.id.user_tab_third:
            currentTab = 1;
            break;
        default:
            currentTab = 0;
            break;
        }
        selectTab(currentTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_fragment);
        dataService = new TravelPreferencesImpl(this);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            // On a fresh start the login flag comes from the constant_data extra, defaulting to
            // false, and three new fragments are created.
            loggedIn = getIntent().getExtras().getBoolean("constant_data", false);
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERALL, loggedIn));
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTPAID, loggedIn));
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTCONSUMED, loggedIn));
        }
        initViews();
    }

    private void restoreState(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // The saved fragment goes back at index currentTab, and the other two slots get new
        // instances. For example, currentTab 2 yields new all and not-paid fragments followed by
        // the restored one. An index outside 0 to 2 leaves the list empty.
        currentTab = savedInstanceState.getInt("current_tab");
        loggedIn = savedInstanceState.getBoolean("loginstatus");
        UserOrderFragment fragment = (UserOrderFragment) fm.getFragment(savedInstanceState, "fragment_ordernotcomsumed");
        if (currentTab == 0) {
            fragments.add(fragment);
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTPAID, loggedIn));
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTCONSUMED, loggedIn));
        } else if (currentTab == 1) {
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERALL, loggedIn));
            fragments.add(fragment);
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTCONSUMED, loggedIn));
        } else if (currentTab == 2) {
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERALL, loggedIn));
            fragments.add(UserOrderFragment.newInstance(OrderStatus.ORDERNOTPAID, loggedIn));
            fragments.add(fragment);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // Only the current page's fragment is stored, under the single key that restoreState reads
        // back.
        Fragment fragment = fragments.get(currentTab);
        fm.putFragment(savedInstanceState, "fragment_ordernotcomsumed", fragment);
        savedInstanceState.putInt("current_tab", currentTab);
        savedInstanceState.putBoolean("loginstatus", loggedIn);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
