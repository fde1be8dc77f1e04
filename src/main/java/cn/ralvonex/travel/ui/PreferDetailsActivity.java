/*
 * Product screen for a Product passed as "constant_data". onCreate copies the product's
 * coordinates and name into the map model. initViews then fills in everything the Product itself
 * carries: name and prices in two floating panels, cover images, order state, the comment entry
 * and the address. The richer ProductDetail is fetched afterwards through a ProgressTask that
 * calls loadData and then onLoaded, which hands the result to showDetail. That detail is saved
 * with the instance state, so a recreated screen renders it without a request, while onClick
 * routes each button to the map, the dial sheet, ordering or login, comments or sharing.
 */
package cn.ralvonex.travel.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.PhotoLauncher;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferCoverAdaper;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.list.GeoUtils;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.mapapp.AppModel;
import cn.ralvonex.travel.model.LabeledItem;
import cn.ralvonex.travel.model.MerchantBo;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ProductDetail;
import cn.ralvonex.travel.model.TaggedValue;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.share.ShareDialog;
import cn.ralvonex.travel.share.TravelShareProvider;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.CaptureRelativeLayout;
import cn.ralvonex.travel.view.PreferScrollView;
import cn.ralvonex.travel.widget.ActionSheetBuilder;
import cn.ralvonex.travel.widget.OnActionSelectListener;
import cn.ralvonex.util.HtmlUtils;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详细信息
 *
 */
public class PreferDetailsActivity extends ActivityExBase implements
		View.OnClickListener, ProgressListener, OnActionSelectListener {

	@SuppressWarnings({ "UnusedDeclaration" })
	static final String TAG = PreferDetailsActivity.class.getSimpleName();
	
	private ViewPager coverPager;
	
	private PreferCoverAdaper coverAdapter;
	
	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageButton favoriteButton;
	private TextView addressText;
	private TextView merchantNameText;
	private TextView validityText;
	private TextView telephoneText;
	
	private TextView commentCountText;
	
	private CaptureRelativeLayout commentsContainer;
	private ImageView commentsArrow;
	private TextView emptyCommentsText;
	
	private TextView serviceText;
	private TextView presentPriceText;
	private TextView sellCountText;
	private TextView consumeNoticeText;
	
	private View phoneButton;

	private View topPanel;
	private View bottomPanel;

	private PreferScrollView scrollView;

	private TextView orderButton;

	private SettingsStore dataService;

	private WebView detailWebView;
	
	private Product item;
	private ProductDetail detail;

	/**
	 * Map target passed to MapActivity. Latitude, longitude and title come from the product in
	 * onCreate, and the address comes from initViews.
	 */
	private final AppModel location = new AppModel();

	/**
	 * Holds the merchant telephone number. It is offered in the call sheet.
	 */
	private String telephone;

	/**
	 * Built on the first tap of the call button and reused after that, so it keeps the telephone
	 * value that was current when it was built.
	 */
	private ActionSheetBuilder callSheet;

	/**
	 * Needs setContentView to have run and item to be set; it reads only the Product, since the
	 * ProductDetail is not loaded yet.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {

		scrollView = (PreferScrollView) findViewById(R.id.scroll_pager);
		topPanel = findViewById(R.id.buttons_top);
		bottomPanel = findViewById(R.id.buttons_bottom);
		orderButton = (TextView) findViewById(R.id.order);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		favoriteButton = (ImageButton) findViewById(R.id.btn_favorite);
		phoneButton = findViewById(R.id.merchant_call);

		coverPager = (ViewPager) findViewById(R.id.photos_viewPager);

		addressText = (TextView) findViewById(R.id.merchant_detail_address);
		merchantNameText = (TextView) findViewById(R.id.product_detail_merchant_name);
		validityText = (TextView) findViewById(R.id.product_detail_valid);
		telephoneText = (TextView) findViewById(R.id.product_detail_contact);
		commentCountText = (TextView) findViewById(R.id.prefer_comments_count);
		detailWebView = (WebView) findViewById(R.id.product_web_details);
		serviceText = (TextView) findViewById(R.id.prefer_services);
		presentPriceText = (TextView) findViewById(R.id.detail_present_price);
		sellCountText = (TextView) findViewById(R.id.product_sell_count);
		commentsContainer = (CaptureRelativeLayout) findViewById(R.id.comments_container);
		consumeNoticeText = (TextView)findViewById(R.id.product_consume_notice);
		commentsArrow = (ImageView)findViewById(R.id.comments_arrow);
		emptyCommentsText = (TextView)findViewById(R.id.comments_empty);
		
		topPanel.setBackgroundResource(R.color.suspendview_alpha_bg);

		// 底部固定面板
		((TextView) bottomPanel.findViewById(R.id.product_name))
				.setText(item.getProductName());
		((TextView) bottomPanel.findViewById(R.id.product_present_price))
				.setText(getString(R.string.price, item.getPresentPrice()));
		TextView priceView = (TextView) bottomPanel.findViewById(R.id.product_original_price);
		priceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceView.setText(getString(R.string.price, item.getOriginalPrice()));
				
		// 顶部面板
		((TextView) topPanel.findViewById(R.id.product_name)).setText(item
				.getProductName());
		((TextView) topPanel.findViewById(R.id.product_present_price))
				.setText(getString(R.string.price, item.getPresentPrice()));
		TextView priceView2 = (TextView) topPanel.findViewById(R.id.product_original_price);
		priceView2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceView2.setText(getString(R.string.price, item.getOriginalPrice()));
		
		// The scroll view receives both panels, which carry the same name and price texts.
		scrollView.topView = topPanel;
		scrollView.bottomView = bottomPanel;

		int screenWidth = UiUtils.getScreenWidth(this);
		// Cover images are requested at full screen width and 200 dp high.
		int poiExpectedHeight = UiUtils.dpToPx(this, 200);
		coverAdapter = new PreferCoverAdaper(this, new com.nostra13.universalimageloader.core.assist.ImageSize(
				screenWidth, poiExpectedHeight));
		coverPager.setAdapter(coverAdapter);

		// 图片
		String imageUrls = item.getProductPic();
		if (!TextUtils.isEmpty(imageUrls)) {
			// productPic is a comma-separated list: "a,b" gives two pages, each mapped to its
			// large-image URL. An empty value leaves the pager without items.
			String[] imgArray = imageUrls.split(",");
			List list = new ArrayList();
			for (String imgUrl : imgArray) {
				list.add(UrlBuilder.buildLargeImageUrl(imgUrl));
			}
			coverAdapter.setItems((ArrayList) list);
		}

		// Only status 1 can be ordered. Any other status shows the gray pause button with no click
		// listener, so tapping it does nothing.
		if (item.getStatus() == 1) {
			orderButton.setBackgroundResource(R.drawable.btn_big_orange_selector);
			orderButton.setText(R.string.order);
			orderButton.setOnClickListener(this);
		} else {
			orderButton.setBackgroundResource(R.drawable.btn_big_gray_selector);
			orderButton.setText(R.string.pause);
		}
		commentCountText.setText(getString(R.string.comments_count,
				item.getCommentCount()));

		// A notice set here is replaced in showDetail whenever the detail carries its own
		// non-empty notice.
		if(!TextUtils.isEmpty(item.getConsumeNotice())) {
			consumeNoticeText.setText(Html.fromHtml(item.getConsumeNotice()));
		}
		//设置消费评论事件
		if(item.getCommentCount() > 0) {
			// When there is at least one comment, the arrow shows and the container opens the
			// comment list. With none, the empty text shows and the container is made
			// non-selectable and gets no listener.
			commentsArrow.setVisibility(View.VISIBLE);
			emptyCommentsText.setVisibility(View.GONE);
			commentsContainer.setOnClickListener(this);
		}else{
			commentsArrow.setVisibility(View.GONE);
			emptyCommentsText.setVisibility(View.VISIBLE);
			commentsContainer.setSelectorable(false);
		}

		// 地址显示
		StringBuilder address = new StringBuilder();
		// Parts are joined without separators, and a level equal to the one above it is skipped:
		// country "A", province "B", city "B", region "C" give "ABC". City is compared with
		// province only.
		String country = item.getCountry();
		String province = item.getProvince();
		String city = item.getCity();
		if (!TextUtils.isEmpty(country)) {
			address.append(country);
		}
		if (!TextUtils.isEmpty(province) && !province.equals(country)) {
			address.append(province);
		}
		if (!TextUtils.isEmpty(city) && !city.equals(province)) {
			address.append(city);
		}
		if (!TextUtils.isEmpty(item.getRegion())) {
			address.append(item.getRegion());
		}
		// The joined text is HTML-unescaped once and used both for the label and for the map
		// model.
		String showAddress = HtmlUtils.unescapeHtml(address.toString());
		addressText.setText(getString(R.string.merchant_address, showAddress));
		location.address = showAddress;

		findViewById(R.id.merchant_info).setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
	}

	/**
	 * Runs from onRestoreInstanceState. detail is null in the bundle when the state was saved
	 * before the first load succeeded, and in that case the request is made again.
	 */
	private void restoreDetail(Bundle savedInstanceState) {
		detail = (ProductDetail) savedInstanceState
				.get("instance_data");
		if (detail != null) {
			showDetail(detail);
		} else {
			loadDetail();
		}
	}

	/**
	 * Accepts null and does nothing. If merchant is null, telephone stays unset, and the call
	 * button then shows the "telephone empty" toast.
	 */
	private void showDetail(ProductDetail pd) {

		if (pd != null) {

			MerchantBo merchant = pd.getMerchant();
			if (merchant != null) {
				merchantNameText.setText(getString(
						R.string.merchant_name_label,
						merchant.getMerchantName()));
				telephone = merchant.getTelephone();
				telephoneText.setText(getString(
						R.string.merchant_telephone_label, telephone));
			}
			validityText
					.setText(getString(R.string.visualable_time,
							pd.getStartValidityDate(), pd.getEndValidityDate()));
			serviceText.setText(pd.getService());
			String details = pd.getDetails();
			if (!TextUtils.isEmpty(details)) {
				StringBuffer body = new StringBuffer();
				// This style rule stretches every image in the HTML body to the width of the
				// WebView.
				body.append("<style>img{width:100% !important;}</style>");
				body.append(details);
				// Relative links and images in the HTML body resolve against this base URL.
				detailWebView.loadDataWithBaseURL("http://www.ralvonex.cn",
						body.toString(), "text/html", "utf-8",
						"http://www.ralvonex.cn");
			}
			presentPriceText.setText(getString(R.string.price,
					pd.getPresentPrice()));
			sellCountText.setText(getString(R.string.order_buy_count_simple,
					pd.getSellCount()));
			// A non-empty notice here replaces the one set from the Product in initViews; an empty
			// one keeps it.
			if(!TextUtils.isEmpty(pd.getConsumeNotice())) {
				consumeNoticeText.setText(Html.fromHtml(pd.getConsumeNotice()));
			}
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call.
	 */
	private void dial(String tel) {
		Intent phoneIntent = new Intent();
		phoneIntent.setAction(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + tel);
		phoneIntent.setData(data);
		startActivity(phoneIntent);
	}

	private void loadDetail() {
		// Passes no params and this activity as the listener, so the task calls loadData and then
		// onLoaded here.
		new ProgressTask(this, this, null, getString(R.string.loading)).execute(new Void[0]);
	}

	private void openMap() {
		Intent intent = new Intent();
		intent.setClass(this, MapActivity.class);
		intent.putExtra("constant_data", location);
		startActivity(intent);
	}

	private void openOrder() {
		Intent intent = new Intent();
		intent.setClass(this, ProductOrderActivity.class);
		intent.putExtra("constant_data", item);
		startActivity(intent);
	}

	private void openComments() {
		Intent intent = new Intent();
		intent.setClass(this, PreferCommentsActivity.class);
		intent.putExtra("constant_data", item);
		startActivity(intent);
	}

	private void share() {
		// The share link is the product page built from its id. The image is the large version of
		// the first productPic entry, or null when there is none.
		String url = "http://sale.ralvonex.cn/item/m/" + item.getProductId();
		String imageUrl = null;
		String imageUrls = item.getProductPic();
		if(!TextUtils.isEmpty(imageUrls)) {
			String[] urlArray = imageUrls.split(",");
			imageUrl = UrlBuilder.buildLargeImageUrl(urlArray[0]);
		}
		ShareDialog shareDialog = new ShareDialog(this, new TravelShareProvider(
				this), item.getProductName(), url, imageUrl);
		shareDialog.show();
	}

	@Override
	public Object loadData(LoadDataTask loadDataTask, Object params) {
		// Ignores params and returns the ApiResult as it is; onLoaded unwraps it.
		return MerchantApi.getProductDetail(this, item.getProductId());
	}

	@Override
	public void onActionSelected(TaggedValue item) {
		// The sheet's only entry is built from telephone, so the chosen value is cast to String
		// and dialed.
		dial((String) item.getValue());
	}

	@Override
	public void onCancelled(Object params) {
	}

	@Override
	public void onLoaded(Object params, Object result) {
		ApiResult api = (ApiResult) result;
		// A failed call or empty data leaves the screen with its Product-only content and shows no
		// message.
		if (api != null && api.isSuccess()) {
			detail = (ProductDetail) api.getData();
			if (detail != null) {
				showDetail(detail);
			}
		}
	}

	@Override
	public void onProgress(Object params, Object... progress) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request code 400 goes straight on to the order screen.
		if (requestCode == 400
				&& resultCode == RESULT_OK) {
			openOrder();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_favorite:
			// Shows a fixed toast only; no favorite state is stored here.
			UiUtils.showToastText(this, "收藏");
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.merchant_info:
			// Invalid coordinates stop here with a toast, so the map opens only for a location
			// that GeoUtils accepts.
			if (!GeoUtils.isValidLocation(location.latitude, location.longitude)) {
				UiUtils.showToastResource(this, R.string.illegal_location);
				return;
			}
			openMap();
			break;
		case R.id.merchant_call:
			// An empty or null telephone, as before the detail has loaded, brings a toast instead
			// of the sheet.
			if (!TextUtils.isEmpty(telephone)) {
				if (callSheet == null) {
					List items = new ArrayList();
					items.add(new LabeledItem(telephone, telephone,
							0));
					callSheet = (new ActionSheetBuilder())
							.setItems(items)
							.setTitle(
									getResources().getString(
											R.string.dialog_title_call))
							.setListener(this);
					callSheet.initDialog(this);
				}
				callSheet.show();
			} else {
				UiUtils.showToastResource(this, R.string.telephone_empty);
			}
			break;
		case R.id.order:
			// A user who is not logged in is sent to login instead of the order screen.
			if (UserCache.isLoggedIn(dataService)) {
				openOrder();
			} else {
				PhotoLauncher.openLogin(this);
			}
			break;
		case R.id.comments_container:
			// Reachable only when the product has comments, since the listener is set only in that
			// case.
			openComments();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = (Product) getIntent().getSerializableExtra(
				"constant_data");
		// Closes before setContentView, so nothing else runs when the product is missing.
		if (item == null) {
			finish();
			return;
		}
		dataService = new TravelPreferencesImpl(this);
		location.latitude = item.getLatitude();
		location.longitude = item.getLongitude();
		location.title = item.getProductName();

		setContentView(R.layout.activity_prefer_detail);

		initViews();

		// When there is saved state, loading is left to restoreDetail through
		// onRestoreInstanceState.
		if (savedInstanceState == null) {
			loadDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		restoreDetail(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// detail is null until the first load succeeds, and restoreDetail then requests it again.
		outState.putSerializable("instance_data",
				detail);
		super.onSaveInstanceState(outState);
	}


}
