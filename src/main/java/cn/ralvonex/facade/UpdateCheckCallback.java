package cn.ralvonex.facade;

import cn.ralvonex.model.AppConfig;

/**
 * 版本检查结果回调
 */
public interface UpdateCheckCallback {
	/**
	 * 检查结束，失败时为null
	 */
	void onResult(AppConfig result);
}
