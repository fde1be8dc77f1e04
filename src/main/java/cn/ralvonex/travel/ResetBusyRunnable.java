/*
 * Runnable that sets TravelApplication's shared busy flag back to false each time it runs.
 */
package cn.ralvonex.travel;

class ResetBusyRunnable implements Runnable {

	final MainActivity mainActivity;

	ResetBusyRunnable(MainActivity mainactivity) {
		this.mainActivity = mainactivity;
	}

	public void run() {
		TravelApplication.setBusy(false);
	}
}
