package cn.ralvonex.travel.adapter;

import android.content.Context;

import java.util.List;

/**
 * 主题详情的线路列表（每项为 Article）
 */
public class ThemeItemAdapter extends RouteListAdapter {

    public ThemeItemAdapter(Context context, List items) {
        super(context, items);
    }
}
