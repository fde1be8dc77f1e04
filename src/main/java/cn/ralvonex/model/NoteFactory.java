/*
 * Parser that builds Note objects from JSON through Note's package-private constructor, passing on
 * any JSONException.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class NoteFactory implements ModelParser {
    public BaseBean create(JSONObject source) throws JSONException {
        return new Note(source);
    }

    @Override
    public Object parse(JSONObject source) throws JSONException {
        return create(source);
    }
}
