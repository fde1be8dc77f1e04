/*
 * Starts InitTask or a CacheTask, each on a new thread that it creates, so both calls return
 * immediately while the work runs alongside the caller.
 */
package cn.ralvonex.download;

import android.content.Context;

import cn.ralvonex.model.UuidItem;

public class DownloadStarter {

    public static void startInit(Context context) {
        Thread thread = new Thread(new InitTask(context));
        thread.start();
    }

    public static void startTask(Context context, UuidItem request) {
        Thread thread = new Thread(new CacheTask(context, request));
        thread.start();
    }

}
