/*
 * Signs a user in with a name, a password and, after certain server errors, an image verification
 * code. login checks the fields and runs a LoginTask that reports back through the LoginCallback
 * methods. interceptError turns error codes -201 and -204 to -207 into showing the code panel.
 * onUserLoaded dispatches through ListenerManager, hides the keyboard and finishes with RESULT_OK.
 * The code image is fetched by a ProgressTask tagged "get_reg_code": loadData calls
 * LoginApi.fetchImageCode, and onLoaded keeps the image key as regToken and shows the image. The
 * activity is registered with ListenerManager for its whole lifetime, from onCreate to onDestroy.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonex.api.LoginApi;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.ImageInfo;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.facade.task.LoginCallback;
import cn.ralvonex.facade.task.LoginTask;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.listener.TitleListener;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.TravelPreferences;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

/**
 * Activity login.
 */
public class LoginActivity extends ActivityExBase implements View.OnClickListener, TitleListener, LoginCallback, DataListener, ViewActionListener {


    private static final String TAG = LoginActivity.class.getSimpleName();

    private UpbarView upbar;

    Button loginButton;

    private EditText accountEdit;

    EditText passwordEdit;

    private RelativeLayout regCodeLayout;

    private EditText regCodeEdit;

    ImageView regCodeImage;

    ProgressBar regCodeProgress;

    /**
     * Set once the code panel is first shown. From then on login demands a code, and every later
     * login error reloads the image.
     */
    private boolean regCodeRequired = false;

    /**
     * Last code typed, passed to LoginTask; it stays null until the panel has been shown and
     * filled in.
     */
    private String regCode;

    /**
     * Key of the current code image as returned by the server, sent with each login; it is null
     * until an image has loaded.
     */
    private String regToken;

    private ImageInfo regCodeInfo;

    private TravelPreferences accountStore;

    private TextView registerView;

    private TextView forgetPasswordView;

    boolean loginInProgress = false;

    boolean rememberAccount = true;

    boolean showHints = true;

    private void bindViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        registerView = (TextView) findViewById(R.id.common_reg);
        registerView.setOnClickListener(this);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        forgetPasswordView.setOnClickListener(this);

        accountEdit = (EditText) findViewById(R.id.edit_username);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        accountEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
    }

    /**
     * For example, -205 returns true and -202 returns false.
     */
    private boolean needsRegCode(final int errorCode) {
        return -201 == errorCode || -204 == errorCode || -205 == errorCode || -206 == errorCode || -207 == errorCode;
    }

    /**
     * Finds the panel's views only the first time, while regCodeLayout is null. After that it
     * requests a fresh image on every call, then shows the panel and sets regCodeRequired.
     */
    private void showRegCode() {
        if (regCodeLayout == null) {
            regCodeLayout = (RelativeLayout) findViewById(R.id.captcha_layout);
            regCodeEdit = (EditText) regCodeLayout.findViewById(R.id.captcha_edit);
            regCodeImage = (ImageView) regCodeLayout.findViewById(R.id.captcha_img);
            regCodeImage.setOnClickListener(this);
            regCodeEdit.setOnEditorActionListener(new LoginKeyEditorListener(this));
            regCodeProgress = (ProgressBar) regCodeLayout.findViewById(R.id.captcha_progress);
        }
        ProgressTask task = new ProgressTask(this, this, "get_reg_code");
        task.execute();

        // 显示界面
        regCodeLayout.setVisibility(View.VISIBLE);
        regCodeRequired = true;
    }

    /**
     * Stops at the first empty field with a toast, and whitespace-only input counts as empty. A
     * missing code only blocks login once the panel is required; before that, regCode and regToken
     * are passed as they are, which is null before any code was fetched.
     */
    final void login() {
        String userName = accountEdit.getText().toString();
        if (userName == null || userName.trim().length() == 0) {
            UiUtils.showToastResource(this, R.string.username_is_empty);
            return;
        }
        String password = passwordEdit.getText().toString();
        if (password == null || password.trim().length() == 0) {
            UiUtils.showToastResource(this, R.string.password_is_empty);
            return;
        }

        if (regCodeRequired) {
            regCode = regCodeEdit.getText().toString();
            if (regCode == null || regCode.trim().length() == 0) {
                UiUtils.showToastResource(this, R.string.reg_code_is_empty);
                regCodeEdit.requestFocus();
                UiUtils.showKeyboard(this, regCodeEdit);
                return;
            }
        }
        LoginTask task = new LoginTask(this, accountStore, userName, password, regCode, regToken, this);
        task.execute();
    }

    private void openRegisterPage() {
        String url = SettingsHolder.getSettings(this).getRegisterUrl();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("constant_webview_url", url);
        // The register page is opened in WebViewActivity using the same extra keys as the
        // forgotten-password page, with its own WebViewType resource id.
        intent.putExtra("constant_webview_type", WebViewType.REGISTER.getResId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only the "get_reg_code" tag triggers a request; any other params value yields null.
     */
    @Override
    public Object loadData(final LoadDataTask task, final Object params) {
        ApiResult result = null;
        if ("get_reg_code".equals(params)) {
            result = LoginApi.fetchImageCode(this);
        }
        return result;
    }

    @Override
    public void onAction(View view, int actionId, String param) {
        // 0: back button of the upbar
        if (actionId == 0) {
            UiUtils.hideKeyboard(this, passwordEdit);
            // RESULT_CANCELED tells the caller that no login happened, as opposed to RESULT_OK in
            // onUserLoaded.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onLoginSuccess(UserAccount userAccount) {

    }

    @Override
    public void onCancelled(Object params) {

    }

    @Override
    public void onLoaded(final Object params, final Object loadResult) {

        ApiResult result = (ApiResult) loadResult;

        // Only code-image loads are handled here; login outcomes arrive through the LoginCallback
        // methods instead.
        if ("get_reg_code".equals(params)) {
            if (result != null && result.isSuccess()) {
                regCodeInfo = (ImageInfo) result.getData();
                if (regCodeInfo != null) {
                    // The key is stored before the image is displayed, so the next login carries
                    // this token even if the image fails to load.
                    this.regToken = regCodeInfo.getKey();
                    ImageLoaderConfig.getImageLoader(this).displayImage(regCodeInfo.getImageUrl(), regCodeImage,
                            new LoginImageLoadListener(this));
                }
            } else {
                ErrorTips.showResult(this, result);
            }
        }
    }

    /**
     * Shows the clipboard toast, then clears the account field and fills it with the given text.
     */
    @Override
    public void onTitle(String info) {
        UiUtils.showToastResource(this, R.string.clipboard_copy);
        accountEdit.setText("");
        accountEdit.setText(info);
    }

    /**
     * Returns true when the error is handled here. For example, -201 shows the panel, which also
     * fetches an image, and returns true. Any other error while the panel is required fetches a
     * new image and returns false.
     */
    @Override
    public boolean interceptError(final ApiResult result, final UserAccount userAccount) {
        boolean isSolve = false;
        if (result != null && needsRegCode(result.getErrorCode())) {
            showRegCode();
            UiUtils.showToastResource(this, R.string.needs_reg_code);
            isSolve = true;
        } else if (regCodeRequired) {
            ProgressTask task = new ProgressTask(this, this, "get_reg_code");
            task.execute();
        }
        return isSolve;
    }

    @Override
    public void onUserLoaded(UserAccount userAccount) {
        // ListenerManager dispatch happens before the keyboard is hidden and the screen closes.
        ListenerManager.getInstance().dispatchMainThread();
        if (getCurrentFocus() != null) {
            // getCurrentFocus is checked first, because the window token used to hide the keyboard
            // comes from the focused view.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(final ApiResult result, final UserAccount userAccount) {

    }

    @Override
    public void onClick(final View view) {
        // Login and forgot-password are matched by view reference, while register and the code
        // image are matched by id; tapping the code image fetches a new one.
        if (view == loginButton) {
            login();
        } else if (view == forgetPasswordView) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("constant_webview_url", "http://www.travelforum.example/mobile/help/forgetpassword.htm");
            intent.putExtra("constant_webview_type", WebViewType.FORGETPSW.getResId());
            startActivity(intent);
        } else if (view.getId() == R.id.common_reg) {
            openRegisterPage();
        } else if (R.id.captcha_img == view.getId()) {
            ProgressTask task = new ProgressTask(this, this, "get_reg_code");
            task.execute();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountStore = new TravelPreferencesImpl(this);
        bindViews();
        // Paired with removeListener in onDestroy, so the manager stops calling back into this
        // activity once it is destroyed.
        ListenerManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        ListenerManager.getInstance().removeListener(this);
        super.onDestroy();
    }

}
