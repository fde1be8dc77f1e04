/*
 * Callback for a click on a view at a given row index.
 */
package cn.ralvonex.travel.callback;

import android.view.View;

public interface ViewClickListener {

    void onItemClick(View v, int rowIndex);
}
