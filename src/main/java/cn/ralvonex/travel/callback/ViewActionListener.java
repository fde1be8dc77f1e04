/*
 * Reports a named action on a view at an index, and also counts as an ActionMarker.
 */
package cn.ralvonex.travel.callback;

import android.view.View;

public interface ViewActionListener extends ActionMarker {

    void onAction(View view, int index, String action);
}
