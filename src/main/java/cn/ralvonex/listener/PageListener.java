/*
 * Receives the page number that ListenerManager.dispatchPage sends to every registered listener.
 */
package cn.ralvonex.listener;

/**
 * 页面监听器。
 */
public interface PageListener extends Listener {

    void onPage(int page);
}
