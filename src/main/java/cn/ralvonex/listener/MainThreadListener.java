package cn.ralvonex.listener;

/**
 * 运行在主线程的监听器。
 */
public interface MainThreadListener extends Listener {

    /**
     * 在主线程运行。
     */
    void onMainThread();
}
