/*
 * Cancels the given LoginTask with interruption when its dialog is cancelled, dismissing the
 * dialog only when cancellation succeeds.
 */
package cn.ralvonex.facade.task;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener {
	final LoginTask loginTask;

	CancelHandler(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		boolean cancelled = loginTask.cancel(true);
		if (cancelled) {
			dialog.dismiss();
		}
	}
}
