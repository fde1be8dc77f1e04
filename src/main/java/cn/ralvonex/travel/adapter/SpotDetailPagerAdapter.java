/*
 * Pages a fixed list of Views using PagerAdapter's View-container callbacks, which cast the
 * container to ViewPager. Pages are added at child index 0 and removed by position. The returned
 * View is the page key, which makes isViewFromObject an identity check. saveState returns null, so
 * the pager stores no adapter state of its own.
 */
package cn.ralvonex.travel.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SpotDetailPagerAdapter extends PagerAdapter {
    private List views;

    public SpotDetailPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position), 0);
        // The same View is returned so that isViewFromObject can match it by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read back.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
