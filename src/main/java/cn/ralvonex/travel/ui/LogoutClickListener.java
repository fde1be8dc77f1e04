/*
 * Click handler for logout. It removes the current user from storage and the cache, notifies
 * listeners, resets a stored flag, returns to MainActivity and closes the settings screen.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.data.UserDao;
import cn.ralvonex.listener.ListenerManager;
import cn.ralvonex.serial.UserCache;
import cn.ralvonex.travel.MainActivity;
import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

class LogoutClickListener implements View.OnClickListener {
	
	LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//清除用户信息
        UserAccount user = UserCache.getCurrentUser(activity.cacheTask);
        // The user name is read from the cache first because deleteUser needs it.
        UserDao.deleteUser(activity, user.getUserName());
        UserCache.clearCurrentUser(activity.cacheTask);
        // Listeners are notified only after the cached user is cleared.
        ListenerManager.getInstance().dispatchMainThread();
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The initstatus preference is set to false. commit writes it synchronously before the
        // navigation below.
        editor.putBoolean("constant_marikids_initstatus", false);
        editor.commit();
        Intent intent =new Intent(activity,MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity. constant_type 1 is passed
        // along for it to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("constant_type",1);
        activity.startActivity(intent);
        UiUtils.showToastResource(activity.getApplicationContext(), R.string.logout_success);
        activity.finish();		
	}
	
	final SettingActivity activity;

}
