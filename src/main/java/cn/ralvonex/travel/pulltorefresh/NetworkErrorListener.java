package cn.ralvonex.travel.pulltorefresh;

/**
 * 松开刷新时网络不可用的回调
 */
public interface NetworkErrorListener {

	void onNetworkError();
}
