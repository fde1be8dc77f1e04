/*
 * Click listener for the forum note load view. When that view is waiting for a reload, a tap shows
 * loading and asks the activity to refresh. Any other status ignores the tap.
 */
package cn.ralvonex.travel.ui;

import android.view.View;

class ForumNoteClickListener implements View.OnClickListener {
	ForumNoteClickListener(UserForumNoteActivity userForumNoteActivity) {
		activity = userForumNoteActivity;
	}
	
	@Override
	public void onClick(View v) {
		// 148: the load view is waiting for a reload
        if (activity.loadView.getStatus() == 148) {
            activity.loadView.showLoading();
            activity.refresh();
        }
	}

	final UserForumNoteActivity activity;
}
