/*
 * Scrolls the given ResizeScrollView to a fixed vertical offset, keeping its current horizontal
 * scroll.
 */
package cn.ralvonex.travel.view;

class ScrollRunnable implements Runnable
{
	final ResizeScrollView scrollView;
	final int scrollY;

	ScrollRunnable(ResizeScrollView view, int scrollY) {
		super();
		this.scrollView = view;
		this.scrollY = scrollY;
	}

	@Override
	public void run()
	{
		scrollView.scrollTo(scrollView.getScrollX(), scrollY);
	}
}
