/*
 * Caches the divider, title, author, stats and date views of one TravelNoteAdapter row, plus the
 * adapter that created it.
 */
package cn.ralvonex.travel.adapter;

import android.view.View;
import android.widget.TextView;

class TravelNoteHolder {

    View dividerView;

    TextView titleView;

    TextView authorView;

    TextView statsView;

    TextView dateView;

    final TravelNoteAdapter adapter;

    TravelNoteHolder(TravelNoteAdapter adapter) {
        this.adapter = adapter;
    }
}
