package cn.ralvonex.travel.callback;

import cn.ralvonex.model.Location2;

/**
 * Called exactly once per request in both listeners, on success or failure.
 */
public interface LocationCallback {
    /**
     * 无论是否获取成功，会给结果
     *
     * @param location 位置信息
     * @param result   0成功，-1失败
     */
    void onLocationReceived(Location2 location, int result);
}
