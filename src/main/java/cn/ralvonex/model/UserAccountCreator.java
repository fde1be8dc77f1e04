/*
 * Adapts UserAccount to ModelParser; parse delegates to create, which builds an account through
 * its JSON constructor.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class UserAccountCreator implements ModelParser {

	public BaseBean create(JSONObject jsonObject) throws JSONException {
		return new UserAccount(jsonObject);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws JSONException {
		return create(jsonObject);
	}

}
