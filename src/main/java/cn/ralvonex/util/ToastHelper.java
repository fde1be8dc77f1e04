/*
 * Shows centered toasts with a custom view that UiUtils builds from a string resource or plain
 * text, using the short duration by default. Each toast is created on the application context. Any
 * Throwable while building or showing it is printed, not thrown. UiUtils.showToastResource and
 * showToastText call in here only after confirming they are on the main thread.
 */
package cn.ralvonex.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ToastHelper {
 

  public static void show(Context context, int resId) {
    showWithDuration(context,resId, Toast.LENGTH_SHORT);
  }

  public static void showWithDuration(Context context, int resId, int duration) {
    try {
        Toast toast = new Toast(context.getApplicationContext());
        View view = UiUtils.createToastViewRes(context, resId);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
  
  public static void showText(Context context, String text) {
    showTextWithDuration(context,text, Toast.LENGTH_SHORT);
  }

  public static void showTextWithDuration(Context context, String text, int duration) {
    try {
        Toast toast = new Toast(context.getApplicationContext());
        View view = UiUtils.createToastView(context, text);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
