/*
 * Stateless ModelParser behind CollectedItem.PARSER; parse and create both build a CollectedItem
 * from one JSON object and propagate its JSONException.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CollectedItemParser
 */
final class CollectedItemParser implements ModelParser {

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new CollectedItem(jsonObj);
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return create(jsonObj);
    }

}
