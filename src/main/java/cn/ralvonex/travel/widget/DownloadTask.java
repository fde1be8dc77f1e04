/*
 * Runs the update download off the UI thread and retries UpdateDownloadDialog.downloadFile with
 * one Md5Hasher, so read bytes and the running digest carry over between attempts. Result 3
 * (incomplete) loops again, and the next call resumes from the bytes already read. Result -1 loops
 * until the hasher's count exceeds 3, and any other result ends the loop. The final result becomes
 * a message to the dialog's handler, and onPostExecute clears the dialog's task reference.
 */
package cn.ralvonex.travel.widget;

import android.os.AsyncTask;
import android.os.Message;

import cn.ralvonex.async.Cancellable;
import cn.ralvonex.model.AppVersion;
import cn.ralvonex.model.Md5Hasher;
import cn.ralvonex.config.SettingsProvider;
import cn.ralvonex.log.Logger;

class DownloadTask extends AsyncTask<String, Void, Void> implements
           Cancellable {
  public DownloadTask(UpdateDownloadDialog dialog, AppVersion updateInfo) {
  	super();
  	this.dialog=dialog;
	this.updateInfo=updateInfo;
  }

  @Override
  protected Void doInBackground(String... params) {
    String url = params[0];
    String fileName = params[1];
    Md5Hasher md = new Md5Hasher();
    md.setTotalBytes(updateInfo.getSize());
    md.setReadBytes(0);
    Cancellable cancellable = this;
    String proxyHost=SettingsProvider.getProxyAddress(dialog.getContext());
    int result;
    while (true) {
      Logger.info("AutoUpdateDialog", "start to download:fileSize=" + md.getTotalBytes()
          + ";position=" + md.getReadBytes());
      result = dialog.downloadFile(proxyHost, url, fileName, md, updateInfo.getMdCode(), cancellable);
      Logger.info("AutoUpdateDialog", "end download:fileSize=" + md.getTotalBytes() + ";position="
          + md.getReadBytes());
      Logger.info("AutoUpdateDialog", "result=" + result);
      if (result == -1) {
        // The count is raised only after an error, so a run of errors ends the loop once
        // getCount() passes 3.
        if (md.getCount() > 3) {
          break;
        }
        md.increment();
      } else {
        if (result == 3) {
          Logger.info("AutoUpdateDialog", "download is not enough, continue to download:fileSize="
              + md.getTotalBytes() + ";position=" + md.getReadBytes());
        } else {
          break;
        }
      }
      if (isCancelled()) {
        // 取消由 downloadFile 内部检测并返回 4
      }
    }
    // 0 sends message 3 with the file path for installing. 1 or 2 (size or checksum mismatch)
    // sends 6, 4 (cancelled) sends 8, and -1 after the retries sends 4.
    if (result == 0) {
      Message msg = new Message();
      msg.what = 3;
      msg.obj = fileName;
      dialog.handler.sendMessage(msg);
    } else if (result == 1 || result == 2) {
  	  dialog.handler.sendEmptyMessage(6);
    } else if (result == 4) {
  	  dialog.handler.sendEmptyMessage(8);
    } else {
  	  dialog.handler.sendEmptyMessage(4);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    onDownloadFinished(result);
  }

  protected void onDownloadFinished(Void result){
	  // With the reference cleared, the dialog's download button starts a new download instead of
	  // cancelling.
	  dialog.downloadTask = null;
  }

final UpdateDownloadDialog dialog;
private AppVersion updateInfo;

}
