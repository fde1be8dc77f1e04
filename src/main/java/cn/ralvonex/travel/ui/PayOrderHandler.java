/*
 * Message handler for PayOrderActivity that holds the activity only weakly, so pending messages do
 * not keep it alive; get() returns null once it is collected.
 */
package cn.ralvonex.travel.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PayOrderHandler extends Handler {
    private final WeakReference activityRef;

    PayOrderHandler(PayOrderActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayOrderActivity activity = (PayOrderActivity) activityRef.get();
    }
}
