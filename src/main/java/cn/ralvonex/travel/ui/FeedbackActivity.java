/*
 * Sends user feedback. The upbar's send action (1) checks that the content is not blank and starts
 * a ProgressTask. Its loadData reads both text fields and calls MiscApi.sendRecommendation, adding
 * the current user's name and cookie when a user is cached. onLoaded thanks the user and closes on
 * success, shows a specific toast for error code -9999, and otherwise passes the result to
 * ErrorTips.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.ralvonex.api.MiscApi;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

/**
 * 用户反馈.
 */
public class FeedbackActivity extends ActivityExBase implements DataListener, ViewActionListener {

    /**
     * Preferences store created in onCreate; it is given to the ProgressTask and also used to look
     * up the cached user.
     */
    private SettingsStore account;
    private EditText contentEdit;
    private EditText contactEdit;
    private UpbarView upbar;

    private boolean submitFeedback() {
        String content = contentEdit.getText().toString();
        // Content that is only whitespace counts as empty, so "   " is rejected with a toast and
        // no request is made.
        if (content == null || content.trim().length() == 0) {
            UiUtils.showToastResource(this, R.string.content_is_empty);
            return false;
        }
        // The task gets the store and a "sending" message; params is null because loadData reads
        // the fields itself.
        ProgressTask task = new ProgressTask(this, account, this, null, getString(R.string.sending));
        task.execute();
        return true;
    }

    @Override
    public Object loadData(final LoadDataTask task, final Object params) {
        // Both fields are read when the load runs, and the contact field may be empty.
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        String userCode = null;
        String cookie = null;
        // With no cached user, the feedback is sent with a null user code and a null cookie.
        UserAccount user = UserCache.getCurrentUser(account);
        if (user != null) {
            userCode = user.getUserName();
            cookie = user.getCookie();
        }
        return MiscApi.sendRecommendation(getApplicationContext(), contact, content, "", userCode, cookie);
    }

    @Override
    public void onAction(View view, int actionId, String param) {
        // 0: back button, 1: send button of the upbar
        if (actionId == 0) {
            UiUtils.hideKeyboard(this, contactEdit);
            finish();
        } else if (actionId == 1) {
            UiUtils.hideKeyboard(this, contactEdit);
            submitFeedback();
        }
    }

    @Override
    public void onCancelled(Object params) {

    }

    @Override
    public void onLoaded(final Object params, final Object loadResult) {
        ApiResult result = (ApiResult) loadResult;
        if (result != null && result.isSuccess()) {
            UiUtils.showToastResource(this, R.string.thanks_for_feedback);
            finish();
        } else if (result != null && result.getErrorCode() == -9999) {
            UiUtils.showToastResource(this, R.string.dismatch_username);
        } else {
            // A null result also ends up here and is passed to ErrorTips.
            ErrorTips.showResult(this, result);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = new TravelPreferencesImpl(this);
        setContentView(R.layout.activity_feedback);
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.contact_info);
    }
}
