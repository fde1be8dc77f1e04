/*
 * Hosts a MarkForumNoteFragment under an upbar titled with the mark string, and closes when the
 * upbar reports action 0. onCreate creates the fragment before initViews, which puts it into the
 * fragment_layout container with a replace transaction.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.fragment.MarkForumNoteFragment;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.view.UpbarView;

public class MyMarkFragmentActivity extends TravelFragmentActivityBase implements ViewActionListener {

    private SettingsStore dataStore;

    private UpbarView upbar;

    private FrameLayout container;

    private MarkForumNoteFragment markFragment;

    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        upbar.setWindowTitle(R.string.mark);
        container = (FrameLayout) findViewById(R.id.fragment_layout);
        // replace swaps out any fragment already in the container, so each onCreate ends up
        // showing the new instance it created.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, markFragment).commit();
    }

    @Override
    public void onAction(View view, int actionId, String param) {
        // 0: back button of the upbar
        if (actionId == 0) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        dataStore = new TravelPreferencesImpl(this);
        // Must be created before initViews commits it; every onCreate, including after recreation,
        // makes a new instance.
        markFragment = new MarkForumNoteFragment();
        initViews();
    }


}
