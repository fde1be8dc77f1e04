/*
 * Runnable that, once the splash delay ends, sends message 0 to the splash activity's handler.
 */
package cn.ralvonex.travel;

class SplashDelayRunnable implements Runnable {

	final SplashActivity splashActivity;

	SplashDelayRunnable(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	public void run() {
		splashActivity.delayHandler.sendEmptyMessage(0);
	}
}
