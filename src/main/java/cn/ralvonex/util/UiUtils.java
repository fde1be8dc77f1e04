/*
 * Static helpers for screen size, dp conversion, the soft keyboard, network state and toasts. The
 * screen getters query the activity's display on each call and also store the result in static
 * fields. The toast methods check for the main thread before handing off to ToastHelper, which
 * builds its view through createToastView or createToastViewRes from a shared layout.
 */
package cn.ralvonex.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralvonex.R;

public class UiUtils {

  /**
   * Last metrics and sizes read by the screen getters; each call overwrites them.
   */
  private static DisplayMetrics displayMetrics;

  private static int screenWidth;

  private static int screenHeight;
  
  private static int reservedOffsetA =0;
  private static int reservedOffsetB =0;
  
  public static int getScreenHeight(Activity activity) {
    displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;
    return screenHeight ;
  }
  
  public static int getScreenWidth(Activity activity) {
    displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenWidth = displayMetrics.widthPixels;
    return screenWidth ;
  }
  
  public static int dpToPx(Context activity, int dp) {
    float scale = activity.getResources().getDisplayMetrics().density;
    // Rounds half away from zero: with density 1.5, 3dp gives 4.5+0.5 = 5 px and -3dp gives
    // -4.5-0.5 = -5 px, because the int cast truncates toward zero.
    return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
   }
  
  /**
   * 隐藏键盘
   */
  public static void hideKeyboard(final Context context, final EditText editText) {
    if (editText != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  /**
   * 显示键盘
   */
  public static void showKeyboard(Context context, final EditText editText) {
    if (editText != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, 0);
    }
  }

  public static void showToastResource(Context context,int stringId) {
    // Off the main thread the call does nothing and raises no error, which is why
    // ErrorTips.showResult posts to the UI thread first.
    if (Looper.getMainLooper() != Looper.myLooper()) {
     return;
    }       
    ToastHelper.show(context,stringId);
  }
  
  public static void showToastText(Context context,String textId) {
    // A null or empty text returns before the thread check, so no blank toast is shown.
    if  (TextUtils.isEmpty(textId)) {
      return;
    }
    if (Looper.getMainLooper() != Looper.myLooper()) {
     return;
    }       
    ToastHelper.showText(context,textId);   
  }
  
  public static boolean isNetworkAvailable(Context cxt) {
    ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Any active network counts; otherwise Wi-Fi or mobile counts only if it is both available and
    // connected or connecting.
    boolean isNetworkAvailable = cm.getActiveNetworkInfo() != null;
    if (isNetworkAvailable) {
        return true;
    }
    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (wifi != null && wifi.isAvailable() && wifi.isConnectedOrConnecting()) {
        return true;
    } else {
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isAvailable() && mobile.isConnectedOrConnecting()) {
            return true;
        }
    }
    return false;
}
  
  public static boolean isNetworkConnected(Context cxt) {
    ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = cm.getActiveNetworkInfo();
    // Only Wi-Fi counts here: an active mobile network with no Wi-Fi connection or connection in
    // progress returns false.
    if (active != null && active.isAvailable() && (active.getType() == ConnectivityManager.TYPE_WIFI)) {
      return true;
    }
    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    boolean isNetworkAvailable = wifi != null && wifi.isAvailable() && wifi.isConnectedOrConnecting();
    return isNetworkAvailable;
}

  private static View inflateToastView(Context context) {
    // The layout is inflated with a null parent, and both toast views fill its message TextView.
    return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.transient_notification, null);
  }
  
  /**
   * 创建一个Toast View
   */
  static View createToastView(Context context, String text) {
   View view = inflateToastView(context);
    ((TextView) view.findViewById(R.id.message)).setText(text);
    return view;
  }

  static View createToastViewRes(Context context, int resId) {
    View view = inflateToastView(context);
    ((TextView) view.findViewById(R.id.message)).setText(resId);
    return view;
  }
 
}
