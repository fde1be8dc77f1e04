/*
 * Editor listener that submits the login on enter, after hiding the soft keyboard from the
 * password field's window.
 */
package cn.ralvonex.travel.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginKeyEditorListener implements TextView.OnEditorActionListener {

	LoginKeyEditorListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the key-down of an enter key triggers, so one press logs in once. A null event, as
		// sent for some IME actions, is ignored.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
			activity.login();
		}
		// Returning false leaves the event to default handling.
		return false;
	}

	final LoginActivity activity;
}
