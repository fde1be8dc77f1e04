/*
 * Shows the entries of one travel theme in a pull-to-refresh list. The theme arrives as the
 * constant_data extra, and its name becomes the title. Every page request fetches the theme info
 * for that theme id and the current user. Loaded pages flow from onLoaded into onPageLoaded, which
 * either replaces or extends the items list behind the adapter and updates the paging state.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.ThemeItemAdapter;
import cn.ralvonex.travel.api.ThemeApi;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.model.Theme;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.ErrorTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游主题明细列表
 *
 */
public class TravelThemeDetailActivity extends ActivityTurnPageBase implements ViewActionListener {
    static final String TAG = TravelThemeDetailActivity.class.getSimpleName();
    private UpbarView upbarView;
    private Theme theme;
    private ThemeItemAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified;
     * the list itself is never replaced.
     */
    private final List items = new ArrayList();

    /**
     * 初始化视图
     */
    private void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
        setupRefresh();

        upbarView = (UpbarView) findViewById(R.id.up_bar_view);
        upbarView.setUpbarCallbackListener(this);
        upbarView.setWindowTitle(theme.getThemeName());
        adapter = new ThemeItemAdapter(this, items);
        refreshList.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ApiResult loadData(ResultHolder holder) {
        UserAccount loginUser = UserCache.getCurrentUser(new TravelPreferencesImpl(this));
        // The holder is not consulted, so refresh and load-more send the same request.
        return ThemeApi.getThemeInfo(this, theme.getThemeId(), loginUser);
    }

    @Override
    public void onAction(View v, int actionId, String title) {
        if (actionId == 0) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPageLoaded(ResultHolder holder, List list) {
        // A refresh swaps in the new list and resets paging. A later page is appended, and its
        // page number is recorded from the holder.
        if (holder.isRefreshable()) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            resetPaging();
        } else {
            items.addAll(list);
            adapter.notifyDataSetChanged();
            pagingState.setPageIndex(holder.getPage());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoaded(Object holder, Object data) {
        ResultHolder result = (ResultHolder) holder;
        ApiResult apiResult = (ApiResult) data;
        int errorStatus = result.getCode();
        // Only holders with code 0 are handled here.
        if (errorStatus == 0) {
            if (apiResult != null && apiResult.isSuccess()) {
                List<?> list = (List<?>) apiResult.getData();
                onPageLoaded(result, list);
                // A null list or a page shorter than 20 items marks the end; for example, a page
                // of 12 items stops further loading.
                if (list == null || list.size() < 20) {
                    pagingState.setLastPage(true);
                }
            } else {
                ErrorTips.showResult(this, apiResult);
            }
            refreshList.onRefreshComplete();
        }
    }

    @Override
    protected void refresh() {
        requestPage(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be read before initViews, which uses its name for the title. refresh runs
        // last so the adapter already exists.
        theme = (Theme) getIntent().getSerializableExtra("constant_data");
        setContentView(R.layout.activity_theme_details);
        initViews();
        refresh();
    }
}
