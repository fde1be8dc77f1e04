/*
 * Opens a tapped collected forum note in the in-app web view, building the post URL from its
 * category and note ids. When the note's update count is positive, a MarkNoteTask is also started
 * to update the note's mark and clear the count on success. A note with a count of zero or less
 * only opens the page.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.CollectedItem;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.ui.WebViewActivity;
import cn.ralvonex.travel.ui.WebViewType;

class MarkForumNoteClickListener implements AdapterView.OnItemClickListener {
    final MarkForumNoteFragment fragment;

    MarkForumNoteClickListener(MarkForumNoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CollectedItem note = (CollectedItem) parent.getItemAtPosition(position);
        String url = UrlBuilder.buildPostUrl(note.getCategoryId(), note.getNoteId());
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("constant_webview_type", WebViewType.RALVONEX.getResId());
        intent.putExtra("constant_webview_url", url);
        fragment.getActivity().startActivity(intent);
        if (note.getUpdateResCount() > 0) {
            new MarkNoteTask(fragment, note).execute(new Void[0]);
        }
    }
}
