/*
 * Adds nothing to CountListener; it only gives that contract this type name.
 */
package cn.ralvonex.travel.callback;

import cn.ralvonex.listener.CountListener;

public interface CityDataSource extends CountListener {
}
