/*
 * Empties the login password field after every change to the account text, so a password never
 * stays paired with an edited account; the other two TextWatcher callbacks do nothing.
 */
package cn.ralvonex.travel.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 帐号改变时清空密码
 */
class LoginAccountTextWatcher implements TextWatcher {

	LoginAccountTextWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordEdit.setText("");
	}

	final LoginActivity activity;
}
