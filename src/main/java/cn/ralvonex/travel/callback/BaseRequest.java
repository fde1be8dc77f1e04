/*
 * Base for requests that hold a RequestListener2, which subclasses set through setListener.
 */
package cn.ralvonex.travel.callback;

public abstract class BaseRequest {

    /**
     * 监听器
     */
    protected RequestListener2 listener;

    /**
     * 设置Listener
     */
    protected void setListener(RequestListener2 listener) {
        this.listener = listener;
    }

}
