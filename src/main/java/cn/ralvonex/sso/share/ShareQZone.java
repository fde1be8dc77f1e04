/*
 * Sends QZone shares from an Activity through mTencent. setConfig reads QZONE_APP_ID and runs init
 * to create mTencent; until that succeeds, isValid is false and share reports "inValid" to the
 * listener. share builds a Bundle from ShareQZone.ShareParams with req_type, title, summary,
 * targetUrl and a list of image URLs. doShareToQZone then passes the callback result on to the
 * ShareListener. Unlike ShareQQ, it makes no check that a package is installed.
 */
package cn.ralvonex.sso.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.b;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareQZone extends BaseShare
{
  private final Activity mActivityContext;

  private c mTencent;

  private String mAppId;

  public static final String QZONE_APPID_KEY_NAME = "QZONE_APP_ID";

  public ShareQZone(Activity context)
  {
    this.mActivityContext = context;
  }

  private void doShareToQZone(Bundle params) {
    if (!(isValid()))
    {
      if (this.mShareListener != null)
        this.mShareListener.onRespErr(0, "inValid");
    } else {
      // With no listener set, cancel and completion are logged, and errors appear as a toast with
      // e.b.
      this.mTencent.a(this.mActivityContext, params, new b()
      {
        public void onCancel() {
          if (ShareQZone.this.mShareListener != null)
            ShareQZone.this.mShareListener.onRespCancel();
          else
            Log.i("ShareQZone", "share action canceled");
        }

        public void onComplete(Object response)
        {
          if (ShareQZone.this.mShareListener != null)
            ShareQZone.this.mShareListener.onRespOK();
          else
            Log.i("ShareQZone", "share action completed");
        }

        public void onError(d e)
        {
          if (ShareQZone.this.mShareListener != null)
            ShareQZone.this.mShareListener.onRespErr(0, e.b);
          else
            Toast.makeText(mActivityContext, "error: " + e.b, Toast.LENGTH_SHORT)
              .show();
        }
      });
    }
  }

  private void init()
  {
    // A missing app id leaves mTencent unchanged and logs a warning.
    if (this.mAppId != null)
      this.mTencent = c.a(this.mAppId, this.mActivityContext);
    else
      Log.w(getClass().getSimpleName(), "no appid found in args");
  }

  public void anthorize(AuthListener anthListener) {
  }

  public boolean isValid() {
    return (this.mTencent != null);
  }

  public void setConfig(HashMap config)
  {
    super.setConfig(config);
    // An absent key keeps any earlier mAppId, and init runs again either way.
    if (config.containsKey("QZONE_APP_ID"))
    {
      this.mAppId = ((String)config.get("QZONE_APP_ID"));
    }
    init();
  }

  public void share(Bundle params)
  {
    doShareToQZone(params);
  }

  public void share(cn.ralvonex.sso.share.ShareParams params)
  {
    ShareParams param;
    Bundle qzoneParams;
    // ShareParams of any other type are logged and dropped without a listener call.
    if ((params instanceof ShareParams))
    {
      qzoneParams = new Bundle();
      param = (ShareParams)params;
      qzoneParams.putInt("req_type", param.ShareType);
      qzoneParams.putString("title", param.title);
      qzoneParams.putString("summary", param.text);
      qzoneParams.putString("targetUrl", param.titleUrl);
      // Images are sent as a list of strings under imageUrl, even when there is only one.
      qzoneParams.putStringArrayList("imageUrl", param.ImageUrlList);
      share(qzoneParams);
    }
    else {
      Log.w(getClass().getSimpleName(), "warning!cn.ralvonex.sso.share.QZoneShare.ShareParams needed!");
    }
  }

  public void shareContent(String title, String summary, String targetUrl, String imageUrl) {
    ShareParams param = new ShareParams();
    param.ShareType = 1;
    param.title = title;
    param.text = summary;
    param.titleUrl = targetUrl;
    // Adds the image to the empty list that every new ShareParams starts with.
    param.ImageUrlList.add(imageUrl);
    share(param);
  }

  public void shareContent(String title, String summary, String targetUrl, ArrayList imageUrlList) {
    ShareParams param = new ShareParams();
    param.ShareType = 1;
    param.title = title;
    param.text = summary;
    param.titleUrl = targetUrl;
    // The caller's list replaces the default one in param.
    param.ImageUrlList = imageUrlList;
    share(param);
  }

  protected void shareImages(ArrayList imageUrlList)
  {
  }

  public static class ShareParams extends cn.ralvonex.sso.share.ShareParams
  {
    public ArrayList ImageUrlList = new ArrayList();
    /**
     * Defaults to 1, the value that both shareContent overloads set.
     */
    public int ShareType = 1;
  }
}
