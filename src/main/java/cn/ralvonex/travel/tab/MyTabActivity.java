/*
 * Runs the personal tab: a header with avatar, name and remark above a pull-to-refresh menu whose
 * rows open orders, forum notes and marks. Each request goes through requestData or loadUserInfo
 * as a ProgressTask carrying a ResultHolder; its code picks what loadData fetches and how onLoaded
 * applies it. REQUEST_PROMOTIONS loads the user detail for the header, REQUEST_USER_INFO clears a
 * read batch, and any other code is read as bit flags that gather paid orders and read counts into
 * an array kept on the holder. onMainThread, registered with ListenerManager, sets flags that make
 * the next onResume reload the account and profile instead of just the summary.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.api.ReadApi;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.MessageCounts;
import cn.ralvonex.model.SimpleUser;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.listener.MainThreadListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.log.Logger;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.image.FailedImageListener;
import cn.ralvonex.travel.adapter.image.ImageLoaderHelper;
import cn.ralvonex.travel.api.OrderApi;
import cn.ralvonex.travel.api.UserApi;
import cn.ralvonex.travel.callback.CityDataSource;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.model.UserProfile;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.pulltorefresh.PullMode;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.ui.MyMarkFragmentActivity;
import cn.ralvonex.travel.ui.SettingActivity;
import cn.ralvonex.travel.ui.UserForumNoteActivity;
import cn.ralvonex.travel.ui.UserOrderFragmentActivity;
import cn.ralvonex.travel.view.BackMode;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.UiUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTabActivity extends TabFragmentActivityBase implements
        AdapterView.OnItemClickListener, MainThreadListener, ProgressListener, CityDataSource, ViewActionListener {
    private final String TAG = MyTabActivity.class.getSimpleName();
    /**
     * Bit that makes a summary-style request fetch paid orders into slot 0 and set the first menu
     * row's count.
     */
    private final int FLAG_USER_INFO = 1;
    /**
     * Bit that makes a summary-style request fetch read counts into slot 1 and set the third menu
     * row's count.
     */
    private final int FLAG_OTHER = 16;
    /**
     * Matched by equality before the bit tests, so its set low bit does not also start an order
     * fetch.
     */
    private final int REQUEST_USER_INFO = 4097;
    /**
     * 4369 is 4096 + 256 + 16 + 1, so both FLAG_USER_INFO and FLAG_OTHER are set and one summary
     * request fetches orders and read counts together.
     */
    private final int REQUEST_SUMMARY = 4369;
    /**
     * Matched by equality; fetches the user detail that fills the header.
     */
    private final int REQUEST_PROMOTIONS = 65536;
    private SettingsStore settingsStore;
    private UserAccount userAccount;
    private UserProfile userProfile;
    // UI
    PullToRefreshListView listView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView locationView;
    private View headerView;
    private TabMenuAdapter adapter;

    private FailedImageListener avatarLoader;
    /**
     * Set by onCount and only logged in onResume.
     */
    private int currentTab;

    /**
     * Set by onMainThread and cleared by onResume after it reloads the account and profile.
     */
    private boolean needsRefresh = false;
    /**
     * Set by onMainThread, handed to the order screen by openOrders, then cleared there.
     */
    private boolean hasNewOrder = false;
    TextView emptyView;

    /**
     * Shows the remark, or the default text when it is empty, and picks the female icon when the
     * sex is "女" and the male icon otherwise, drawn to the right of the name.
     */
    private void updateUserInfo(final UserProfile userProfile) {
        if (TextUtils.isEmpty(userProfile.getRemark())) {
            locationView.setText(R.string.orientation_default);
        } else {
            locationView.setText(userProfile.getRemark());
        }
        int resId = 0;
        if (userProfile.getSex().equals("女")) {
            resId = R.drawable.c_user_female;
        } else {
            resId = R.drawable.c_user_male;
        }
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * With a network it hides the error view and starts a task whose holder carries the code,
     * refresh flag and page; needBlock adds a wait message. Without a network it only shows the
     * error view. Both branches return true.
     */
    private boolean requestData(final int flag, final boolean refreshable, final int page, final boolean needBlock) {
        boolean result = false;
        if (UiUtils.isNetworkAvailable(this)) {
            emptyView.setVisibility(View.GONE);
            final ResultHolder holder = new ResultHolder(flag, null, refreshable);
            holder.setPage(page);
            if (needBlock) {
                new ProgressTask(this, settingsStore, this, holder, getString(R.string.common_wait)).execute();
            } else {
                new ProgressTask(this, settingsStore, this, holder).execute();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        result = true;
        return result;
    }

    /**
     * Today is formatted and parsed back to drop the time of day, so both dates compare at day
     * precision: an order whose end date is today's date is not expired, since after() is false
     * for equal dates.
     */
    private boolean isExpired(Order order) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Date endValidityDate = null;
        Date nowDate = null;
        try {
            nowDate = myFmt2.parse(myFmt2.format(new Date()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            endValidityDate = myFmt2.parse(order.getEndValidityDate());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if (nowDate.after(endValidityDate)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_user_my);

        // The settings store must exist before the current user is read, and initViews needs that
        // user for the avatar and name.
        settingsStore = new TravelPreferencesImpl(this);
        userAccount = UserCache.getCurrentUser(settingsStore);

        avatarLoader = new FailedImageListener(this);
        // Registers this tab so onMainThread can flag a refresh.
        ListenerManager.getInstance().addListener(this);

        // The views must exist before the two loads, because requestData shows or hides emptyView.
        initViews();
        loadPromotions();
        loadSummary();
    }

    private void initViews() {
        final UpbarView upbanView = (UpbarView) findViewById(R.id.travel_main_tab_user_info_upbar);
        upbanView.setLeftButtonStatus(BackMode.none);
        upbanView.setRightButtonStatus(BackMode.normal);
        upbanView.setWindowTitle(R.string.main_tab_user_title);
        upbanView.setUpbarCallbackListener(this);

        headerView = getLayoutInflater().inflate(R.layout.travel_user_my_header, null);
        // Layout params are absent when a view is inflated without a parent, so they are created
        // here; either way the header spans the list width and wraps its content height.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = AbsListView.LayoutParams.MATCH_PARENT;
            params.height = AbsListView.LayoutParams.WRAP_CONTENT;
        }
        headerView.setLayoutParams(params);
        headerView.setOnTouchListener(new MyTabTouchListener(this));
        avatarView = (ImageView) headerView.findViewById(R.id.user_my_header_image);
        nameView = (TextView) headerView.findViewById(R.id.user_name);
        locationView = (TextView) headerView.findViewById(R.id.user_my_header_sign);

        listView = (PullToRefreshListView) findViewById(R.id.user_my_list);
        // Only a pull from the top refreshes this list.
        listView.setMode(PullMode.PULL_FROM_START);
        final ListView mlistView = listView.getRefreshableView();
        mlistView.addHeaderView(headerView);

        listView.setOnNetworkErrorListener(new RefreshProgressListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        adapter = new TabMenuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Logger.info(TAG, "user id ---- " + userAccount.getUserId());
        ImageLoaderHelper.loadBitmapIfVisible(this,
                avatarView, userAccount.getUserId(), true);
        nameView.setText(userAccount.getUserName());

        // Looked up before any request runs, since onCreate calls the loads only after initViews
        // returns.
        emptyView = (TextView) findViewById(R.id.network_error_view);
    }

    /**
     * Loads page 1 of both counts without a refresh flag or a wait message.
     */
    final boolean loadSummary() {
        return requestData(REQUEST_SUMMARY, false, 1, false);
    }

    final boolean loadPromotions() {
        return requestData(REQUEST_PROMOTIONS, false, 1, false);
    }

    private void openMarks() {
        final Intent intent = new Intent(this, MyMarkFragmentActivity.class);
        startActivity(intent);
        // Also starts a REQUEST_USER_INFO task when the marks screen opens.
        loadUserInfo();
    }

    private void openUserNotes() {
        final Intent intent = new Intent(this, UserForumNoteActivity.class);
        // Passes the current user's id and name as a SimpleUser under "constant_user".
        intent.putExtra("constant_user", (Serializable) new SimpleUser(userAccount.getUserId(), userAccount.getUserName()));
        startActivity(intent);
    }

    private void onEmptyAction() {
    }

    private void openOrders() {
        final Intent intent = new Intent(this, UserOrderFragmentActivity.class);
        intent.putExtra("constant_data", hasNewOrder);
        startActivity(intent);
        // Cleared after it is handed over, so the next open passes false unless onMainThread has
        // run again.
        hasNewOrder = false;
    }

    private void loadUserInfo() {
        final ResultHolder holder = new ResultHolder(REQUEST_USER_INFO);
        new ProgressTask(this, settingsStore, this, holder).execute();
    }

    @Override
    public Object loadData(final LoadDataTask task, final Object data) {
        ApiResult result = null;
        // The current user is read from the cache on each call, so a changed account is picked up.
        final UserAccount user = UserCache.getCurrentUser(settingsStore);
        final ResultHolder holder = (ResultHolder) data;
        final int flag = holder.getCode();
        if (flag == REQUEST_PROMOTIONS) {
            result = UserApi.getTravelUserDetail(this, user.getUserId(), user);
        } else if (flag == REQUEST_USER_INFO) {
            result = ReadApi.clearBatch(this,
                    32,
                    UserCache.getCurrentUser(settingsStore));
        } else {
            // partial results are handed over through the holder
            final ApiResult[] results = new ApiResult[3];
            holder.setResult(results);
            if ((flag & FLAG_USER_INFO) == FLAG_USER_INFO) {
                results[0] = OrderApi
                        .getPaidOrders(this, userAccount);
            }
            if ((flag & FLAG_OTHER) == FLAG_OTHER) {
                results[1] = ReadApi
                        .selectRead(this,
                                UserCache.getCurrentUser(settingsStore), true);
            }
            // The overall result is a success whatever the partial results, so onLoaded judges
            // each slot on its own.
            result = new ApiResult(true, 0);
        }
        return result;
    }

    @Override
    public void onMainThread() {
        // Both flags are set together: the next onResume reloads the profile and the next order
        // screen gets the new-order flag.
        needsRefresh = true;
        hasNewOrder = true;
    }

    @Override
    public void onCount(final int count) {
        currentTab = count;
    }

    @Override
    public void onAction(View view, int action, String data) {
        // Action code 1 from the top bar opens the settings screen.
        if (action == 1) {
            final Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCancelled(final Object data) {
    }

    @Override
    public void onLoaded(final Object data, Object result) {
        final ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            final ResultHolder holder = (ResultHolder) data;
            final int flag = holder.getCode();
            // Stores the profile, fills the header and shows the avatar again.
            if (flag == REQUEST_PROMOTIONS) {
                userProfile = (UserProfile) apiResult.getData();
                updateUserInfo(userProfile);
                if (avatarLoader != null) {
                    avatarLoader.displayImage(avatarView, userAccount.getUserId());
                }
            } else if (flag != REQUEST_USER_INFO) {
                final ApiResult[] array = (ApiResult[]) holder.getResult();
                if (array != null) {
                    if ((flag & FLAG_USER_INFO) == FLAG_USER_INFO) {
                        final ApiResult partial = array[0];
                        if (partial != null && partial.isSuccess()) {
                            int orderCount;
                            final List<Order> orderList = (List<Order>) partial
                                    .getData();
                            // Each order with a non-empty end date before today lowers the count;
                            // for example three orders, one expired and one with an empty end
                            // date, give a count of 2.
                            if (orderList == null || orderList.size() == 0) {
                                orderCount = 0;
                            } else {
                                // expired orders are not counted
                                orderCount = orderList.size();
                                for (int i = 0; i < orderList.size(); i++) {
                                    Order order = (Order) orderList.get(i);
                                    if (!TextUtils.isEmpty(order
                                            .getEndValidityDate()) && isExpired(order)) {
                                        orderCount--;
                                    }
                                }
                            }
                            // The first menu row shows the count; the adapter is notified in the
                            // FLAG_OTHER branch below, which a summary request also takes.
                            adapter.itemAt(0).pendingCount = orderCount;
                        }
                    }
                    if ((flag & FLAG_OTHER) == FLAG_OTHER) {
                        // update adapter
                        final ApiResult partial = array[1];
                        if (partial != null && partial.isSuccess()) {
                            final MessageCounts messageCounts = (MessageCounts) partial
                                    .getData();
                            if (messageCounts != null) {
                                // The third menu row shows the at-me message count.
                                adapter.items[2].pendingCount = messageCounts
                                        .getAtMeCount();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onProgress(final Object data, final Object... result) {
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {
        // The row id is matched against string resource ids; the promotion row does nothing.
        if (id == R.string.menu_myorder) {
            openOrders();
        } else if (id == R.string.user_my_button_promotion) {
            onEmptyAction();
        } else if (id == R.string.user_my_button_note) {
            openUserNotes();
        } else if (id == R.string.user_my_button_favorite) {
            openMarks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onresume");
        Logger.info(TAG, String.valueOf(currentTab));

        // After onMainThread the account is read again and the header and profile are reloaded;
        // otherwise only the summary counts are requested again.
        if (needsRefresh) {
            userAccount = UserCache.getCurrentUser(settingsStore);
            avatarLoader.displayImage(avatarView, userAccount.getUserId());
            nameView.setText(userAccount.getUserName());

            loadPromotions();

            needsRefresh = false;
        } else {
            loadSummary();
        }
    }
}
