package cn.ralvonex.travel.ui;

import android.app.Activity;

/**
 * 界面基类
 */
public class ActivityExBase extends Activity {
}
