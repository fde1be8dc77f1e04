/*
 * Pays for an existing order: reads product, contact, order id and count from the intent, shows
 * them with the total, and runs a ProgressTask when the pay button is tapped. loadData requests
 * payment info from OrderApi and passes it, with PayOrderHandler, to the
 * com.alipay.android.app.sdk classes. When the resulting status is 9000 it dispatches count 10,
 * closes this screen and opens OrderDetailActivity for a rebuilt Order in status 4. onLoaded shows
 * an error only when the task returned an ApiResult rather than the SDK result object.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.log.Logger;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.api.OrderApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.PaymentBo;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;

public class PayOrderActivity extends ActivityExBase implements View.OnClickListener, ProgressListener, ViewActionListener {

    static String TAG = PayOrderActivity.class.getSimpleName();

    private Product travelOrder;
    private TextView productName;
    private TextView unitPriceText;
    private TextView totalPriceText;
    private TextView payButton;
    private EditText countInput;
    private UpbarView titleBar;
    private String contactName;
    private String mobile;
    private TextView contactNameText;
    private TextView mobileText;
    /**
     * A missing "order_id" extra leaves 0, which is still sent to OrderApi.payOrder.
     */
    private int orderId = 0;
    /**
     * Taken from the "count" extra; calculateTotal uses this value, not the text in countInput.
     */
    private int count;
    private SettingsStore dataManager;
    /**
     * Created in onCreate and handed to the SDK object built in loadData.
     */
    private PayOrderHandler payHelper;

    private void readIntentExtras() {
        travelOrder = (Product) getIntent().getSerializableExtra("constant_data");
        contactName = getIntent().getStringExtra("contact_name");
        mobile = getIntent().getStringExtra("mobile");
        orderId = getIntent().getIntExtra("order_id", 0);
        count = getIntent().getIntExtra("count", 0);
    }

    private void initViews() {
        titleBar = (UpbarView) findViewById(R.id.upbar);
        productName = (TextView) findViewById(R.id.pay_product_name);
        unitPriceText = (TextView) findViewById(R.id.unit_price);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        payButton = (TextView) findViewById(R.id.order_pay);
        countInput = (EditText) findViewById(R.id.pay_amount);
        contactNameText = (TextView) findViewById(R.id.pay_linker);
        mobileText = (TextView) findViewById(R.id.pay_mobile);
        countInput.setText(String.valueOf(count));
        totalPriceText.setText(String.valueOf(calculateTotal()));
        productName.setText(travelOrder.getProductName());
        unitPriceText.setText(String.valueOf(travelOrder.getPresentPrice()));
        contactNameText.setText(contactName);
        mobileText.setText(mobile);
        payButton.setOnClickListener(this);
        titleBar.setUpbarCallbackListener(this);
    }

    private double calculateTotal() {
        // Count times the product's present price; for example 3 × 25.5 gives 76.5.
        return count * travelOrder.getPresentPrice();
    }

    @Override
    public Object loadData(LoadDataTask loader, Object data) {
        ApiResult result;
        result = OrderApi.payOrder(this, orderId, UserCache.getCurrentUser(dataManager));
        // A null or failed ApiResult is returned as-is, so onLoaded reports it through ErrorTips.
        if (result == null || !result.isSuccess()) {
            return result;
        }
        PaymentBo paymentBo = (PaymentBo) result.getData();
        Logger.info(TAG, "despoit info =" + paymentBo.getInfo());
        com.alipay.android.app.sdk.a alipay = new com.alipay.android.app.sdk.a(this, payHelper);
        String pay = alipay.a(paymentBo.getInfo());
        com.alipay.android.app.sdk.p aliPayResult = new com.alipay.android.app.sdk.p(pay);
        // 9000 is Alipay's status for a successful payment
        if (aliPayResult.a() == 9000) {
            Logger.info(TAG, "AliPayResult.RESULT_SUCCESS");
            ListenerManager.getInstance().dispatchCount(10);
            // The rebuilt order carries status 4, which OrderDetailActivity shows as processing
            // with a buy-again button.
            Order order = new Order();
            order.setProductId(travelOrder.getProductId());
            order.setOrderId(orderId);
            order.setMerchantId(travelOrder.getMerchantId());
            order.setUnitPrice(travelOrder.getPresentPrice());
            order.setCount(count);
            order.setAmount(calculateTotal());
            order.setContactPhone(mobile);
            order.setLinkman(contactName);
            order.setProductName(travelOrder.getProductName());
            order.setStatus(4);
            String pics = travelOrder.getProductPic();
            if (!TextUtils.isEmpty(pics)) {
                String[] pic = pics.split(",");
                // Only the first id of a comma-separated picture list is kept, parsed as an
                // integer; "12,34" gives 12.
                order.setProductPicId(Integer.valueOf(pic[0]));
            }
            setResult(RESULT_OK);
            finish();
            // The detail screen is started after finish(), with the rebuilt order in the same
            // "constant_data" extra that OrderDetailActivity reads.
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("constant_data", order);
            startActivity(intent);
        }
        Logger.info(TAG, "   pay result = " + aliPayResult.a());
        // The SDK result object is returned whether or not the status was 9000, so onLoaded shows
        // nothing for it.
        return aliPayResult;
    }

    @Override
    public void onCancelled(Object data) {
    }

    @Override
    public void onLoaded(Object data, Object result) {
        if (!(result instanceof com.alipay.android.app.sdk.p)) {
            ErrorTips.showResult(this, (ApiResult) result);
        }
    }

    @Override
    public void onAction(View v, int opcode, String data) {
        if (opcode == 0) {
            finish();
        }
    }

    @Override
    public void onProgress(Object data, Object... progress) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay:
                new ProgressTask(this, this).execute();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Without a product the screen closes before any view is built, because initViews and
        // calculateTotal read travelOrder.
        if (travelOrder == null) {
            finish();
        } else {
            dataManager = new TravelPreferencesImpl(this);
            payHelper = new PayOrderHandler(this);
            setContentView(R.layout.product_order_pay);
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
