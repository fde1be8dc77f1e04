/*
 * Adapts ChapterContent to ModelParser; parse delegates to create, which runs the package-private
 * constructor that parses every field.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class ChapterContentFactory implements ModelParser {
	public ChapterContentFactory() {
	}

	public BaseBean create(JSONObject jsonobject) throws JSONException {
		return new ChapterContent(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) throws JSONException {
		return create(jsonobject);
	}
}
