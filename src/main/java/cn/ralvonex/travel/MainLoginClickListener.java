/*
 * Click handler that switches the main activity to its fourth tab (index 3) for a logged-in user,
 * and otherwise opens LoginActivity for a result.
 */
package cn.ralvonex.travel;

import android.content.Intent;
import android.view.View;

import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.ui.LoginActivity;

class MainLoginClickListener implements View.OnClickListener {

	final MainActivity mainActivity;

	MainLoginClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		if (UserCache.isLoggedIn(mainActivity.trackerHelper)) {
			mainActivity.getTabHost().setCurrentTab(3);
		} else {
			Intent intent = new Intent(mainActivity, LoginActivity.class);
			// Request code 101 lets MainActivity's onActivityResult recognise when the login
			// screen returns.
			mainActivity.startActivityForResult(intent, 101);
		}
	}

}
