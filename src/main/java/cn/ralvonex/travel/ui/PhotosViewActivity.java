/*
 * Product-photo pager that shows a list of image URLs one per page, with an "n/total" indicator
 * and an action that saves the current photo. onCreate gathers the URLs from a PoiDetail passed as
 * "constant_data", or else from a "constant_photos" string list. When it finds none it closes
 * before any view is set up, so every later method can rely on a non-empty photoUrls and bound
 * views. The page listener keeps currentIndex and the indicator in step with swipes. The download
 * button copies the current image from the loader's disk cache to a file whose name is derived
 * from its URL.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.model.PoiDetail;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.FixedViewPager;
import cn.ralvonex.util.CacheManager;
import cn.ralvonex.util.UiUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotosViewActivity extends ActivityExBase implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ImageButton backButton;
	private Button downloadButton;
	private TextView titleView;
	ImageLoader imageCache;
	private SettingsStore dataService;
	DisplayImageOptions displayOptions;

	private ViewPager viewPager;

	private TextView pageIndicator;
	
	private View bottomBar; // bottom bar
	
	private View topBar;
	
	private int photoCount = 0;
	
	private PhotoPagerAdapter pagerAdapter;
	private int currentIndex = 0;

	private String title = null;
	private List photoUrls = new ArrayList();

	/**
	 * Returns the argument as a String, or null for null or for any other type, so an adapter page
	 * that is not a string reads as "no URL". Calls that pass an int resource id, as in saveImage,
	 * bind to the inherited getString(int) instead, because that match needs no boxing.
	 */
	String getString(Object object) {
		if (object == null || (object instanceof String == false)) {
			return null;
		} else {
			return (String) object;
		}
	}

	private void initViews() {
		topBar = findViewById(R.id.topbar);
		backButton = (ImageButton) findViewById(R.id.photos_back);
		downloadButton = (Button) findViewById(R.id.view_topbar_merchant_favorite);
		titleView = (TextView) findViewById(R.id.title);

		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		if (TextUtils.isEmpty(title)) {
			titleView.setText(R.string.browse_photos);
		} else {
			titleView.setText(title);
		}

		viewPager = (FixedViewPager) findViewById(R.id.photos_viewPager);
		
		pagerAdapter = new PhotoPagerAdapter(this, photoUrls);
		viewPager.setAdapter(pagerAdapter);

		// The gap between neighbouring photos is 20 dp, converted to pixels for the current screen
		// density.
		final int pageMargin = UiUtils.dpToPx(this, 20);
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(this);

		bottomBar = findViewById(R.id.layout_bottom);
		pageIndicator = (TextView) findViewById(R.id.viewPager_page_indicator);

	}

	/**
	 * Shows a 1-based position: index 0 of 5 photos reads "1/5". photoCount is set in onCreate
	 * before the first call.
	 */
	private void updatePageIndicator(int pageIndex) {
		pageIndicator.setText((pageIndex + 1) + "/" + photoCount);
	}

	/**
	 * A null file means the image is not in the disk cache, and nothing is saved. Otherwise
	 * CacheManager derives the destination from the URL, and the copy runs as a SaveImageTask
	 * inside a ProgressTask that shows the saving_image text.
	 */
	private void saveImage(File src, String url) {
		if (src != null) {
			String from = src.getPath();
			String to = CacheManager.getFileName(this, url);
			SaveImageTask task = new SaveImageTask(this, from);
			new ProgressTask(this, dataService, task, to,
					getString(R.string.saving_image)).execute(new Void[0]);
		}
	}

	private void downloadCurrentPhoto() {
		String url = currentPhotoUrl();
		if (!TextUtils.isEmpty(url)) {
			// Only a photo that the loader has already written to its disk cache can be saved; no
			// download is started here.
			File src = imageCache.getDiskCache().get(url);
			saveImage(src, url);
		}
	}

	private String currentPhotoUrl() {
		return getString(pagerAdapter.getPage(viewPager
				.getCurrentItem()));
	}

	/**
	 * Each bar flips on its own visibility, so the two bars stay in step only while they start in
	 * the same state.
	 */
	final void toggleChrome() {
		if (bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
		if (topBar.getVisibility() == View.GONE) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photos_back) {
			finish();
		} else if (v.getId() == R.id.view_topbar_merchant_favorite) {
			downloadCurrentPhoto();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_photoview);
		
		Intent intent = getIntent();
		BaseBean item = (BaseBean) intent.getSerializableExtra("constant_data");
		// 加载进入的索引
		currentIndex = intent.getIntExtra("constant_pageIndex", 0);
		if (item instanceof PoiDetail) {
			PoiDetail detailItem = (PoiDetail) item;
			title = detailItem.getName();
			String[] pics = detailItem.getPics();
			
			for (int i = 0; i < pics.length; i++) {
				photoUrls.add(pics[i]);
			}
		} else {
			// This is the source used when the extra is not a PoiDetail; a missing or empty list
			// adds nothing.
			List list = intent.getStringArrayListExtra("constant_photos");
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext())
					photoUrls.add((String) iterator.next());
			}
		}

		// Returning here skips view setup entirely, so no adapter or listener is bound for an
		// empty photo set.
		if (photoUrls == null || photoUrls.size() < 1) {
			finish();
			return;
		}
		
		photoCount = photoUrls.size();
		
		dataService = new TravelPreferencesImpl(this);
		displayOptions = ImageOptions.imageOptions;
		imageCache = ImageLoaderConfig.getImageLoader(this);

		initViews();
		
		// The explicit indicator update covers the start page: a setCurrentItem to the page the
		// pager already holds, such as 0, does not notify onPageSelected.
		viewPager.setCurrentItem(currentIndex);
		updatePageIndicator(currentIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Runs on each swipe and refreshes the 1-based indicator for the new page.
		currentIndex = position;
		updatePageIndicator(position);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
