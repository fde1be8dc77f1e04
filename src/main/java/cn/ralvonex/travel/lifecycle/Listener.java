/*
 * Marker type with no methods; LifecycleDispatcher calls only its subtypes.
 */
package cn.ralvonex.travel.lifecycle;

public interface Listener {
}
