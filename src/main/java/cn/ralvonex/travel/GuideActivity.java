/*
 * Shows a four-page introduction in a ViewPager with a circle indicator. Each page is inflated
 * from one layout and filled from the three resource arrays at the same index, and only the last
 * page shows the enter button, wired to GuideButtonListener. onCreate records the app version code
 * through setFontSize, marks the user logged out, then builds the pager.
 */
package cn.ralvonex.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.travel.adapter.GuidePageAdapter;
import cn.ralvonex.travel.settings.TravelPreferences;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.ui.ActivityExBase;
import cn.ralvonex.util.AppInfo;
import cn.ralvonex.util.AppInfoHolder;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ActivityExBase {

	private static final String TAG = GuideActivity.class.getSimpleName();

	/**
	 * The three arrays are parallel: the page count comes from IMAGE_RES_IDS, so TITLE_RES_IDS and
	 * DESC_RES_IDS need at least as many entries.
	 */
	private static final int[] TITLE_RES_IDS = { R.string.guide_page1_title, R.string.guide_page2_title,
			R.string.guide_page3_title, R.string.guide_page4_title };

	private static final int[] DESC_RES_IDS = { R.string.guide_page1_desc, R.string.guide_page2_desc, R.string.guide_page3_desc,
			R.string.guide_page4_desc };

	private static final int[] IMAGE_RES_IDS = { R.drawable.guide_page1_image, R.drawable.guide_page2_image,
			R.drawable.guide_page3_image, R.drawable.guide_page4_image };
	private TravelPreferences pageHelper;

	private ViewPager viewPager;

	private CirclePageIndicator pageIndicator;

	private void initViewPager() {

		List<View> viewPagerList = createPageViews();
		// Create an adapter with the list
		GuidePageAdapter pagerAdapter = new GuidePageAdapter(viewPagerList);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter must be set before the indicator is attached, because
		// CirclePageIndicator.setViewPager rejects a pager without an adapter.
		viewPager.setAdapter(pagerAdapter);

		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFillColor(getResources().getColor(R.color.orange));
	}

	private List createPageViews() {
		List<View> pageViews = new ArrayList<View>();

		// Creating the individual pages
		int imageResId = 0;
		View pagerView = null;
		ImageView imageView = null;
		TextView titleTextView = null;
		TextView descTextView = null;
		TextView enterTextView = null;

		for (int i = 0; i < IMAGE_RES_IDS.length; i++) {
			// With a null parent, the root's layout_ attributes are ignored, and the pager
			// supplies its own layout params when it adds the view.
			pagerView = LayoutInflater.from(this).inflate(R.layout.guide_pager_view, null);
			pageViews.add(pagerView);

			imageView = (ImageView) pagerView.findViewById(R.id.guide_imageView);
			titleTextView = (TextView) pagerView.findViewById(R.id.guide_title);
			descTextView = (TextView) pagerView.findViewById(R.id.guide_desc);
			enterTextView = (TextView) pagerView.findViewById(R.id.enter_button);

			imageResId = IMAGE_RES_IDS[i];
			imageView.setImageResource(imageResId);
			titleTextView.setText(TITLE_RES_IDS[i]);
			descTextView.setText(DESC_RES_IDS[i]);

			// 仅仅在最后一页显示进入按钮
			if (i == IMAGE_RES_IDS.length - 1) {
				enterTextView.setVisibility(View.VISIBLE);
				enterTextView.setOnClickListener(new GuideButtonListener(this));
			}

		}

		return pageViews;
	}

	/**
	 * finish() drops the guide from the back stack, so Back in MainActivity does not return here.
	 */
	final void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_view);
		pageHelper = new TravelPreferencesImpl(this);
		AppInfo appInfo = AppInfoHolder.getAppInfo(this);
		// The version code is written through setFontSize, and the login state is reset to false
		// every time the guide opens.
		pageHelper.setFontSize(appInfo.getVersionCode());
		pageHelper.setLoggedIn(false);
		initViewPager();
	}

}
