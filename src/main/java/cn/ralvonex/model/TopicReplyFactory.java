/*
 * Adapts TopicReply to ModelParser; parse delegates to create, which builds a TopicReply from the
 * row.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class TopicReplyFactory implements ModelParser {
	public TopicReplyFactory() {
	}

	public BaseBean create(JSONObject jsonobject) {
		return new TopicReply(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) {
		return create(jsonobject);
	}
}
