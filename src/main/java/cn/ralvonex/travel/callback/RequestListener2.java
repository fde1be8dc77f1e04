/*
 * Callback held by BaseRequest; it receives the finished request and its result bean.
 */
package cn.ralvonex.travel.callback;

import cn.ralvonex.model.BaseBean;

public interface RequestListener2 {

    void onComplete(BaseRequest request, BaseBean value);
}
