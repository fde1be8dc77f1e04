/*
 * Requests another user's travel profile by id, sending the current user's cookie when present,
 * and parses the reply with UserProfile.FACTORY.
 */
package cn.ralvonex.travel.api;

import android.content.Context;

import cn.ralvonex.api.ApiRequest;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.travel.model.UserProfile;

public class UserApi {

	public static ApiResult getTravelUserDetail(Context context,
			int otherUserId, UserAccount currentUser) {
		StringBuilder builder = new StringBuilder(SettingsHolder.getSettings(context)
				.getDefaultServerUrl()).append("proxy/tyk/user.getTravelUserDetail/?");
		// otherUserId picks the profile to fetch; the viewer is identified only through the
		// cookie.
		builder.append("userId=").append(otherUserId);

		String cookie = currentUser == null ? null : currentUser.getCookie();
		return ApiRequest.requestParsed(context, builder.toString(), cookie,
				UserProfile.FACTORY);
	}
	
}
