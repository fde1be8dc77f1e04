/*
 * Keeps a single factory that maps each TYPE_ constant to a new BaseShare subclass for that
 * platform. Every getShare call builds a fresh instance that has no config yet, so the caller
 * still has to call setConfig and setShareListener.
 */
package cn.ralvonex.sso.share;

import android.app.Activity;
import android.content.Context;

public class SharePlatformFactory
{
  public static final int TYPE_QQ = 4;
  public static final int TYPE_QZONE = 5;
  public static final int TYPE_RENREN = 2;
  public static final int TYPE_TENCENTWEIBO = 1;
  public static final int TYPE_WEIBO_SINA = 3;
  public static final int TYPE_WEIXIN = 0;
  private static SharePlatformFactory sInstance;
  private static Object sLock = new Object();

  private SharePlatformFactory()
  {
  }

  /**
   * Creation is guarded by sLock, so first calls made at the same time still get one instance.
   */
  public static SharePlatformFactory getInstance()
  {
    synchronized (sLock)
    {
      if (sInstance == null)
        sInstance = new SharePlatformFactory();
      return sInstance;
    }
  }

  /**
   * RenRen, QQ and QZone need an Activity; a plain Context or an unknown type gives null, so
   * callers must check the result.
   */
  public BaseShare getShare(Context context, int type)
  {
    switch (type)
    {
    case TYPE_WEIXIN:
      return new ShareWX(context);
    case TYPE_TENCENTWEIBO:
      return new ShareTencentWeibo(context);
    case TYPE_RENREN:
      // When the context is not an Activity, these cases break out to the final return null.
      if ((context instanceof Activity))
        return new ShareRenRen(context);
      break;
    case TYPE_WEIBO_SINA:
      return new ShareSinaWeibo(context);
    case TYPE_QQ:
      if ((context instanceof Activity))
        return new ShareQQ((Activity)context);
      break;
    case TYPE_QZONE:
      if ((context instanceof Activity))
        return new ShareQZone((Activity)context);
      break;
    default:
      break;
    }
    return null;
  }
}
