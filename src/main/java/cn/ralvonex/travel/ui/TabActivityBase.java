package cn.ralvonex.travel.ui;

import android.app.TabActivity;

/**
 * 标签页界面基类
 */
public class TabActivityBase extends TabActivity {
}
