/*
 * Builds a browser-style user agent from the device's SDK level and model on the first call and
 * returns that cached string afterwards. The method is synchronized, so concurrent first calls
 * build it only once.
 */
package cn.ralvonex.util;

import android.os.Build;

public class UserAgent {

  private static String userAgent = null;

  public static synchronized String getUserAgent() {
    if(userAgent != null)
      return userAgent;

    userAgent = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.SDK + "; zh-cn; " + Build.MODEL
        + " Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    return userAgent;
  }

}
