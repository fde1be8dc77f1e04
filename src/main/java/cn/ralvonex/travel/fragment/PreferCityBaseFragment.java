/*
 * Abstract supertype shared by the prefer city fragments; it adds no members to BaseFragment.
 */
package cn.ralvonex.travel.fragment;

import cn.ralvonex.travel.tab.BaseFragment;

public abstract class PreferCityBaseFragment extends BaseFragment {
}
