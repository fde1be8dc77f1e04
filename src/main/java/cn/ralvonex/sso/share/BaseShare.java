/*
 * Common base for each share platform, storing a config map, an optional ShareListener for results
 * and an action type.
 */
package cn.ralvonex.sso.share;

import java.util.HashMap;

public abstract class BaseShare {
  /**
   * Action types; every share starts as TYPE_SHARED.
   */
  public static final int TYPE_ANTHORIZE = 0;
  public static final int TYPE_SHARED = 1;
  protected HashMap mConfigMap = new HashMap();
  protected ShareListener mShareListener;
  protected int mType = TYPE_SHARED;

  public int getActionType() {
    return this.mType;
  }

  public abstract void anthorize(AuthListener listener);

  public boolean isAppInstalled(String packageName) {
    return false;
  }

  public abstract boolean isValid();

  /**
   * ShareQQ and ShareQZone override this to read an app id and build their client, and their
   * shares fail as invalid until it has been called.
   */
  public void setConfig(HashMap config) {
    this.mConfigMap = config;
  }

  public void setShareListener(ShareListener listener) {
    this.mShareListener = listener;
  }

  public abstract void share(ShareParams params);
}
