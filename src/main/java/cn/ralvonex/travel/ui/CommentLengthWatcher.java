/*
 * Text watcher for the order comment box. It keeps the activity's comment text and length current
 * and shows how many of 500 characters remain.
 */
package cn.ralvonex.travel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ralvonex.travel.R;

class CommentLengthWatcher implements TextWatcher {
	CommentLengthWatcher(OrderCommentActivity orderCommentActivity) {
		activity = orderCommentActivity;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		if (s.toString() != null) {
			// The \s* alternative already covers tabs and newlines. All whitespace is stripped, so
			// spaces do not count toward the length.
			Matcher mat = Pattern.compile("\\s*|\t|\r|\n").matcher(s);
			activity.commentText = mat.replaceAll("");
		}
		activity.commentLength = activity.commentText.length();
		// For example, 480 characters shows 20 in the content color. At 500 or more the info color
		// is used, so 520 shows -20.
		if (activity.commentLength < 500) {
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.page_content_foreground));
		} else {
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.page_info_foreground));
		}
		activity.hintText.setText(String.valueOf(500 - activity.commentLength));
	}
	
	final OrderCommentActivity activity;
}
