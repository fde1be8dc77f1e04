/*
 * Stateless ModelParser behind EventNotice.PARSER; parse delegates to create, which builds an
 * EventNotice and lets any JSONException from the Note fields propagate.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventNoticeParser
 */
final class EventNoticeParser implements ModelParser {

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new EventNotice(jsonObj);
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return create(jsonObj);
    }

}
