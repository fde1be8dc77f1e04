/*
 * Calls the given Refreshable's refresh() for every message received, whatever its what or
 * payload; with a null callback messages are ignored.
 */
package cn.ralvonex.travel.view;

import android.os.Handler;
import android.os.Message;

import cn.ralvonex.travel.callback.Refreshable;

final class CallbackHandler extends Handler {
    final Refreshable callback;

    public CallbackHandler(Refreshable callback) {
        this.callback=callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null)
            callback.refresh();
    }
}
