/*
 * Deferred call that runs ErrorTips.handleResponse with the activity's application context;
 * ErrorTips.showResult posts it to the UI thread.
 */
package cn.ralvonex.util;

import android.app.Activity;

import cn.ralvonex.model.ApiResult;

final class ErrorTipRunnable implements Runnable {

  final Activity activity;
  final ApiResult response;

  ErrorTipRunnable(Activity activity, ApiResult response) {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void run() {
    ErrorTips.handleResponse(activity.getApplicationContext(), response);
  }

}
