/*
 * A LoadDataTask subclass that supplies a LoadingDialog as its dialog. When built with a
 * SettingsStore, it calls the base class's updateUserInfo with that store in the prepare hook. The
 * three constructors without a SettingsStore delegate with null, so for them prepare does nothing.
 * Each of the other three forwards context, listener, entity and message to the matching base
 * constructor.
 */
package cn.ralvonex.travel.task;

import android.app.Dialog;
import android.content.Context;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.travel.view.LoadingDialog;

/**
 * 进度任务，显示加载对话框
 */
public class ProgressTask extends LoadDataTask {
    /**
     * Null unless one of the SettingsStore constructors received a store; prepare checks it.
     */
    private final SettingsStore listener2;

    public ProgressTask(Context context, DataListener dataListener) {
        this(context, (SettingsStore) null, dataListener);
    }

    public ProgressTask(Context context, DataListener dataListener, Object entity) {
        this(context, (SettingsStore) null, dataListener, entity);
    }

    public ProgressTask(Context context, DataListener dataListener, Object entity, String message) {
        this(context, (SettingsStore) null, dataListener, entity, message);
    }

    public ProgressTask(Context context, SettingsStore listener, DataListener dataListener) {
        super(context, dataListener);
        this.listener2 = listener;
    }

    public ProgressTask(Context context, SettingsStore listener, DataListener dataListener, Object entity) {
        super(context, dataListener, entity);
        this.listener2 = listener;
    }

    public ProgressTask(Context context, SettingsStore listener, DataListener dataListener, Object entity, String message) {
        super(context, dataListener, entity, message);
        this.listener2 = listener;
    }

    @Override
    protected Dialog createDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    @Override
    protected void prepare() {
        if (listener2 != null) {
            super.updateUserInfo(listener2);
        }
    }
}
