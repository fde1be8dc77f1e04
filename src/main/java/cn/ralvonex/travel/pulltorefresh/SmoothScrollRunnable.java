package cn.ralvonex.travel.pulltorefresh;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

/**
 * Smooth Scroll Runnable, uses a {@link Interpolator}
 */
final class SmoothScrollRunnable implements Runnable {

	private final Interpolator interpolator;
	private final int toY;
	private final int fromY;
	private final long duration;
	private final OnSmoothScrollFinishedListener listener;
	final PullToRefreshBase target;

	private boolean running = true;
	private long startTime = -1;
	private int currentY = -1;

	/**
	 * Keeps fromY, toY and duration fixed for its life; each run() call moves the header one frame
	 * closer to toY.
	 */
	public SmoothScrollRunnable(PullToRefreshBase viewBase, int fromY, int toY, long duration,
			OnSmoothScrollFinishedListener listener) {
		this.target = viewBase;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = target.scrollAnimationInterpolator;
		this.duration = duration;
		this.listener = listener;
	}

	public void stop() {
		this.running = false;
		target.removeCallbacks(this);
	}

	@Override
	public void run() {

		/**
		 * Only set startTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			/**
			 * Elapsed time normalized to the range 0..1000
			 */
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
			// Clamps to 0..1000 so a late frame never overshoots toY; with duration 200 and 250 ms
			// elapsed, 1250 becomes 1000.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final int deltaY = Math.round((fromY - toY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			// Moving from fromY toward toY: with fromY 0, toY -100 and interpolation 0.5, deltaY
			// is 50 and currentY is -50.
			currentY = fromY - deltaY;
			target.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && (toY != currentY)) {
			ViewCompat.postOnAnimation(target, this);
		} else {
			// Also reached after stop(), so the listener fires on a cancelled scroll as well as on
			// a finished one.
			if (null != listener) {
				listener.onSmoothScrollFinished();
			}
		}
	}
}
