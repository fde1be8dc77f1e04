/*
 * Encodes query parameters as UTF-8 and checks whether a URL is an http address on the host suffix
 * in URL_PATTERN.
 */
package cn.ralvonex.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class UrlUtils {

	private static final Pattern URL_PATTERN = Pattern.compile("http://((\\S)*)\\.board\\.example/", Pattern.CASE_INSENSITIVE);

	public static String encodeUrl(String param) {
		String result = null;
		try {
			// Returns null if encoding throws, for example when param is null.
			result = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {

		}
		return result;
	}

	public static final boolean isHttpUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http://")) {
				// matches() needs the whole URL to fit the pattern, so nothing may follow the
				// slash that ends it; https URLs already fail the prefix check above.
				return URL_PATTERN.matcher(url).matches();
			}
		}
		return false;
	}
}
