/*
 * Shows one tab of the user's orders (all, not paid or not consumed), chosen by the TYPE argument.
 * onCreateView picks a cache key from the type and user name, and starts a background cache load
 * on every tab except not-paid. It also wires a pull-to-refresh list to an OrderListController
 * created once per fragment. The fragment registers with ListenerManager, stores the value passed
 * to onCount and acts on it in onResume. removeExpired and moveUnpaidToEnd reshape an order list
 * in place.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.log.Logger;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.OrderListAdapter;
import cn.ralvonex.travel.callback.CityDataSource;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.tab.BaseFragment;
import cn.ralvonex.travel.view.LoadView;
import cn.ralvonex.util.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserOrderFragment extends BaseFragment implements CityDataSource {
    private static String TAG = UserOrderFragment.class.getSimpleName();
    /**
     * Backs the adapter; the list object is never replaced, only its contents.
     */
    final List orderData = new ArrayList();
    String cacheKey;
    TextView networkTip;
    OrderStatus orderType;
    PullToRefreshListView listView;
    LoadView loadView;
    OrderListController loader;
    OrderListAdapter adapter = null;
    List orders;
    private boolean loginStatus;
    SettingsStore cache;
    UserAccount user;
    /**
     * Last value given to onCount; onResume acts only on 10, 11 or 12.
     */
    private int pendingAction;

    public static UserOrderFragment newInstance(OrderStatus type, boolean loginStatus) {
        UserOrderFragment f = new UserOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TYPE", type);
        bundle.putBoolean("LOGINSTATUS", loginStatus);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListenerManager.getInstance().addListener(this);
        Logger.info(TAG, "ONCREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "ONCREATVIEW");
        View fragmentView = inflater.inflate(R.layout.order_fragment, container, false);
        cache = new TravelPreferencesImpl(getActivity());
        user = UserCache.getCurrentUser(cache);

        orderType = (OrderStatus) getArguments().getSerializable("TYPE");
        loginStatus = getArguments().getBoolean("LOGINSTATUS");
        if (orderType != null) {
            // Each key is a type prefix followed by the user's name, e.g. "orderall" plus the name
            // for the all-orders tab.
            if (orderType == OrderStatus.ORDERALL) {
                cacheKey = "orderall" + user.getUserName();
            } else if (orderType == OrderStatus.ORDERNOTPAID) {
                cacheKey = "ordernotpaid" + user.getUserName();
            } else if (orderType == OrderStatus.ORDERNOTCONSUMED) {
                cacheKey = "ordernotconsumed" + user.getUserName();
            }
        } else {
            // A missing TYPE argument falls back to all orders with the matching key.
            orderType = OrderStatus.ORDERALL;
            cacheKey = "orderall" + user.getUserName();
        }
        // The not-paid tab skips the background cache load that the other tabs start here.
        if (orderType != OrderStatus.ORDERNOTPAID) {
            loadOrders();
        }
        Logger.info(TAG + "  type", orderType.toString());
        user = UserCache.getCurrentUser(cache);
        loadView = (LoadView) fragmentView.findViewById(R.id.order_result_view);
        listView = (PullToRefreshListView) fragmentView.findViewById(R.id.order_list_view);
        View emptyView = inflater.inflate(R.layout.list_none, null);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptyTextView.setText(R.string.tip_no_order);
        networkTip = (TextView) fragmentView.findViewById(R.id.feedback_text);
        // The tip is only made visible here, when no network is available as the view is created.
        if (!UiUtils.isNetworkAvailable(getActivity())) {
            networkTip.setVisibility(View.VISIBLE);
        }
        listView.setEmptyView(emptyView);
        // Controller and adapter are made once per fragment. The first load receives the
        // LOGINSTATUS flag, which is then cleared. A rebuilt view only rebinds them below.
        if (loader == null) {
            loadView.setStatus(147);
            loader = new OrderListController(this);
            adapter = new OrderListAdapter(getActivity(), orderData);
            loader.load(false, loginStatus);
            loginStatus = false;
        }
        loader.setRefreshListener(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        return fragmentView;
    }


    private void loadOrders() {
        // Each call runs OrderCommentCacheRunnable on a new thread, off the main thread.
        Thread thread = new Thread(new OrderCommentCacheRunnable(this));
        thread.start();
    }

    // 移除已过有效期的订单
    void removeExpired(List data) {
        // Removes the first expired order it finds, then starts over from the beginning through
        // recursion, so the list ends with no expired orders. Orders with an empty end date are
        // always kept. Each removal adds one level of recursion.
        OUT:
        for (int i = 0; i < data.size(); i++) {
            Order order = (Order) data.get(i);
            if (!TextUtils.isEmpty(order.getEndValidityDate())) {
                if (isExpired(order)) {
                    data.remove(i);
                    removeExpired(data);
                    break OUT;
                }
            }
        }

    }

    private boolean isExpired(Order order) {
        Date date = null;
        Date now = null;
        // Both dates are reduced to whole days by the same pattern. An order ending today is
        // therefore not expired, because today is not after itself, while one that ended the day
        // before is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and then parsing the current date drops its time of day.
            now = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date = sdf.parse(order.getEndValidityDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now.after(date);
    }

    // 将状态为0的订单移到列表末尾
    final void moveUnpaidToEnd(List data) {
        // Trace for statuses [0, 1, 0] as A, B, C. A is taken out and the call recurses on [B, C].
        // That call takes out C, recurses on [B], and appends C, returning [B, C]. Finally A is
        // appended, giving [B, C, A], so unpaid orders land at the end in reverse order.
        List unpayList = new ArrayList();
        OUT:
        for (int i = 0; i < data.size(); i++) {
            Order order = (Order) data.get(i);
            if (order.getStatus() == 0) {
                unpayList.add(order);
                data.remove(i);
                moveUnpaidToEnd(data);
                break OUT;
            }
        }
        data.addAll(unpayList);
    }

    @Override
    public void onCount(int type) {
        this.pendingAction = type;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "ONRESUME");
        Logger.info(TAG, String.valueOf(this.pendingAction));
        // 11 reloads the cached orders and calls load(true, false); 10 and 12 call reload(true);
        // any other value does nothing.
        if (this.pendingAction == 11) {
            loadOrders();
            loader.load(true, false);
        } else if (this.pendingAction == 10 || this.pendingAction == 12) {
            loader.reload(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
