/*
 * ModelParser that reads a Topic through its single-argument constructor, so pageIndex comes only
 * from the JSON data.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicFactory implements ModelParser {
    public BaseBean create(JSONObject data) throws JSONException {
        return new Topic(data);
    }

    @Override
    public Object parse(JSONObject data) throws JSONException{
        return create(data);
    }
}
