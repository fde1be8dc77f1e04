/*
 * Contract for the logged-in user's session: account, name, login flag, token, page size and a
 * font size setter.
 */
package cn.ralvonex.config;

import cn.ralvonex.model.UserAccount;

public interface SettingsStore {

	UserAccount getUserAccount();

	void setUserAccount(UserAccount user);

	String getUserName();

	void setUserName(String username);

	boolean isLoggedIn();

	void setLoggedIn(boolean isLoggedIn);

	int getPageSize();

	void setFontSize(int fontSize);

	String getToken();

	void setToken(String token);

}
