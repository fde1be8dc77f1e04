/*
 * Click listener that dismisses the alert dialog given at construction each time the bound view is
 * tapped.
 */
package cn.ralvonex.travel.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(final SettingActivity settingActivity, final AlertDialog dialog) {
		activity = settingActivity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

	final AlertDialog dialog;

	final SettingActivity activity;	
}
