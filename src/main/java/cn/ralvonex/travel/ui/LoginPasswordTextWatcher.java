/*
 * Keeps the login button enabled only while the password text is non-empty, re-checked after every
 * edit through the loginButton of the LoginActivity given at construction; the other two callbacks
 * do nothing.
 */
package cn.ralvonex.travel.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码为空时禁用登录按钮
 */
class LoginPasswordTextWatcher implements TextWatcher {

	LoginPasswordTextWatcher(LoginActivity loginActivity) {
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
		activity.loginButton.setEnabled(s.length() > 0);
	}

	final LoginActivity activity;
}
