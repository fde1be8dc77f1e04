/*
 * Handles a click inside a settings dialog. It starts a progress task with a code-2 result holder
 * and the caching message, then dismisses the dialog.
 */
package cn.ralvonex.travel.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.task.ProgressTask;

class SettingDialogClickListener implements View.OnClickListener {
	final SettingActivity activity;
	final AlertDialog dialog;

	SettingDialogClickListener(SettingActivity activity, AlertDialog d) {
		this.activity = activity;
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		ResultHolder holderlogout = new ResultHolder(2);
		new ProgressTask(activity, this.activity, holderlogout, this.activity.getString(R.string.caching)).execute();
		this.dialog.dismiss();
	}
}
