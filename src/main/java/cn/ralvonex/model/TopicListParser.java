/*
 * Builds a TopicList of replies: create starts from an empty TopicList and fills it with
 * parseReplies, so its rows become TopicReply objects, and parse returns it.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicListParser implements ModelParser {
    public TopicListParser() {

    }

    public BaseBean create(JSONObject jsonobject) throws JSONException {
        TopicList topiclist = new TopicList();
        topiclist.parseReplies(jsonobject);
        return topiclist;
    } // End of create.

    @Override
    public Object parse(JSONObject jsonobject) throws JSONException {
        return create(jsonobject);
    }
}
