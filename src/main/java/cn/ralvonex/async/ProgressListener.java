package cn.ralvonex.async;

/**
 * The listener for an asynchronous data load operation with progress
 * indications.
 * 
 */
public interface ProgressListener extends DataListener {
	/**
	 * Receives progress updates from the background load task.
	 * 
	 * @param data
	 *            The parameter the task was created with.
	 * @param param
	 *            The progress updates.
	 */
	void onProgress(Object data, Object... param);
}
