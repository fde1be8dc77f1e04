/*
 * Editor listener that hides the keyboard and submits the login when enter is pressed.
 */
package cn.ralvonex.travel.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	LoginEditorActionListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the ACTION_DOWN of an enter key counts, so login runs once per press. IME actions
		// that arrive with a null event do nothing.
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
