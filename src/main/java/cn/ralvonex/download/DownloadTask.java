/*
 * Runnable that, only for items with status 0 (Forum) or 5 (Column), reports the item through
 * DownloadHelper.sendDownloadNotify, using the service as its Context.
 */
package cn.ralvonex.download;

import cn.ralvonex.model.UuidItem;

class DownloadTask implements Runnable {

    final DownloadService service;

    final UuidItem request;

    DownloadTask(DownloadService service, UuidItem request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.getStatus() == 0 || request.getStatus() == 5) {
            DownloadHelper.sendDownloadNotify(service, request);
        }
    }

}
