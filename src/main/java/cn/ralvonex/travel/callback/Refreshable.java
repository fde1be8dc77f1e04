/*
 * A one-method contract for objects that can be told to refresh.
 */
package cn.ralvonex.travel.callback;

public interface Refreshable {
    void refresh();
}
