package cn.ralvonex.travel.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 使用Fragment的界面基类
 */
public class TravelFragmentActivityBase extends FragmentActivity {
}
