/*
 * Keeps a search screen's controls in step with its input field as the user types.
 */
package cn.ralvonex.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.ralvonex.travel.R;

class SearchTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence text,
            final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text,
            final int start, final int before, final int count) {
        // Reads the field itself instead of the text argument. An empty field hides the clear
        // button, turns the search button into cancel and empties the result list through
        // setItems(null). Any text shows the clear button and restores the search label.
        if (TextUtils.isEmpty(activity.searchInput.getEditableText().toString())) {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchButton.setText(R.string.cancel);
            activity.adapter.setItems(null);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchButton.setText(R.string.search);
        }
    }

    final PreferSearchActivity activity;

    SearchTextWatcher(final PreferSearchActivity activity) {
        this.activity = activity;
    }
}
