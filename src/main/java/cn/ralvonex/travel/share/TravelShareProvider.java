/*
 * Builds the text shared for a product by filling the share_prefer string resource with its title
 * and link, through the activity kept by ShareSender.
 */
package cn.ralvonex.travel.share;

import android.app.Activity;

import cn.ralvonex.travel.R;

/**
 * 分享优惠产品
 */
public class TravelShareProvider extends ShareSender {

    public TravelShareProvider(Activity activity) {
        super(activity);
    }

    @Override
    protected String getText(String title, String url) {
        return activity.getString(R.string.share_prefer, title, url);
    }
}
