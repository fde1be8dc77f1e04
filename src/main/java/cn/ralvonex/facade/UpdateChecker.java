package cn.ralvonex.facade;

import android.app.Activity;

import cn.ralvonex.api.FestivalApi;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.AppConfig;
import cn.ralvonex.util.UiUtils;

/**
 * 检查新版本：取回App配置并交给回调
 */
public class UpdateChecker implements DataListener {
	private final Activity activity;
	private final UpdateCheckCallback callback;

	public UpdateChecker(Activity activity, UpdateCheckCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public Object loadData(LoadDataTask task, Object param) {
		return FestivalApi.festivalStand(activity, UiUtils.getScreenWidth(activity), UiUtils.getScreenHeight(activity));
	}

	@Override
	public void onCancelled(Object param) {
	}

	@Override
	public void onLoaded(Object param, Object data) {
		ApiResult result = (ApiResult) data;
		callback.onResult(result != null && result.isSuccess() ? (AppConfig) result.getData() : null);
	}
}
