/*
 * Lists the travel notes a forum user has posted, with pull-to-refresh and load-more paging. The
 * user comes from the constant_user extra, and the logged-in account is read from preferences to
 * decide the title. Requests are cursor based: each successful response is kept in noteResult, and
 * its three next ids drive the following load-more call. A refresh or resetPaging starts again
 * from -1. onLoaded merges the returned topics into the notes list behind the adapter and sets the
 * load view's status and the last-page flag.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Note;
import cn.ralvonex.model.SimpleUser;
import cn.ralvonex.model.TopicList;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.api.ForumUrls;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.TravelNoteAdapter;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.view.LoadView;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示论坛用户的游记
 *
 */
public class UserForumNoteActivity extends ActivityTurnPageBase implements ViewActionListener {
    private UpbarView upbarView;
    private TravelNoteAdapter adapter;
    private final List<Note> notes = new ArrayList<Note>();
    /**
     * Last successful response, used only for its next-id cursors. Null means the next request
     * starts from the beginning.
     */
    private TopicList noteResult;
    private UserAccount loginUser;
    private SimpleUser user;
    private SettingsStore dataService;
    LoadView loadView;

    /**
     * 初始化视图
     */
    private void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
        setupRefresh();

        upbarView = (UpbarView) findViewById(R.id.up_bar_view);
        upbarView.setUpbarCallbackListener(this);
        // The my-travel title is used only when a logged-in user views their own notes; otherwise
        // the title is left unchanged.
        if (loginUser != null && loginUser.getUserId() == user.getUserId()) {
            upbarView.setWindowTitle(R.string.title_mytravel);
        }
        loadView = (LoadView) findViewById(R.id.load_view);
        loadView.setEmptyText(R.string.error_no_notes);
        loadView.setOnClickListener(new ForumNoteClickListener(this));

        adapter = new TravelNoteAdapter(this, notes);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(new ForumNoteItemClickListener(this));
    }


    @SuppressWarnings("unchecked")
    @Override
    public ApiResult loadData(ResultHolder holder) {
        // Holders with any other code produce no request, and the method returns null.
        if (holder.getCode() == 0) {
            if (holder.isRefreshable()) {
                return ForumUrls.getUserArticleList(this, user.getUserId(), -1, -1, -1);
            } else {
                // Load-more without a stored cursor, for example after resetPaging, falls back to
                // the first-page request.
                if (noteResult != null) {
                    return ForumUrls.getUserArticleList(this, user.getUserId(), noteResult.getPublicNextId(), noteResult.getTechNextId(),
                            noteResult.getCityNextId());
                } else {
                    return ForumUrls.getUserArticleList(this, user.getUserId(), -1, -1, -1);
                }

            }

        }
        return null;
    }


    @Override
    protected void resetPaging() {
        super.resetPaging();
        // Dropping the cursor keeps a later load-more from continuing an older listing.
        noteResult = null;
    }

    @Override
    public void onAction(View v, int actionId, String title) {
        if (actionId == 0) {
            finish();
        }
    }



    @SuppressWarnings("unchecked")
    @Override
    public void onLoaded(Object holder, Object data) {
        refreshList.onRefreshComplete();
        ApiResult apiResult = (ApiResult) data;
        ResultHolder result = (ResultHolder) holder;
        int errorStatus = result.getCode();
        if (errorStatus == 0) {
            if (apiResult != null && apiResult.isSuccess()) {
                // Replaced on every successful response, even an empty one.
                noteResult = (TopicList) apiResult.getData();

                if (noteResult != null) {
                    List<Note> list = noteResult.getTopics();
                    // An empty page ends paging. After a refresh the load view gets status 149;
                    // after a load-more it gets status 150 plus a no-more-notes toast.
                    if (list == null || list.size() == 0) {
                        if (result.isRefreshable()) {
                            loadView.setStatus(149);
                        } else {
                            loadView.setStatus(150);
                            UiUtils.showToastResource(this, R.string.msg_no_more_notes);
                        }
                        pagingState.setLastPage(true);
                        refreshList.onRefreshComplete();
                    } else {
                        loadView.setStatus(150);
                        if (result.isRefreshable()) {
                            notes.clear();
                            notes.addAll(list);
                        } else {
                            notes.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Fewer than 20 topics means the last page; for example, 7 topics disables
                        // further loading.
                        if (list.size() < 20) {
                            pagingState.setLastPage(true);
                        }
                    }
                }

            } else {
                // On a failed response the load view gets status 148 for a refresh and 150 for a
                // load-more, and then the error is shown.
                if (result.isRefreshable()) {
                    loadView.setStatus(148);
                } else {
                    loadView.setStatus(150);
                }
                if (this != null) ErrorTips.showResult(this, apiResult);
            }
            refreshList.onRefreshComplete();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userforumnote);
        user = (SimpleUser) getIntent().getSerializableExtra("constant_user");
        dataService = new TravelPreferencesImpl(this);
        // The viewed user and the logged-in user must be set before initViews, which compares
        // their ids to choose the title.
        loginUser = UserCache.getCurrentUser(dataService);
        initViews();
        refresh();
    }
}
