package cn.ralvonex.listener;

/**
 * 事件监听器。
 */
public interface Listener {
}
