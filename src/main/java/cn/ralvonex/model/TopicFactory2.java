/*
 * Adapts Topic2 to ModelParser; parse delegates to create, which builds a Topic2 from the object.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class TopicFactory2 implements ModelParser {
	public TopicFactory2() {
	}

	public BaseBean create(JSONObject jsonobject) {
		return new Topic2(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) {
		return create(jsonobject);
	}
}
