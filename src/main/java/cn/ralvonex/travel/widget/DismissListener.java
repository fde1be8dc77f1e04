/*
 * Dismisses the DialogInterface whose button was clicked; UpdateDownloadDialog uses it as the
 * cancel button of its file-exists prompt.
 */
package cn.ralvonex.travel.widget;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final UpdateDownloadDialog dialog;

	DismissListener(UpdateDownloadDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
