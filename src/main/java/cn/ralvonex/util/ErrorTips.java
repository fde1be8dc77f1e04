/*
 * Turns an ApiResult into a toast for the user. showResult moves the work to the UI thread if
 * needed, and handleResponse then picks the text. A null result gives a connectivity message, and
 * a success with code 0 shows nothing. A non-empty server message is shown with its HTML markup
 * stripped. Otherwise handleErrorCode maps known codes to string resources, with a generic
 * unknown-error toast as the fallback.
 */
package cn.ralvonex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import cn.ralvonex.R;
import cn.ralvonex.model.ApiResult;

public class ErrorTips {

  public static void showResult(Activity activity, ApiResult response) {
    // The UiUtils toast helpers return silently off the main thread, so a call from another thread
    // must be posted to the UI thread or nothing is shown.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      handleResponse(activity.getApplicationContext(), response);
    } else {
      activity.runOnUiThread(new ErrorTipRunnable(activity, response));
    }
  }

  public static void showNetworkError(Context context) {
    UiUtils.showToastResource(context,R.string.networkconnecterror);
  }
  
  private static boolean handleErrorCode(Context context, int errorCode) {
    // Returns false only for codes with no branch, so the caller can show the generic error; 0 and
    // 20000 count as handled but show nothing.
    boolean handled = true;
    if (errorCode == 10000) {
      showNetworkError(context);
    } else if (errorCode == 20000 || errorCode == 0) {
      // do nothing
    } else if (errorCode == 61) {
      UiUtils.showToastResource(context,R.string.noteisnoexists);      
    } else if (errorCode == 161) {
      UiUtils.showToastResource(context,R.string.noteisnoexists);
    } else if (errorCode == 10001) {
      UiUtils.showToastResource(context,R.string.timeouterror);
    } else if (errorCode == 10002) {
      UiUtils.showToastResource(context,R.string.dataerror);
    } else if (errorCode == 10008) {
      UiUtils.showToastResource(context,R.string.datageterror);
    } else if (errorCode == 10003) {
      UiUtils.showToastResource(context,R.string.datanoenough);
    } else if (errorCode == 10005) {
      UiUtils.showToastResource(context,R.string.noconnectionremind);
    } else if (errorCode == 1
        || errorCode == 121) {
      UiUtils.showToastResource(context,R.string.accountnotactive);
    } else if (errorCode == 500) {
      UiUtils.showToastResource(context,R.string.remoteserverexception);
    } else {
      handled =false;
    }
    return handled;
  }

  public static void showNoConnectionError(Context context) {
    UiUtils.showToastResource(context,R.string.noconnectionremind);
  }

  static void handleResponse(Context context, ApiResult result) {
    if (result == null) {
        if (!UiUtils.isNetworkAvailable(context)) {
            UiUtils.showToastResource(context,R.string.noconnectionremind);
          } else {
            showNetworkError(context);
          }
      return;
    }
    // A success with a non-zero code does not return here and still goes through the message and
    // code handling below.
    if (result.isSuccess()) {
      if (result.getCode() == 0) {
        return;
      }
    }
    String message = result.getMessage();
    if (TextUtils.isEmpty(message)) {
      if (!handleErrorCode(context, result.getCode())) {
         UiUtils.showToastResource(context,R.string.unknowerror);
      }
    } else {
      // The message is parsed as HTML and only its text is kept, so tags such as <b> do not appear
      // in the toast.
      UiUtils.showToastText(context,Html.fromHtml(result.getMessage()).toString());
    }
  }
}
