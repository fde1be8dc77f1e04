/*
 * Lets the user rate a finished order as good (rating 5) or general (rating 3) and post a comment
 * on its product. onCreate reads the Order from the "constant_data" intent extra, builds the views
 * and starts LoadOrderCommentsRunnable on a separate thread. The title bar's action with opCode 1
 * hides the keyboard, checks the 500-character limit, fills in a default text when the comment is
 * empty and runs a ProgressTask; loadData then posts the comment through MerchantCommentApi. On
 * success onLoaded records the order id in the "ordercommentlist" cache, dispatches count 11 to
 * ListenerManager listeners and closes the screen.
 */
package cn.ralvonex.travel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.api.MerchantCommentApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends ActivityExBase implements View.OnClickListener, ProgressListener, ViewActionListener {

    private ImageView goodImage;
    private ImageView generalImage;
    TextView hintText;
    private EditText commentInput;
    /**
     * Only 5 or 3 are ever assigned, by initViews and onClick; the value is sent unchanged by
     * loadData.
     */
    private int rating;
    private Order orderInfo;
    private UpbarView titleBar;
    private TextView titleText;
    private int userId;
    private SettingsStore dataManager;
    /**
     * Sent by loadData; within this class it is assigned only by the empty-text fallback in
     * onAction.
     */
    String commentText;

    private void initViews() {
        // The default must match the good image checked below, so the first submit sends the
        // rating the screen shows.
        rating = 5;
        titleBar = (UpbarView) findViewById(R.id.upbar);
        titleBar.setUpbarCallbackListener(this);
        goodImage = (ImageView) findViewById(R.id.good_button);
        goodImage.setImageResource(R.drawable.travel_good_checked);
        goodImage.setOnClickListener(this);
        generalImage = (ImageView) findViewById(R.id.general_button);
        generalImage.setImageResource(R.drawable.travel_general);
        generalImage.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.comment_hint);
        commentInput = (EditText) findViewById(R.id.comment_edit);
        commentInput.setOnTouchListener(new OrderCommentTouchListener(this));
        commentInput.addTextChangedListener(new CommentLengthWatcher(this));
        titleText = (TextView) findViewById(R.id.title_name);
        // Reads orderInfo, so this must run after onCreate has confirmed the order is not null.
        titleText.setText(orderInfo.getProductName());
    }

    /**
     * Compared with 500 in onAction; exactly 500 still passes and 501 is rejected.
     */
    int commentLength;
    /**
     * Starts empty for each instance; onLoaded adds the order id and saves the list under
     * "ordercommentlist".
     */
    List commentList = new ArrayList();

    @Override
    public Object loadData(LoadDataTask loader, Object data) {
        // Sends the product id, not the order id, together with the rating, the user id read once
        // in onCreate and the current user from dataManager; onLoaded casts what this returns to
        // ApiResult.
        return MerchantCommentApi.addComment(this, orderInfo.getProductId(), commentText, rating, userId, UserCache.getCurrentUser(dataManager));
    }

    @Override
    public void onCancelled(Object data) {

    }

    @Override
    public void onAction(View v, int opCode, String data) {
        // The keyboard is closed for every action, back included, so it does not stay open over
        // the toast or the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        if (opCode == 1) {

            if (commentLength <= 500) {
                // an empty comment falls back to a text matching the chosen rating
                if (commentText == null || commentText.length() == 0) {
                    // The default text depends on the rating: one fixed text for 5, another for 3.
                    if (rating == 5) {
                        commentText = "很好";

                    } else if (rating == 3) {
                        commentText = "一般";

                    }

                }
                // The task is given this activity as its ProgressListener, so loadData below
                // supplies the request.
                new ProgressTask(this, this).execute();
            } else {
                UiUtils.showToastText(this, "评论内容不能超过500字！");
            }
        } else if (opCode == 0) {
            finish();
        }
    }

    @Override
    public void onProgress(Object data, Object... progress) {
    }

    @Override
    public void onClick(View view) {
        // Swaps the two drawables so only one choice looks checked, and keeps rating in step with
        // that choice.
        switch (view.getId()) {
            case R.id.good_button:
                goodImage.setImageResource(R.drawable.travel_good_checked);
                generalImage.setImageResource(R.drawable.travel_general);
                rating = 5;
                break;
            case R.id.general_button:
                goodImage.setImageResource(R.drawable.travel_good);
                generalImage.setImageResource(R.drawable.travel_general_checked);
                rating = 3;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an order the activity finishes and returns before setContentView, so initViews
        // never runs on a null orderInfo.
        orderInfo = (Order) getIntent().getSerializableExtra("constant_data");
        if (orderInfo == null) {
            finish();
            return;
        }
        dataManager = new TravelPreferencesImpl(this);
        userId = UserCache.getUserId(dataManager);
        setContentView(R.layout.product_comment_layout);
        initViews();

        // The runnable receives this activity and runs off the main thread.
        new Thread(new LoadOrderCommentsRunnable(this)).start();
    }

    @Override
    public void onLoaded(Object data, Object result) {
        ApiResult apiResult = (ApiResult) result;
        // A null result counts as a failure; the screen stays open so the user can submit again.
        if (apiResult != null && apiResult.isSuccess()) {
            commentList.add(orderInfo.getOrderId());
            ObjectCache.save(this, "ordercommentlist", (ArrayList) commentList);
            Toast.makeText(this, "评论成功！", Toast.LENGTH_SHORT).show();
            // OrderDetailActivity stores code 11 through onCount and marks the order as commented
            // on its next onResume.
            ListenerManager.getInstance().dispatchCount(11);
            finish();
        } else {
            Toast.makeText(this, "评论失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
