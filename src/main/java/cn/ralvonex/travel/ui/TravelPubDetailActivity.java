/*
 * Shows the upbar on the travel_publicity_detail layout and closes when the upbar reports action
 * 0; the load hooks and the click handler do nothing.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.view.UpbarView;

public class TravelPubDetailActivity extends ActivityExBase implements View.OnClickListener, DataListener, ViewActionListener
{
    static final String TAG = TravelPubDetailActivity.class.getSimpleName();
    private UpbarView upbar;

    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);

    }

    /**
     * Called once from onCreate after the views are set up. It has no body, so nothing is fetched.
     */
    protected void loadData() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_publicity_detail);
        initViews();

        loadData();
    }

    @Override
    public void onClick(final View v) {

    }

    @Override
    public Object loadData(final LoadDataTask task, final Object data) {
        return null;
    }

    @Override
    public void onCancelled(final Object data) {
    }

    @Override
    public void onLoaded(final Object data, final Object result) {

    }

    @Override
    public void onAction(final View view, final int action, final String msg) {
        // Only action 0 finishes the activity; every other action is ignored.
        if (action == 0) {
            finish();
        }
    }

}
