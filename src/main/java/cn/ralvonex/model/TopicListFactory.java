/*
 * Adapts the topic-list JSON to ModelParser; parse delegates to create, which builds a TopicList
 * whose rows are Topic2 objects.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicListFactory implements ModelParser {
	public TopicListFactory() {
	}

	public BaseBean create(JSONObject jsonobject) throws JSONException {
		return new TopicList(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) throws JSONException {
		return create(jsonobject);
	}
}
