/*
 * Sends QQ shares from an Activity. setConfig takes QQ_APP_ID from the map and runs init, which
 * builds mQQAuth and mQQShare; until then isValid is false and every share reports the error
 * "inValid". The typed share methods build a Bundle from ShareQQ.ShareParams and pass it to
 * doShareToQQ. That method checks that the QQ package is installed and the object is valid, then
 * hands the Bundle to mQQShare with a callback that passes the result on to the ShareListener.
 */
package cn.ralvonex.sso.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.b.s;
import com.tencent.connect.c.a;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import java.util.HashMap;
import java.util.List;

public class ShareQQ extends BaseShare
{
  private final Activity mActivityContext;
  private s mQQAuth;
  private a mQQShare;
  private String mAppId;
  public static final String QQ_APPID_KEY_NAME = "QQ_APP_ID";

  public ShareQQ(Activity context)
  {
    this.mActivityContext = context;
  }

  private void doShareToQQ(Bundle params)
  {
    // Installation is checked before validity, so a missing client is reported even when no app id
    // was set.
    if (!(isAppInstalled(this.mActivityContext, "com.tencent.mobileqq")))
    {
      if (this.mShareListener != null)
        this.mShareListener.onRespErr(0, "未安装QQ客户端");
    } else if (!(isValid())) {
      if (this.mShareListener != null)
        this.mShareListener.onRespErr(0, "inValid");
    } else {
      // With no listener set, cancel and completion are only logged, and errors are shown as a
      // short toast with e.b.
      this.mQQShare.a(this.mActivityContext, params, new b()
      {
        public void onCancel() {
          if (ShareQQ.this.mShareListener != null)
            ShareQQ.this.mShareListener.onRespCancel();
          else
            Log.i("ShareQQ", "share action canceled");
        }

        public void onComplete(Object response)
        {
          if (ShareQQ.this.mShareListener != null)
            ShareQQ.this.mShareListener.onRespOK();
          else
            Log.i("ShareQQ", "share action completed");
        }

        public void onError(d e)
        {
          if (ShareQQ.this.mShareListener != null)
            ShareQQ.this.mShareListener.onRespErr(0, e.b);
          else
            Toast.makeText(mActivityContext, "error: " + e.b, Toast.LENGTH_SHORT)
              .show();
        }
      });
    }
  }

  private void init()
  {
    // Without an app id both fields keep their previous values and only a warning is logged.
    if (this.mAppId != null)
    {
      this.mQQAuth = s.a(this.mAppId, this.mActivityContext);
      this.mQQShare = new a(this.mActivityContext, this.mQQAuth.a());
    }
    else Log.w(getClass().getSimpleName(), "no appid found in args");
  }

  /**
   * Scans every installed package for an exact name match. This overload takes a Context and is
   * separate from the base isAppInstalled(String), which still returns false.
   */
  private boolean isAppInstalled(Context context, String packageName)
  {
    boolean isInstalled = false;
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    for (int i = 0; i < packages.size(); ++i)
    {
      if ((packages.get(i)).packageName.equals(packageName))
      {
        isInstalled = true;
        break;
      }
    }
    return isInstalled;
  }

  public void anthorize(AuthListener anthListener)
  {
  }

  public boolean isValid()
  {
    return (this.mQQShare != null);
  }

  public void setConfig(HashMap config)
  {
    super.setConfig(config);
    // mAppId is not cleared when the key is absent, so a later config without the key reuses the
    // earlier id.
    if (config.containsKey("QQ_APP_ID"))
    {
      this.mAppId = ((String)config.get("QQ_APP_ID"));
    }
    init();
  }

  public void share(Bundle params)
  {
    doShareToQQ(params);
  }

  /**
   * Only ShareQQ.ShareParams is accepted; any other type is logged and dropped with no listener
   * call.
   */
  public void share(cn.ralvonex.sso.share.ShareParams params)
  {
    ShareParams param;
    Bundle qqParams;
    if ((params instanceof ShareParams))
    {
      qqParams = new Bundle();
      param = (ShareParams)params;
      // Example: shareLocalImage sets type 5, so the Bundle gets only imageLocalUrl, req_type 5
      // and cflag 0. shareContent sets type 1 and fills in title, targetUrl, summary and imageUrl.
      int shareType = param.ShareType;
      // Type 5 shares a local image only
      if (shareType != 5)
      {
        qqParams.putString("title", param.title);
        qqParams.putString("targetUrl", param.titleUrl);
        qqParams.putString("summary", param.text);
      }
      if (shareType == 5)
      {
        qqParams.putString("imageLocalUrl", param.ImageUrl);
      }
      else
      {
        qqParams.putString("imageUrl", param.ImageUrl);
      }
      qqParams.putInt("req_type", shareType);

      qqParams.putInt("cflag", 0);

      // Only type 2, which shareAudio sets, adds audio_url.
      switch (shareType)
      {
        case 2:
        qqParams.putString("audio_url", param.AudioUrl);
      }

      share(qqParams);
    }
    else
    {
      Log.w(getClass().getSimpleName(), "warning!cn.ralvonex.sso.share.QQShare.ShareParams needed!");
    }
  }

  public void shareAudio(String title, String text, String targetUrl, String imgLink, String audioLink)
  {
    ShareParams param = new ShareParams();
    param.ShareType = 2;
    param.title = title;
    param.text = text;
    param.titleUrl = targetUrl;
    param.ImageUrl = imgLink;
    param.AudioUrl = audioLink;

    share(param);
  }

  public void shareContent(String title, String text, String targetUrl, String imageUrl)
  {
    ShareParams param = new ShareParams();
    param.ShareType = 1;
    param.title = title;
    param.text = text;
    param.titleUrl = targetUrl;
    param.ImageUrl = imageUrl;
    share(param);
  }

  public void shareLocalImage(String imageUrl)
  {
    ShareParams param = new ShareParams();
    param.ShareType = 5;
    param.ImageUrl = imageUrl;
    share(param);
  }

  public static class ShareParams extends cn.ralvonex.sso.share.ShareParams
  {
    public String AppName;
    public String AudioUrl;
    public String ImageUrl;
    /**
     * Defaults to 1, the type that shareContent uses.
     */
    public int ShareType = 1;
  }
}
