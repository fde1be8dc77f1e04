/*
 * Applies download status codes to the dialog's views on the handler's thread. 0 means connecting,
 * 1 shows find_no_resource, 2 advances the progress by one step, and 7 marks the end of a read
 * pass. 3 means success: it disables both buttons and posts 5 one second later, and 5 dismisses
 * the dialog and opens the package installer on the saved file. 4, 6 and 8 are failures that offer
 * a retry and clear the task.
 */
package cn.ralvonex.travel.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralvonex.travel.R;

class UpdateHandler extends Handler {
  final UpdateDownloadDialog dialog;

  UpdateHandler(UpdateDownloadDialog dialog) {
  	super();
  	this.dialog=dialog;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      dialog.statusText.setText(R.string.find_resource);
      break;
    case 1:
      dialog.progressBar.setVisibility(View.INVISIBLE);
      dialog.statusText.setText(R.string.find_no_resource);
      dialog.actionButton.setEnabled(true);
      break;
    case 2:
      UpdateDownloadDialog.progress++;
      dialog.progressBar.setProgress(UpdateDownloadDialog.progress);
      break;
    case 3:
      dialog.actionButton.setText(R.string.retry);
      dialog.statusText.setText(R.string.download_succ_starting_update);
      dialog.actionButton.setEnabled(false);
	  dialog.cancelButton.setEnabled(false);
      Message mesg = new Message();
      mesg.what = 5;
      mesg.obj = msg.obj;
      // The one-second delay keeps the success text visible before the dialog closes; the file
      // path is passed on in obj.
      sendMessageDelayed(mesg, 1000);
      break;
    case 4:
    case 6:
    case 8:
      dialog.actionButton.setText(R.string.retry);
      // 6 follows a size or checksum mismatch, 8 a cancel, and 4 a download error after the
      // retries.
      if (msg.what == 6) {
        dialog.statusText.setText(R.string.software_md5_error);
      } else if (msg.what == 8) {
        dialog.statusText.setText(R.string.software_down_incomplete);
      } else {
        dialog.statusText.setText(R.string.set_wifi);
      }
      dialog.progressBar.setVisibility(View.INVISIBLE);
      dialog.actionButton.setEnabled(true);
      // Clearing the task makes the next download-button click start a new download instead of
      // cancelling.
      dialog.downloadTask = null;
      break;
    case 5:
      dialog.dismiss();
      String apkPath = (String) msg.obj;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The file: scheme plus the saved absolute path forms the URI the installer opens.
      intent.setDataAndType(Uri.parse("file:" + apkPath),
          "application/vnd.android.package-archive");
      dialog.getContext().startActivity(intent);
      break;
    case 7:
      // Sent before the size and checksum checks, so the label changes even when the pass then
      // fails or resumes.
      dialog.actionButton.setText(R.string.install_now);
      break;
    default:
      break;
    }
  }
}
