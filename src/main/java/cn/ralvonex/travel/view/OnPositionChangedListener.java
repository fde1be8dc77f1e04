/*
 * Callback interface whose single method receives an int position when it changes.
 */
package cn.ralvonex.travel.view;

/**
 * 位置改变时的回调
 *
 */
public interface OnPositionChangedListener {
	
	public void onPositionChanged(int position);

}
