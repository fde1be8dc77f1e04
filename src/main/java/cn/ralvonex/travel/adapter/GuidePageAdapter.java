/*
 * Pages a fixed list of prebuilt Views. instantiateItem adds the View at a position to the
 * container and returns that same View as the page key, so isViewFromObject can be a plain
 * identity check. destroyItem removes the View again, so it has no parent when the pager later
 * asks for that position once more.
 */
package cn.ralvonex.travel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    String className = GuidePageAdapter.class.getSimpleName();
    private List pageViews;

    public GuidePageAdapter(List pageViews) {
        super();
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the list, not through the passed object. For list
        // pages the two are the same View.
        container.removeView((View) pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) pageViews.get(position));
        return pageViews.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
