/*
 * Hosts a three-tab filter bar for city, theme and type over two child fragments added to the
 * activity's fragment manager: a behind fragment that receives the chosen filters and an above
 * panel that slides down to pick a value. Tapping a tab highlights it and shows the panel on the
 * matching page, and tapping the same tab again clears the highlight and hides the panel. Each
 * on*Changed callback updates a tab label, closes the panel and clears the highlight through
 * resetTab, then forwards the selection to the behind fragment. fragmentManager is set in onCreate
 * and must exist before onCreateView, which either creates the children or re-fetches them from
 * the saved Bundle. A location request is started once the view exists, and handleMessage writes
 * its text into the city label.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.BaseRequest;
import cn.ralvonex.travel.callback.LocationHelper;
import cn.ralvonex.travel.callback.RequestListener2;
import cn.ralvonex.travel.model.PreferCityBo;
import cn.ralvonex.travel.model.SortOptionBo;
import cn.ralvonex.travel.model.ThemeBo;
import cn.ralvonex.util.UiUtils;

public class PreferCityTabFragment extends PreferCityBaseFragment implements
        Handler.Callback, View.OnClickListener {
    private static String tag = PreferCityTabFragment.class.getSimpleName();
    private PreferCityAboveFragment aboveFragment;
    private PreferCityBehindFragment behindFragment;
    private View rootView;
    private View tabCity;
    private TextView cityText;
    private View tabTheme;
    private TextView themeText;
    private View tabType;
    private TextView typeText;
    /**
     * Mirrors whether the above panel was last shown or hidden; it is saved and restored with the
     * instance state.
     */
    private boolean aboveShown;
    private FragmentManager fragmentManager;
    /**
     * Holds 0 when no tab is highlighted, otherwise one of REFERCITY, REFERTHEME or REFERTYPE.
     */
    private int selectedTab;

    RequestListener2 monitor;
    Handler handler;

    private static final int REFERCITY = 1;
    private static final int REFERTHEME = 2;
    private static final int REFERTYPE = 3;

    /**
     * Toggles a tab. From 0, tapping city sets 1, highlights city and opens the panel on the City
     * page. Tapping city again resets to 0, whitens all tabs and hides the panel. Tapping theme
     * while city is open sets 2 and only switches the page, because showAboveFor skips the show
     * transaction when the panel is already visible.
     */
    private void selectTab(final int id) {
        if (selectedTab == id) {
            selectedTab = 0;
            updateTabBackground(selectedTab);
            hideAbove();
        } else {
            selectedTab = id;
            updateTabBackground(selectedTab);
            switch (id) {
                case REFERCITY:
                    showAboveFor(REFERCITY);
                    break;
                case REFERTHEME:
                    showAboveFor(REFERTHEME);
                    break;
                case REFERTYPE:
                    showAboveFor(REFERTYPE);
            }
        }
    }

    /**
     * Re-fetches both children under the same keys that onSaveInstanceState used. The panel is
     * hidden whatever value aboveShown is restored to.
     */
    private void restoreState(final Bundle savedInstanceState) {
        aboveFragment = (PreferCityAboveFragment) fragmentManager
                .getFragment(savedInstanceState, "fragment_above");

        behindFragment = (PreferCityBehindFragment) fragmentManager
                .getFragment(savedInstanceState, "fragment_behind");

        aboveShown = savedInstanceState.getBoolean("shown_above");

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(aboveFragment);
        ft.commit();
    }

    /**
     * Exactly one tab gets the line colour, and 0 or any unknown value whitens all three.
     */
    private void updateTabBackground(int tabNo) {
        switch (tabNo) {
            case REFERCITY:
                tabCity.setBackgroundResource(R.color.line);
                tabTheme.setBackgroundResource(android.R.color.white);
                tabType.setBackgroundResource(android.R.color.white);
                break;
            case REFERTHEME:
                tabCity.setBackgroundResource(android.R.color.white);
                tabTheme.setBackgroundResource(R.color.line);
                tabType.setBackgroundResource(android.R.color.white);
                break;
            case REFERTYPE:
                tabCity.setBackgroundResource(android.R.color.white);
                tabTheme.setBackgroundResource(android.R.color.white);
                tabType.setBackgroundResource(R.color.line);
                break;
            default:
                tabCity.setBackgroundResource(android.R.color.white);
                tabTheme.setBackgroundResource(android.R.color.white);
                tabType.setBackgroundResource(android.R.color.white);
                break;
        }
    }

    private void bindViews() {
        tabCity = rootView.findViewById(R.id.fm_prefercity_city_tab);
        tabTheme = rootView.findViewById(R.id.fm_prefercity_theme_tab);
        tabType = rootView.findViewById(R.id.fm_prefercity_type_tab);
        cityText = (TextView) rootView.findViewById(R.id.fm_prefercity_city_text);
        themeText = (TextView) rootView.findViewById(R.id.fm_prefercity_theme_text);
        typeText = (TextView) rootView.findViewById(R.id.fm_prefercity_type_text);
        // Each tab gets a third of the screen width, truncated by integer division, so a 1080 px
        // or 1081 px screen gives 360 px per tab. One LayoutParams instance is shared by all three
        // tabs.
        int width = UiUtils.getScreenWidth(getActivity()) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.FILL_PARENT);
        tabCity.setLayoutParams(params);
        tabTheme.setLayoutParams(params);
        tabType.setLayoutParams(params);
        tabCity.setOnClickListener(this);
        tabTheme.setOnClickListener(this);
        tabType.setOnClickListener(this);
    }

    /**
     * Plays the slide-in animation only when the panel is hidden, then always points it at the
     * requested page. Any id other than city or theme selects the Type page.
     */
    private void showAboveFor(final int id) {

        if (!aboveFragment.isVisible()) {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.share_down_in, 0);
            ft.show(aboveFragment);
            ft.commit();
        }

        if (id == REFERCITY) {
            aboveFragment.showTab(PreferType.City);
        } else if (id == REFERTHEME) {
            aboveFragment.showTab(PreferType.Theme);
        } else {
            aboveFragment.showTab(PreferType.Type);
        }

        aboveShown = true;
    }

    /**
     * Both children go into separate containers in one transaction, with the panel hidden so only
     * the behind fragment is visible at first.
     */
    private void initFragments() {
        aboveFragment = new PreferCityAboveFragment();
        behindFragment = new PreferCityBehindFragment();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fm_prefercity_behind, behindFragment);
        ft.add(R.id.fm_prefercity_above, aboveFragment);
        ft.hide(aboveFragment);
        ft.show(behindFragment);
        ft.commit();
        aboveShown = false;
    }

    private void resetTab() {
        selectedTab = 0;
        hideAbove();
        updateTabBackground(selectedTab);
    }

    /**
     * Commits a hide with the slide-out exit animation even when the panel is already hidden.
     */
    private void hideAbove() {
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(0, R.anim.share_down_out);
        ft.hide(aboveFragment);
        ft.commit();
        aboveShown = false;
    }

    /**
     * Has the same effect as resetTab; it is the public way for other code to close the panel and
     * clear the highlight.
     */
    public void reset() {
        hideAbove();
        updateTabBackground(0);
        selectedTab = 0;
    }

    public void onCityChanged(final BaseRequest id, final PreferCityBo data) {

        if (data != null) {
            cityText.setText(data.getName());
        } else {
            cityText.setText(R.string.txt_locale_prefercity);
        }
        // 重置操作要在改变PreferCity之前。
        resetTab();
        // Forwards the selection only once the behind fragment exists and is attached.
        if (null != behindFragment && behindFragment.isAdded()) {
            behindFragment.onFilterSelected(id, data);
        }
    }

    /**
     * A null selection puts back the default label, and the panel closes before the behind
     * fragment is told.
     */
    public void onThemeChanged(final BaseRequest id, final SortOptionBo data) {
        if (data != null) {
            typeText.setText(data.getValue());
        } else {
            typeText.setText(R.string.txt_all_type);

        }
        // 重置操作要在改变PreferCity之前。
        resetTab();
        // Forwards the selection only once the behind fragment exists and is attached.
        if (null != behindFragment && behindFragment.isAdded()) {
            behindFragment.onFilterSelected(id, data);
        }
    }

    /**
     * A null selection puts back the default label, and the panel closes before the behind
     * fragment is told.
     */
    public void onTypeChanged(final BaseRequest id, final ThemeBo data) {
        if (data != null) {
            themeText.setText(data.getValue());
        } else {
            themeText.setText(R.string.txt_all_theme);
        }
        // 重置操作要在改变PreferCity之前。
        resetTab();
        if (null != behindFragment && behindFragment.isAdded()) {
            behindFragment.onFilterSelected(id, data);
        }
    }

    public boolean isAboveShown() {
        return aboveShown;
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // what == 2 reports a location timeout
        if (msg.what == 2) {
            UiUtils.showToastResource(getActivity(), R.string.txt_location_timeout);
        }

        final String text = (String) msg.obj;
        cityText.setText(text);
        return false;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fm_prefercity_city_tab:
                selectTab(REFERCITY);
                break;
            case R.id.fm_prefercity_theme_tab:
                selectTab(REFERTHEME);
                break;
            case R.id.fm_prefercity_type_tab:
                selectTab(REFERTYPE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        try {
            // The hosting activity must implement RequestListener2, otherwise view creation fails
            // with a RuntimeException.
            monitor = (RequestListener2) getActivity();
        } catch (ClassCastException e) {
            throw new RuntimeException("this activity must implements IPreferTransmitionMonitor");
        }
        handler = new Handler(this);
        // Inflating with a null root means the layout's own root layout params are not applied
        // from a parent.
        rootView = inflater.inflate(R.layout.fm_prefercity, null);
        bindViews();

        // A saved state means the children already exist in the fragment manager, so they are
        // looked up again rather than added a second time.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            initFragments();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The keys here must match those read in restoreState.
        fragmentManager.putFragment(outState, "fragment_above", aboveFragment);
        fragmentManager.putFragment(outState, "fragment_behind", behindFragment);
        outState.putBoolean("shown_above", aboveShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取定位
        LocationHelper.getInstance().requestLocation(getActivity(), new CityPickListener(this), 60);
    }
}
