/*
 * Hosts one of three filter panels, city, theme or type, inside the prefer_left_view container,
 * and switches between them on request. showTab builds each panel on first use and keeps it for
 * later switches. It swaps the panel's root view into the container, then refreshes it. showTab
 * relies on onCreateView having already stored the inflater and container.
 */
package cn.ralvonex.travel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonex.travel.R;

public class PreferCityAboveFragment extends PreferCityBaseFragment {
    static String TAG = PreferCityAboveFragment.class.getSimpleName();

    private ViewGroup container;
    private LayoutInflater inflater;

    private PreferFragmentBase cityView;
    private PreferFragmentBase themeView;
    private PreferFragmentBase typeView;

    public void showTab(PreferType type) {
        // The container is cleared first so only one panel is shown; an unmatched type leaves it
        // empty.
        container.removeAllViews();
        PreferFragmentBase view = null;
        switch (type) {
            case City:
                if (cityView == null) {
                    cityView = new CityListFragment(getActivity(), inflater);
                }
                view = cityView;
                break;
            case Theme:
                if (themeView == null) {
                    themeView = new ThemeListFragment(getActivity(), inflater);
                }
                view = themeView;
                break;
            case Type:
                if (typeView == null) {
                    typeView = new TypeListFragment(getActivity(), inflater);
                }
                view = typeView;
                break;
            default:
                break;
        }
        if (view != null) {
            container.addView(view.getRootView());
            view.refresh();
            // Only the city panel also shows the location city, after every refresh.
            if (view instanceof CityListFragment) {
                ((CityListFragment) view).showLocationCity();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent so it can be returned as the fragment's root; its left view
        // holds the panels.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.prefer_city_view, null);
        this.container = (ViewGroup) layout.findViewById(R.id.prefer_left_view);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
