/*
 * Runs a DataListener's loadData on a background thread and delivers the result back on the UI
 * thread, with an optional blocking dialog. The constructor must run on the main looper; it keeps
 * the context only weakly and shows the dialog when the context is an Activity and a message is
 * given. execute leads to doInBackground, then prepare, then listener.loadData(this, param);
 * publishUpdate feeds onProgressUpdate for ProgressListener callers. onPostExecute or onCancelled
 * dismisses the dialog and reports to the listener, and cancelling the dialog cancels the task.
 * updateUserInfo is a background helper that repeats the password login when the stored token no
 * longer matches the current one.
 */
package cn.ralvonex.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import cn.ralvonex.api.LoginApi;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Notice;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.data.UserDao;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.SecureSerializer;
import cn.ralvonex.util.TimeUtils;
import cn.ralvonex.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public abstract class LoadDataTask extends AsyncTask implements
		DialogInterface.OnCancelListener {
	/**
	 * May be null; every callback path checks it before use.
	 */
	private final DataListener listener;
	/**
	 * Weak, so a pending task does not keep an Activity alive; a cleared reference makes
	 * onPostExecute and onProgressUpdate return without calling the listener.
	 */
	private final WeakReference contextRef;
	/**
	 * Copied from showProgressDialog, and the dialog is only shown when that flag is true, so any
	 * dialog shown here is cancelable.
	 */
	private final boolean cancelable;
	private final Object param;
	/**
	 * Stays null unless showDialog produced a dialog; dismissDialog relies on that.
	 */
	private Dialog dialog = null;

	public LoadDataTask(Context context, DataListener listener) {
		// No param and no message, so no dialog is shown.
		this(context, listener, null, null);
	}

	public LoadDataTask(Context context, DataListener listener, Object param) {
		this(context, listener, param, null);
	}

	public LoadDataTask(Context context, DataListener listener, Object param,
			String message) {
		// A message given here is shown, because showProgressDialog defaults to true.
		this(context, listener, param, message, true);
	}

	public LoadDataTask(Context context, DataListener listener, Object param,
			String message, boolean showProgressDialog) {
		this.contextRef = new WeakReference(context);
		this.listener = listener;
		this.param = param;
		this.cancelable = showProgressDialog;
		Looper main = Looper.getMainLooper();
		// Checked after the fields are set but before any dialog is built, because dialogs must be
		// created on the UI thread.
		if (Looper.myLooper() != main) {
			throw new RuntimeException(
					"LoadData AsyncTask must be created in UI thread");
		}
		try {
			if (contextRef.get() instanceof Activity) {
				// An empty message suppresses the dialog even when showProgressDialog is true.
				if (showProgressDialog && !TextUtils.isEmpty(message)) {
					showDialog(context, message);
				}
			}
		} catch (Exception e) {
			// Dialog failures are only printed, so the task can still be executed without a
			// dialog.
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The execute arguments are ignored; the stored param is what reaches the listener.
		return loadInBackground();
	}

	/**
	 * Hook for subclasses, run on the background thread just before loadData.
	 */
	protected void prepare() {
	}

	protected Object loadInBackground(Void... params) {
		prepare();
		if (listener != null) {
			// Passing this lets the listener call publishUpdate or check isCancelled while
			// loading.
			return listener.loadData(this, param);
		}
		return null;
	}

	/**
	 * update user information
	 */
	protected void updateUserInfo(SettingsStore optionsStore) {
		// Without a current user that has a name there is nothing to refresh.
		UserAccount user = UserCache.getCurrentUser(optionsStore);
		if (user == null || TextUtils.isEmpty(user.getUserName())) {
			return;
		}
		Context context = (Context) contextRef.get();
		// A collected context or no network ends the refresh early, leaving the token unchanged so
		// a later call tries again.
		if (context == null || !UiUtils.isNetworkAvailable(context)) {
			return;
		}

		// The stored password is encrypted; an empty result after decryption stops the login.
		String password = SecureSerializer.decryptStringSafe(user
				.getPassword());
		if (TextUtils.isEmpty(password)) {
			// password can not been empty.
			return;
		}

		// Locks only this task instance, so two calls on the same task cannot both log in, but
		// separate tasks are not excluded.
		synchronized (this) {
			String userName = user.getUserName();

			String currentToken = optionsStore.getToken();

			String nextToken = TimeUtils.getToken();
			// The saved token is compared with a fresh one, so login runs once a day.
			if (TextUtils.isEmpty(currentToken)
					|| !currentToken.equals(nextToken)) {
				ApiResult result = LoginApi.loginWithPassword(context,
						userName, password, user);
				// Any failure returns before the token is saved, so the next call retries the
				// login.
				if (result == null || !result.isSuccess()
						|| result.getData() == null) {
					return;
				}

				UserAccount retrievedUser = (UserAccount) result.getData();
				// Only the session fields are copied into the cached user object; its name and
				// password stay as they were.
				user.setKey(retrievedUser.getKey());
				user.setAutoLogin(retrievedUser.isAutoLogin());
				user.setCreateTime(new Date());
				user.setCookie(retrievedUser.getCookie());
				Notice userNotice = new Notice();
				userNotice.setUser(user);
				userNotice.setTitle(user.getUserName());
				userNotice.setCreateTime(user.getCreateTime());
				UserDao.saveUser(context, userNotice, true);

				// Saved last, so the token marks the period as done only after the account has
				// been persisted.
				optionsStore.setToken(nextToken);
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Dismissed before the context check, so the dialog closes even when results are dropped.
		dismissDialog();
		Context context = (Context) contextRef.get();
		if (context == null) {
			return;
		}
		// A cancelled task still reaches here on some paths, so the result is discarded rather
		// than delivered.
		if (!isCancelled() && listener != null) {
			listener.onLoaded(param, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		Context context = (Context) contextRef.get();
		if (context == null) {
			return;
		}

		// Progress is delivered only to listeners that implement ProgressListener.
		if (listener != null && listener instanceof ProgressListener) {
			((ProgressListener) listener).onProgress(param, values);
		}
	}

	/**
	 * Publish progress updates from the background task.
	 */
	public void publishUpdate(Object... values) {
		// Checked on the calling thread, so a plain DataListener fails at once instead of silently
		// losing updates.
		if (listener != null && listener instanceof ProgressListener) {
			super.publishProgress(values);
		} else {
			throw new UnsupportedOperationException(
					"The listener is not AsyncLoadDataListenerEx");
		}
	}

	/**
	 * Create a dialog in your implementation to customize dialog. The default
	 * one is only created if context is an instance of {@link Activity}
	 */
	protected Dialog createDialog(Context context, String message) {
		Dialog dialog = null;
		// Non-Activity contexts get null, and showDialog then shows nothing.
		if (context instanceof Activity) {
			dialog = new AlertDialog.Builder(context).setMessage(message)
					.create();
			// The user can still cancel with the back key, which triggers onCancel.
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	/**
	 * dismiss dialog
	 */
	private void dismissDialog() {
		if (dialog != null) {
			try {
				// Dismissing after the window is gone can throw; that is printed, not propagated.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showDialog(Context context, String msg) {
		dialog = createDialog(context, msg);
		if (dialog != null) {
			// Routes a back-key cancel to onCancel below, which cancels the task.
			dialog.setOnCancelListener(this);
			dialog.setCancelable(cancelable);
			try {
				dialog.show();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * when cancel the dialog, cancel this task first, if not success, should
	 * not dismiss it.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			// cancel(true) interrupts the background thread; if it returns false, for example
			// because the task already finished, the dialog is left for onPostExecute to dismiss.
			if (cancel(true)) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCancelled() {
		// Runs on the UI thread in place of onPostExecute, and notifies the listener even if the
		// context has been collected.
		dismissDialog();

		if (listener != null) {
			listener.onCancelled(param);
		}
	}
}
