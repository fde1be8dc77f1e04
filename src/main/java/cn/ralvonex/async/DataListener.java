package cn.ralvonex.async;

/**
 * The listener for an asynchronous data load operation.
 *
 */
public interface DataListener {
    /**
     * Returns the data to be delivered to the listener.
     *
     */
    Object loadData(LoadDataTask task, Object param);

    /**
     * Called on the UI thread instead of onLoaded when the task is cancelled.
     */
    void onCancelled(Object param);

    void onLoaded(Object param, Object data);
}
