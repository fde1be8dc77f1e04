/*
 * Adapts AppVersion to ModelParser: parse hands the JSON object to create, which builds an
 * AppVersion through its package-private constructor.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class AppVersionFactory implements ModelParser {

	public AppVersionFactory() {

	}

	public BaseBean create(JSONObject jsonobject) throws JSONException {
		return new AppVersion(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) throws JSONException {
		return create(jsonobject);
	}

}
