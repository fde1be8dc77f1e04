/*
 * Runnable that records a download item's progress through OfflineDao and, only when the item's
 * file index is zero or more, also updates its OfflineDatabase download record.
 */
package cn.ralvonex.download;

import android.content.Context;

import cn.ralvonex.model.UuidItem;
import cn.ralvonex.offline.OfflineDao;
import cn.ralvonex.offline.OfflineDatabase;

final class CacheTask implements Runnable {

    final Context context;

    final UuidItem request;

    CacheTask(Context context, UuidItem request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        OfflineDao.updateProgress(context, request);
        if (request.getFileIndex() >= 0) {
            OfflineDatabase.updateDownloadRecord(context, request);
        }
    }
}
