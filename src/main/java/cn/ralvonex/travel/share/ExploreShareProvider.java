package cn.ralvonex.travel.share;

import android.app.Activity;

import cn.ralvonex.travel.R;

/**
 * 分享网页
 */
public class ExploreShareProvider extends ShareSender {

    public ExploreShareProvider(Activity activity) {
        super(activity);
    }

    @Override
    protected String getText(String title, String url) {
        return activity.getString(R.string.share_url, title, url);
    }
}
