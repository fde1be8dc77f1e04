/*
 * Holds string settings for the share code in a map, plus one shared AuthListener, in a single
 * instance created on first use. The constructor fills in placeholder values for three weibo keys:
 * the app key, the redirect URI and the scope list.
 */
package cn.ralvonex.sso.image;

import cn.ralvonex.sso.share.AuthListener;

import java.util.HashMap;

public class ShareConfig {
  private static ShareConfig instance = null;

  private AuthListener authListener;

  private HashMap configMap = new HashMap();

  private ShareConfig() {
    configMap.put("SINA_WB_APPKEY", "YOUR_SINA_WB_APPKEY");
    configMap.put("SINA_WB_APPREDIRECTURI", "http://passport.example/login/sinaweibo.do");
    configMap.put("SINA_WB_SCOPE",
        "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write");

  }

  public static ShareConfig getInstance() {
    if (instance == null) instance = new ShareConfig();
    return instance;
  }

  public static String getConfig(String key) {
    // Goes through getInstance, so the first call creates the defaults; a key that is not present
    // returns null.
    return (String) getInstance().configMap.get(key);
  }

  public void setAuthListener(AuthListener authListener) {
    this.authListener = authListener;
  }

  public void setConfigMap(HashMap configMap) {
    // Replaces the whole map, so the default keys are lost unless the new map contains them.
    this.configMap = configMap;
  }

  public AuthListener getAuthListener() {
    return authListener;
  }
}
