/*
 * Updates a collected note's mark in the background for the current user. When the call succeeds,
 * it clears the note's update count and refreshes the list. The AsyncTask is raw, so it passes
 * plain Objects. For that reason doInBackground hands off to loadNote, and onPostExecute casts the
 * result to ApiResult before calling onNoteResult.
 */
package cn.ralvonex.travel.fragment;

import android.os.AsyncTask;

import cn.ralvonex.api.BbsMarkUrls;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.CollectedItem;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.util.ErrorTips;

public class MarkNoteTask extends AsyncTask {
    final MarkForumNoteFragment fragment;
    CollectedItem note;

    public MarkNoteTask(MarkForumNoteFragment fragment, CollectedItem note) {
        this.fragment = fragment;
        this.note = note;
    }

    protected ApiResult loadNote(Void... params) {
        return BbsMarkUrls.updateMark(fragment.getActivity(), note.getCategoryId(), note.getNoteId(), UserCache.getCurrentUser(fragment.favoriteStore));
    }

    protected void onNoteResult(ApiResult result) {
        // A null result counts as a failure: the no-connection tip is shown and the count and list
        // stay unchanged.
        if (result != null && result.isSuccess()) {
            note.setUpdateResCount(0);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ErrorTips.showNoConnectionError(fragment.getActivity());
        }
        super.onPostExecute(result);
    }

    @Override
    protected ApiResult doInBackground(Object[] params) {
        return this.loadNote((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.onNoteResult((ApiResult) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
