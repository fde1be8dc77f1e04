/*
 * Shows one order, passed as an Order in the "constant_data" extra: product summary, buyer
 * contact, count, amount and vouchers, with buttons that change with the order status. The status
 * values handled are 2 (pay, or hidden controls once expired), 1 (paid: buy again, comment,
 * vouchers), 0 (plain view) and 4 (processing). onCreate builds the views, registers with
 * ListenerManager, and then either fetches the ProductDetail through a ProgressTask or restores it
 * from saved state. Both paths build travelOrder, a Product copy that is handed to the product
 * detail, buy-again and pay screens. Codes 11 and 10 from the comment and pay screens arrive in
 * onCount and are applied to the button in onResume.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.callback.CityDataSource;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.OrderCertificate;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ProductDetail;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.BackMode;
import cn.ralvonex.travel.view.ContentType;
import cn.ralvonex.travel.view.UpbarView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderDetailActivity extends ActivityExBase implements View.OnClickListener,
        ProgressListener, CityDataSource, ViewActionListener {
    private RelativeLayout productDetailsLayout;
    private RelativeLayout mainLayout;
    private LinearLayout commentLayout;
    private RelativeLayout productInfoLayout;
    private UpbarView titleBar;
    private UpbarView commentTitleBar;
    private Order orderInfo;
    private TextView productNameText;
    private TextView originalPriceText;
    private TextView presentPriceText;
    private TextView serviceText;
    /**
     * One view with three roles chosen by status: pay for status 2, comment for status 1, hidden
     * otherwise. onClick branches on the status, not on the label.
     */
    private TextView commentButton;
    private ProductDetail productDetail;
    /**
     * Stays null until the product detail loads; every handler that starts another screen with it
     * checks for null, so taps made before loading do nothing.
     */
    private Product travelOrder = null;
    private TextView contactNameText;
    private TextView mobileText;
    private TextView orderIdText;
    private TextView amountText;
    private TextView countText;
    private ListView productList;
    /**
     * Taken from orderInfo.getCertificates() and may be null, in which case the voucher summary is
     * hidden.
     */
    private ArrayList tickets;
    private LinearLayout ticketLayout;
    private LinearLayout validLayout;
    private TextView ticketCountText;
    private TextView certificateText;
    private TextView consumeStatusText;
    private TextView payTimeText;
    private ImageView productImage;
    private TextView expiredText;
    /**
     * Holds the last code from onCount; it is not cleared, so onResume applies it again on every
     * later resume.
     */
    private int resultCode;
    private TextView validityText;
    private OrderAdapter ticketAdapter;
    private SettingsStore dataManager;

    private DisplayImageOptions imageLoader;

    /**
     * Set only by checkExpired and read by the status branches in initViews.
     */
    private boolean expired = false;

    /**
     * Copies id, name, unit price and picture id from the order; fillProductDetail must run after
     * this because it writes into travelOrder and replaces the price with the detail's present
     * price.
     */
    private void buildTravelOrder() {
        travelOrder = new Product();
        travelOrder.setProductId(orderInfo.getProductId());
        travelOrder.setProductName(orderInfo.getProductName());
        travelOrder.setPresentPrice(orderInfo.getUnitPrice());
        travelOrder.setProductPic(String.valueOf(orderInfo.getProductPicId()));
    }

    private void restoreState(Bundle savedInstanceState) {
        // Only the detail is restored; travelOrder is rebuilt from it by onCreate.
        productDetail = (ProductDetail) savedInstanceState
                .getSerializable("travelProductDetail_key");
    }

    private void fillProductDetail(ProductDetail response) {
        productNameText.setText(response.getProductName());
        presentPriceText.setText(getString(R.string.yuan, response.getPresentPrice()));
        originalPriceText.setText(getString(R.string.yuan, response.getOriginalPrice()));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        serviceText.setText(response.getService());
        // Only the first comma-separated entry of the middle-size URL is shown, rebuilt as a
        // large-size URL; for example "a,b" shows the large image of "a", and an empty first entry
        // shows no image.
        String pic = UrlBuilder.buildMiddleImageUrl(String.valueOf(response.getProductPic()));
        if (!TextUtils.isEmpty(pic)) {
            String[] pics = pic.split(",");
            pic = null;
            if (!TextUtils.isEmpty(pics[0])) {
                pic = pics[0];
                pic = UrlBuilder.buildLargeImageUrl(pic);
                ImageLoaderConfig.getImageLoader(this).displayImage(pic, productImage,
                        imageLoader);
            }
        }

        travelOrder.setStatus(response.getStatus());
        travelOrder.setSellLimiting(response.getSellLimiting());
        travelOrder.setStock(response.getStock());

        travelOrder.setOriginalPrice(response.getOriginalPrice());
        travelOrder.setPresentPrice(response.getPresentPrice());
        travelOrder.setCommentCount(response.getCommentCount());

        travelOrder.setLatitude(response.getLatitude());
        travelOrder.setLongitude(response.getLongitude());

        travelOrder.setCountry(response.getCountry());
        travelOrder.setProvince(response.getProvince());
        travelOrder.setCity(response.getCity());
        travelOrder.setRegion(response.getRegion());

        travelOrder.setConsumeNotice(response.getConsumeNotice());
        // The product info area becomes clickable only after the detail has arrived and
        // travelOrder is filled.
        productInfoLayout.setOnClickListener(this);
    }

    private void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.product_order_detail);
        ticketCountText = (TextView) findViewById(R.id.ticket_count);

        countText = (TextView) findViewById(R.id.buy_amount);
        amountText = (TextView) findViewById(R.id.total_amount);
        orderIdText = (TextView) findViewById(R.id.order_num);
        contactNameText = (TextView) findViewById(R.id.linker);
        mobileText = (TextView) findViewById(R.id.mobile);
        originalPriceText = (TextView) findViewById(R.id.original_price);
        presentPriceText = (TextView) findViewById(R.id.present_price);
        productNameText = (TextView) findViewById(R.id.product_name);
        certificateText = (TextView) findViewById(R.id.ticket_usecode);
        validityText = (TextView) findViewById(R.id.ticket_validate);
        consumeStatusText = (TextView) findViewById(R.id.ticket_status);
        ticketLayout = (LinearLayout) findViewById(R.id.order_vouchers);
        serviceText = (TextView) findViewById(R.id.product_service);
        commentButton = (TextView) findViewById(R.id.mark);
        commentButton.setOnClickListener(this);
        payTimeText = (TextView) findViewById(R.id.pay_time);
        expiredText = (TextView) findViewById(R.id.ticket_expired);
        validLayout = (LinearLayout) findViewById(R.id.expired_layout);
        titleBar = (UpbarView) findViewById(R.id.upbar);
        titleBar.setUpbarCallbackListener(this);
        productImage = (ImageView) findViewById(R.id.product_logo);
        productInfoLayout = (RelativeLayout) findViewById(R.id.order_product_info);
        productDetailsLayout = (RelativeLayout) findViewById(R.id.product_details_layout);
        productDetailsLayout.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.product_comment_layout);
        commentTitleBar = (UpbarView) findViewById(R.id.cmt_upbar);
        commentTitleBar.setUpbarCallbackListener(this);
        productList = (ListView) findViewById(R.id.product_ticket_list);
        // Must run before the status branches below, since they read expired.
        checkExpired();
        ticketLayout.setOnClickListener(this);
        // Unpaid order: if it has expired the pay button is hidden as well; otherwise the button
        // becomes a pay button and the voucher area is hidden.
        if (orderInfo.getStatus() == 2) {
            if (expired) {
                commentButton.setVisibility(View.GONE);
                ticketLayout.setVisibility(View.GONE);
                titleBar.setRightButtonStatus(BackMode.none);
            } else {
                ticketLayout.setVisibility(View.GONE);
                commentButton.setText("付款");
                titleBar.setRightButtonStatus(BackMode.none);
            }

        } else if (orderInfo.getStatus() == 1) {
            // Paid order: the right title button is shown for buying again and the pay time is
            // displayed.
            titleBar.setRightButtonStatus(BackMode.normal);
            titleBar.setRightButtonType(ContentType.text);
            titleBar.setRightButtonText("再次购买");
            validLayout.setVisibility(View.VISIBLE);
            payTimeText.setText(orderInfo.getPayTime());
            // With no end date, expired stays false and the comment button keeps its layout state.
            if (orderInfo.getEndValidityDate() != null) {
                if (expired) {
                    commentButton.setVisibility(View.GONE);
                    expiredText.setVisibility(View.VISIBLE);
                    expiredText.setText(R.string.commented);
                } else {
                    commentButton.setVisibility(View.VISIBLE);
                    // A certificate count of 0 means not commented yet; onResume sets it to 1
                    // after a successful comment, which also stops onClick from opening the
                    // comment screen again.
                    if (orderInfo.getCertificateCount() == 0) {
                        commentButton.setText("评论");
                    } else {
                        commentButton.setText("已评论");
                        commentButton.setBackgroundResource(R.drawable.travel_text_btn_bg);
                    }
                }
            }
            if (tickets != null) {
                ticketAdapter = new OrderAdapter(this, this, tickets);
                productList.setAdapter(ticketAdapter);
                // Only the first certificate drives the summary; a null first entry hides the
                // summary, while the list adapter still gets every ticket.
                OrderCertificate certificate = tickets.get(0) == null ? null : (OrderCertificate) tickets.get(0);
                if (certificate != null) {
                    ticketLayout.setVisibility(View.VISIBLE);
                    String result = getResources().getString(R.string.ticket_usecode)
                            + certificate.getCertificateNumber();
                    // The ticket_count format string receives the total number of tickets, not
                    // just the first one.
                    String count = String.format(getResources().getString(R.string.ticket_count),
                            tickets.size());
                    ticketCountText.setText(count);
                    certificateText.setText(result);
                    validityText.setText("有效期至 : " + orderInfo.getEndValidityDate());
                    // Certificate status 1 uses the unused colours and 0 the consumed colours; any
                    // other value leaves the default colours and text.
                    if (certificate.getStatus() == 1) {
                        validityText.setTextColor(getResources().getColor(R.color.use_font_color));
                        certificateText.setTextColor(getResources().getColor(R.color.use_dark_green));
                        consumeStatusText.setTextColor(getResources()
                                .getColor(R.color.use_dark_green));
                        consumeStatusText.setText("未消费");
                    } else if (certificate.getStatus() == 0) {
                        validityText.setTextColor(getResources().getColor(R.color.consumed_color));
                        certificateText.setTextColor(getResources().getColor(R.color.consumed_color));
                        consumeStatusText.setTextColor(getResources()
                                .getColor(R.color.consumed_color));
                        consumeStatusText.setText("已消费");
                    }
                } else {
                    ticketLayout.setVisibility(View.GONE);
                }
            } else {
                ticketLayout.setVisibility(View.GONE);
            }
        } else if (orderInfo.getStatus() == 0) {
            commentButton.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
            titleBar.setRightButtonStatus(BackMode.none);
        } else if (orderInfo.getStatus() == 4) {
            commentButton.setVisibility(View.GONE);
            titleBar.setRightButtonStatus(BackMode.normal);
            titleBar.setRightButtonType(ContentType.text);
            titleBar.setRightButtonText("再次购买");
            ticketLayout.setVisibility(View.VISIBLE);
            certificateText.setText("订单处理中");
            validityText.setVisibility(View.GONE);
            consumeStatusText.setVisibility(View.GONE);
        }
        // These fields are filled the same way for every status.
        productNameText.setText(orderInfo.getProductName());
        countText.setText(String.valueOf(orderInfo.getCount()));
        amountText.setText(String.valueOf(orderInfo.getAmount()));
        orderIdText.setText(String.valueOf(orderInfo.getOrderId()));
        contactNameText.setText(orderInfo.getLinkman());
        mobileText.setText(orderInfo.getContactPhone());
    }

    // compares today's date with the end of validity, ignoring the time of day
    private void checkExpired() {
        Date now = null, validDate = null;
        if (!TextUtils.isEmpty(orderInfo.getEndValidityDate())) {
            // Today is formatted and parsed again so it becomes midnight, like the date-only end
            // value.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                now = df.parse(df.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                validDate = df.parse(orderInfo.getEndValidityDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // after() is strict, so an order is still valid on its end date and counts as expired
            // from the next day on.
            if (now.after(validDate)) {
                expired = true;
            }
        }
    }

    private void loadProductDetail() {
        // Shows a loading message; loadData below supplies the request and onLoaded handles the
        // result.
        new ProgressTask(this, this, null, "加载中").execute();
    }

    private void openProductDetails() {
        if (travelOrder != null) {
            Intent intent = new Intent();
            intent.setClass(OrderDetailActivity.this, PreferDetailsActivity.class);
            intent.putExtra("constant_data", travelOrder);
            startActivity(intent);
        }
    }

    @Override
    public Object loadData(LoadDataTask loader, Object data) {
        return MerchantApi.getProductDetail(this, orderInfo.getProductId());
    }

    @Override
    public void onCount(int code) {
        // Only stores the code; the UI is not touched until onResume.
        this.resultCode = code;
    }

    @Override
    public void onAction(View v, int opCode, String data) {
        // While the voucher list is open, back only closes it and the right button is ignored.
        if (commentLayout.getVisibility() == View.VISIBLE) {
            if (opCode == 0) {
                commentLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (opCode == 0) {
                finish();
            } else if (opCode == 1) {
                if (travelOrder != null) {
                    Intent intent = new Intent();
                    intent.setClass(OrderDetailActivity.this, ProductOrderActivity.class);
                    intent.putExtra("constant_data", travelOrder);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCancelled(Object data) {

    }

    @Override
    public void onLoaded(Object data, Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            productDetail = (ProductDetail) apiResult.getData();
            if (productDetail != null) {
                buildTravelOrder();
                fillProductDetail(productDetail);
            }
        }
    }

    @Override
    public void onProgress(Object data, Object... progress) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_details_layout:
                openProductDetails();
                break;
            case R.id.order_product_info:
                openProductDetails();
                break;
            case R.id.mark:
                // The extras for the pay screen are the ones PayOrderActivity reads in
                // readIntentExtras.
                if (orderInfo.getStatus() == 2) {
                    if (travelOrder != null) {
                        Intent intent = new Intent();
                        intent.setClass(OrderDetailActivity.this, PayOrderActivity.class);
                        intent.putExtra("constant_data", travelOrder);
                        intent.putExtra("contact_name", orderInfo.getLinkman());
                        intent.putExtra("mobile", orderInfo.getContactPhone());
                        intent.putExtra("order_id", orderInfo.getOrderId());
                        intent.putExtra("count", orderInfo.getCount());
                        startActivity(intent);
                    }
                } else if (orderInfo.getStatus() == 1) {
                    // Opens the comment screen only for an order not yet commented; otherwise the
                    // tap does nothing.
                    if (orderInfo.getCertificateCount() == 0) {
                        Intent intent = new Intent(OrderDetailActivity.this,
                                OrderCommentActivity.class);
                        intent.putExtra("constant_data", orderInfo);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.order_vouchers:
                // Swaps the main layout for the voucher list; onAction reverses this on back.
                mainLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (Order) getIntent().getSerializableExtra("constant_data");
        if (orderInfo == null) {
            finish();
            return;
        }
        dataManager = new TravelPreferencesImpl(this);
        imageLoader = ImageOptions.cornerImageOptions;
        tickets = orderInfo.getCertificates();
        setContentView(R.layout.product_order_detail);
        initViews();
        // Registering here lets dispatchCount codes from the comment and pay screens reach
        // onCount, which onResume then applies.
        ListenerManager.getInstance().addListener(this);
        // A fresh start requests the detail; a recreated activity reuses the saved detail without
        // a request, and does nothing more if none was saved.
        if (null == savedInstanceState) {
            loadProductDetail();
        } else {
            restoreState(savedInstanceState);
            if (productDetail != null) {
                buildTravelOrder();
                fillProductDetail(productDetail);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    // 11 is dispatched after a successful comment, 10 after a successful payment
    @Override
    public void onResume() {
        super.onResume();
        if (resultCode == 11) {
            // The order is marked as commented here, which also stops a second tap on the button
            // from opening the comment screen again.
            commentButton.setText("已评论");
            orderInfo.setCertificateCount(1);
            commentButton.setBackgroundResource(R.drawable.travel_text_btn_bg);
        } else if (resultCode == 10) {
            commentButton.setText("评论");
            // After payment the order becomes status 1, so a tap on the button now follows the
            // comment path.
            orderInfo.setStatus(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the detail lets onCreate rebuild travelOrder and the product views without
        // another request.
        outState.putSerializable("travelProductDetail_key", productDetail);
        super.onSaveInstanceState(outState);
    }
}
