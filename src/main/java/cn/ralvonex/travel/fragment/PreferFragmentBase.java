/*
 * Base for the preference pages. The constructor checks that it runs on the main thread and takes
 * the activity as its RequestListener2. It then inflates getLayoutId() and calls initViews.
 * Subclasses supply the views, refresh and the ProgressListener callbacks, whose defaults here do
 * nothing. post queues work on a Handler bound to the main thread.
 */
package cn.ralvonex.travel.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.travel.callback.BaseRequest;
import cn.ralvonex.travel.callback.RequestListener2;

public abstract class PreferFragmentBase extends BaseRequest implements ProgressListener {
    static String TAG = PreferFragmentBase.class.getSimpleName();
    public LayoutInflater inflater;
    public Activity activity;
    protected View rootView;
    private Handler handler;

    public PreferFragmentBase(Activity activity, LayoutInflater inflater) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("this constructor must initialized in UI thread");
        }
        try {
            this.setListener((RequestListener2) activity);
        } catch (ClassCastException ex) {
            throw new RuntimeException("this activity must implements IPreferTransmitionMonitor");
        }
        this.activity = activity;
        this.inflater = inflater;
        // Handler() binds to the current thread's looper, which the check above guarantees is the
        // main one.
        handler = new Handler();
        // initViews runs inside this constructor, before subclass field initializers. A subclass
        // field with an initializer would overwrite what initViews set, unless the initializer is
        // a compile-time constant.
        this.initView();
    }

    private void initView() {
        this.rootView = inflater.inflate(this.getLayoutId(), null);
        initViews();
    }

    public final View getRootView() {
        return rootView;
    }

    public Object loadData(LoadDataTask task, Object params) {
        return null;
    }

    public void onProgress(Object task, Object... values) {
    }

    public void onLoaded(Object task, Object result) {
    }

    public void onCancelled(Object task) {
    }

    protected abstract void initViews();

    public abstract void refresh();

    protected abstract int getLayoutId();

    protected final void post(Runnable r) {
        handler.post(r);
    }
}
