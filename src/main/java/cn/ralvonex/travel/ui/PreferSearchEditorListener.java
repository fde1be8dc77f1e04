/*
 * Starts a keyword search when the user presses the keyboard's search action or Enter in the
 * activity's search box. The search runs as a progress task that uses the activity as both context
 * and callback.
 */
package cn.ralvonex.travel.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.UiUtils;

/**
 * 输入关键字 搜索事件
 *
 */
class PreferSearchEditorListener implements TextView.OnEditorActionListener {

	final PreferSearchActivity activity;

	PreferSearchEditorListener(PreferSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		// The event can be null, so it is checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String keyword = this.activity.searchInput.getEditableText().toString();
			// Whitespace-only input shows a toast instead of searching. Otherwise the untrimmed
			// text goes into a holder with code 0.
			if (!TextUtils.isEmpty(keyword.trim())) {
				ResultHolder holder = new ResultHolder(0, keyword);
				new ProgressTask(this.activity, this.activity, holder, this.activity
						.getString(R.string.searching)).execute();
			} else {
				UiUtils.showToastText(this.activity, "请输入商品名称查询!");
			}
			// The action is consumed in both cases, so the editor does not apply its default
			// handling.
			handled = true;
		}
		return handled;
	}
}
