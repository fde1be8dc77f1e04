/*
 * Stateless ModelParser behind MessageCounts.PARSER; parse delegates to create, which builds a
 * MessageCounts and propagates the JSONException thrown for any missing required counter.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageCountsParser
 */
final class MessageCountsParser implements ModelParser {

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new MessageCounts(jsonObj);
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return create(jsonObj);
    }

}
