package cn.ralvonex.config;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.util.AppInfoHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求附加的头信息：应用的版本号（服务器据此判断有无新版本）；按用户加载时再附加用户名和校验串
 */
class SettingsLoader {

	static Map load(Context context) {
		Map map = new HashMap();
		// HttpRequests 把每个值当作字符串设为请求头
		map.put("vcode", String.valueOf(AppInfoHolder.getAppInfo(context).getVersionCode()));
		return map;
	}

	static Map loadForUser(Context context, String checkString, String user) {
		Map map = load(context);
		map.put("checkString", checkString);
		// 空用户名不发送
		if (!TextUtils.isEmpty(user)) {
			map.put("userName", user);
		}
		return map;
	}
}
