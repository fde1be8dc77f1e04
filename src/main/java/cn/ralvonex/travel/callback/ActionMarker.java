package cn.ralvonex.travel.callback;

/**
 * 动作回调标记
 */
public interface ActionMarker {

}
