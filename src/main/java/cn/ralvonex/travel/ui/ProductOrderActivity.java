/*
 * Takes a Product passed in the constant_data extra and shows its name and unit price. It collects
 * a quantity, a contact name and an 11-digit mobile before placing an order. onClick validates the
 * inputs, stores them in fields and starts a ProgressTask with this activity as its DataListener.
 * loadData sends the stored values through OrderApi.addOrder. On success, onLoaded opens
 * PayOrderActivity with the product, contact, mobile, new order id and count, then closes this
 * screen. Without the product extra the activity finishes at once and never builds its views.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.KeyedValue;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.api.OrderApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

/**
 * 下单：填写数量、联系人和手机号，提交后进入支付
 */
public class ProductOrderActivity extends ActivityExBase implements View.OnClickListener, DataListener, ViewActionListener {

    private Product travelOrder;
    private EditText countInput;
    private EditText contactNameInput;
    private EditText mobileInput;
    private SettingsStore dataManager;
    /**
     * Set by onClick just before the task starts and read again by loadData and onLoaded, so all
     * three use the same validated values.
     */
    private int count;
    private String contactName;
    private String mobile;

    private void initViews() {
        ((UpbarView) findViewById(R.id.upbar)).setUpbarCallbackListener(this);
        ((TextView) findViewById(R.id.order_product_name)).setText(travelOrder.getProductName());
        ((TextView) findViewById(R.id.unit_price)).setText(String.valueOf(travelOrder.getPresentPrice()));
        countInput = (EditText) findViewById(R.id.order_count);
        contactNameInput = (EditText) findViewById(R.id.order_linker);
        mobileInput = (EditText) findViewById(R.id.order_mobile);
        findViewById(R.id.order_submit).setOnClickListener(this);
        // Quantity starts at 1; the mobile is prefilled only when a cached user exists.
        countInput.setText("1");
        UserAccount user = UserCache.getCurrentUser(dataManager);
        if (user != null) {
            mobileInput.setText(user.getMobile());
        }
    }

    @Override
    public void onClick(View view) {
        String countText = countInput.getText().toString().trim();
        contactName = contactNameInput.getText().toString().trim();
        mobile = mobileInput.getText().toString().trim();
        // TextUtils.isDigitsOnly is true for an empty string, so the length checks reject blanks
        // and cap input at four digits, at most 9999, which keeps parseInt from failing; "12"
        // gives 12, while "0" or "12345" give 0 and the toast below.
        count = TextUtils.isDigitsOnly(countText) && countText.length() > 0 && countText.length() < 5 ? Integer.parseInt(countText) : 0;
        if (count <= 0) {
            UiUtils.showToastText(this, "请输入正确的数量");
        } else if (TextUtils.isEmpty(contactName)) {
            UiUtils.showToastResource(this, R.string.prefer_contact_hint);
        } else if (mobile.length() != 11 || !TextUtils.isDigitsOnly(mobile)) {
            UiUtils.showToastResource(this, R.string.prefer_telephone_error);
        } else {
            new ProgressTask(this, this, null, getString(R.string.submiting)).execute();
        }
    }

    @Override
    public Object loadData(LoadDataTask loader, Object data) {
        // The total is count times unit price, e.g. 3 at 99.5 sends 298.5; the user is read from
        // the cache again here.
        return OrderApi.addOrder(this, travelOrder.getProductId(), count, travelOrder.getPresentPrice(),
                count * travelOrder.getPresentPrice(), contactName, mobile, UserCache.getCurrentUser(dataManager));
    }

    @Override
    public void onCancelled(Object data) {
    }

    @Override
    public void onLoaded(Object data, Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            Intent intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("constant_data", travelOrder);
            intent.putExtra("contact_name", contactName);
            intent.putExtra("mobile", mobile);
            // The new order id arrives as the string value of a KeyedValue and is parsed to an
            // int, e.g. "88" becomes 88; a non-numeric value throws here.
            intent.putExtra("order_id", Integer.parseInt(((KeyedValue) apiResult.getData()).getValue()));
            intent.putExtra("count", count);
            startActivity(intent);
            // Finishing removes the filled form, so leaving the payment screen does not return to
            // it.
            finish();
        } else {
            // A null result and a failed one both go to ErrorTips.
            ErrorTips.showResult(this, apiResult);
        }
    }

    @Override
    public void onAction(View v, int opcode, String data) {
        // Only opcode 0 from the upbar closes the screen; other codes are ignored.
        if (opcode == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        travelOrder = (Product) getIntent().getSerializableExtra("constant_data");
        if (travelOrder == null) {
            finish();
        } else {
            // The settings store must exist before initViews, which reads the cached user through
            // it.
            dataManager = new TravelPreferencesImpl(this);
            setContentView(R.layout.activity_product_order);
            initViews();
        }
    }
}
