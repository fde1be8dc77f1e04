/*
 * Positive button of the file-exists prompt: it calls UpdateDownloadDialog.startDownload with the
 * full path. The fresh start opens the file without append, so the existing file is overwritten.
 */
package cn.ralvonex.travel.widget;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
	final UpdateDownloadDialog dialog;
	final String fullFileName;

	StartDownloadListener(UpdateDownloadDialog dialog, final String fullFileName) {
		this.dialog=dialog;
		this.fullFileName=fullFileName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.startDownload(fullFileName);
	}
}
