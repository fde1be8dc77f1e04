/*
 * Callback that hands a single string result back to its caller.
 */
package cn.ralvonex.travel.widget;

public interface StringCallback {
	public void onResult(String result);
}
