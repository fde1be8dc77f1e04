/*
 * Click handler that opens the travel module screen, holding its host ForumTabActivity only to
 * build the intent and start it.
 */
package cn.ralvonex.travel.tab;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralvonex.travel.ui.TravelModuleActivity;

class ForumModuleClickListener implements OnClickListener {

	final ForumTabActivity activity;

	ForumModuleClickListener(ForumTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TravelModuleActivity.class);
		activity.startActivity(intent);
	}
}
