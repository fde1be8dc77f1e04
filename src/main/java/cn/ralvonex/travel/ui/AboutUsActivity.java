/*
 * Shows the about screen from the activity_about layout and closes it when the upbar reports
 * action 0. onCreate registers the activity as the upbar's listener, which is how those actions
 * reach onAction.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.view.UpbarView;

public class AboutUsActivity extends ActivityExBase implements ViewActionListener {

    @Override
    public void onAction(final View view, final int actionId, final String param) {
        // 0: back button of the upbar
        if (actionId == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        UpbarView upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
    }

}
