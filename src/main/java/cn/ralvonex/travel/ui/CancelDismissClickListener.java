/*
 * Click listener that closes the alert dialog handed to its constructor whenever the bound view is
 * tapped.
 */
package cn.ralvonex.travel.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelDismissClickListener  implements View.OnClickListener {

	CancelDismissClickListener(final SettingActivity settingActivity, final AlertDialog dialog) {
		activity = settingActivity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

	final AlertDialog dialog;

	final SettingActivity activity;
}
