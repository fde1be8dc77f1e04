package cn.ralvonex.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求附加的头信息；本应用没有需要附加的头
 */
class SettingsLoader {

	static Map load(Context context) {
		return new HashMap();
	}

	static Map loadForUser(Context context, String checkString, String user) {
		return load(context);
	}
}
