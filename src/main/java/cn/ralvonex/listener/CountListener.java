/*
 * Receives the count that ListenerManager.dispatchCount sends to every registered listener.
 */
package cn.ralvonex.listener;

/**
 * 数目监听器。
 */
public interface CountListener extends Listener {

    void onCount(int count);

}
