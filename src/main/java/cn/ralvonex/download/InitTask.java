/*
 * Runnable that calls OfflineDao.stopAllDownloads and then OfflineDatabase.resetDownloadStates.
 * DownloadStarter.startInit runs it on a separate thread.
 */
package cn.ralvonex.download;

import android.content.Context;

import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineDatabase;

final class InitTask implements Runnable {

    final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OfflineDao.stopAllDownloads(context);
        OfflineDatabase.resetDownloadStates(context);
    }

}
