/*
 * Callbacks that LifecycleDispatcher fires on foreground and background transitions.
 */
package cn.ralvonex.travel.lifecycle;

public interface ForegroundListener extends Listener {
    void onForeground();

    void onBackground();
}
