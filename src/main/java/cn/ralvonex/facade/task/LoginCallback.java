/*
 * Receives LoginTask outcomes: onLoginSuccess and onError run on the background thread,
 * onUserLoaded and interceptError on the UI thread.
 */
package cn.ralvonex.facade.task;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;

public interface LoginCallback {
	/**
	 * 登录成功
	 */
	void onLoginSuccess(UserAccount user);

	/**
	 * 登录失败
	 */
	void onError(ApiResult result, UserAccount user);

	/**
	 * 拦截错误，返回true表示不继续处理,false继续处理并报错
	 */
	boolean interceptError(ApiResult result, UserAccount user);

	/**
	 * 获得当前用户信息
	 */
	void onUserLoaded(UserAccount user);

}
