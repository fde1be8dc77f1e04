/*
 * Logs a user in with name, password and verification data, then stores the returned account as
 * the current user. onPreExecute shows a cancelable progress dialog whose cancel goes through
 * CancelHandler. doInBackground finds a saved account with the same name, calls LoginApi.login,
 * and on success encrypts the password, marks the user as normal, updates UserCache, saves through
 * UserDao and records the current token. handleResult on the UI thread dismisses the dialog, then
 * reports the user or shows the error unless the listener intercepts it.
 */
package cn.ralvonex.facade.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.ralvonex.api.LoginApi;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Notice;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.data.UserDao;
import cn.ralvonex.facade.R;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.SecureSerializer;
import cn.ralvonex.util.TimeUtils;

import java.util.Date;
import java.util.Iterator;

public class LoginTask extends AsyncTask<Void, Void, ApiResult> {
	private final Activity activity;
	private final SettingsStore store;
	/**
	 * The only constructor sets this to null, so the saved-account lookup always runs and onError
	 * and interceptError receive null.
	 */
	private final UserAccount user;
	private final String userId;
	private final String password;
	private final boolean showProgress;
	private final LoginCallback listener;
	/**
	 * Passed unchanged with verifyCode to LoginApi.login.
	 */
	private String verifyToken;
	private String verifyCode;
	private ProgressDialog progressDialog;
	/**
	 * Built at field initialisation with this task, so the dialog's cancel cancels this task.
	 */
	private final DialogInterface.OnCancelListener cancelListener = new CancelHandler(
			this);
	
	public LoginTask(Activity activity, SettingsStore store, String userName,
			String password, String verifyCode, String verifyToken,
			LoginCallback listener) {
		this.activity = activity;
		this.store = store;
		this.user = null;
		this.userId = userName;
		this.password = password;
		this.showProgress = true;
		this.verifyCode = verifyCode;
		this.verifyToken = verifyToken;
		this.listener = listener;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		// find the stored user account with the same user name
		UserAccount localUser = user;
		if (localUser == null) {
			// Takes the first saved account whose name equals userId; userId must be non-null here
			// or equals throws.
			Iterator iterator = UserDao.loadAllUsers(activity).iterator();
			while (iterator.hasNext()) {
				UserAccount item = ((Notice) iterator.next()).getUser();
				if (item != null && userId.equals(item.getUserName())) {
					localUser = item;
					break;
				}
			}
		}
		// localUser stays null when no saved account matches.
		ApiResult rv = LoginApi.login(activity, userId, password, verifyCode,
				verifyToken, localUser);
		if (rv != null && rv.isSuccess()) {
			UserAccount returnUser = (UserAccount) rv.getData();
			if (returnUser != null) {
				if (listener != null) {
					// Called on the background thread before the account is stored, so the
					// listener must not touch views here.
					listener.onLoginSuccess(returnUser);
				}
				returnUser.setCreateTime(new Date());
				// An empty password leaves the password field as the server returned it.
				if (!TextUtils.isEmpty(password)) {
					String securePassword = SecureSerializer
							.encryptString(password);
					returnUser.setPassword(securePassword);
				}
				// 置普通用户
				returnUser.setUserType(UserAccount.TYPE_NORMAL);
				// Fills a missing mobile number from user, which only applies when user is set.
				if (TextUtils.isEmpty(returnUser.getMobile())) {
					if (user != null && !TextUtils.isEmpty(user.getMobile())) {
						returnUser.setMobile(user.getMobile());
					}
				}

				// Memory cache and settings are updated before the account list is written.
				UserCache.setCurrentUser(this.store, returnUser);
				Notice userNotice = new Notice();
				userNotice.setTitle(returnUser.getUserName());
				userNotice.setUser(returnUser);
				userNotice.setCreateTime(returnUser.getCreateTime());
				UserDao.saveUser(activity, userNotice, true);
				UserDao.saveUserAccounts(activity, userNotice);

				String loginToken = TimeUtils.getToken();
				// Stores the same token that updateUserInfo compares against, so it skips a repeat
				// login for this period.
				store.setToken(loginToken);
			}
		} else {
			if (listener != null) {
				// Reached for a null result too, so the listener must accept a null rv.
				listener.onError(rv, user);
			}
		}
		return rv;
	}

	@Override
	protected void onPostExecute(ApiResult rv) {
		handleResult(rv);
	}

	protected void handleResult(ApiResult rv) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// A success whose data is null triggers neither a callback nor an error tip.
		if (rv != null && rv.isSuccess()) {
			UserAccount returnUser = (UserAccount) rv.getData();
			if (returnUser != null && listener != null) {
				listener.onUserLoaded(returnUser);
			}
		} else {
			boolean intercept = false;
			if (listener != null) {
				// Returning true suppresses the default error tip.
				intercept = listener.interceptError(rv, user);
			}
			if (!intercept) {
				ErrorTips.showResult(activity, rv);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A null activity means the login runs with no dialog.
		if (showProgress && activity != null) {
			try {
				String message = activity.getString(R.string.logining);
				progressDialog = ProgressDialog.show(activity, "", message,
						true);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(cancelListener);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
