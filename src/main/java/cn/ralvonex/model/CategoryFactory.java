/*
 * Parser that produces Category objects from JSON through Category's package-private JSON
 * constructor; parse forwards to create.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class CategoryFactory implements ModelParser {
    public BaseBean create(JSONObject source) throws JSONException {
        return new Category(source);
    }

    @Override
    public Object parse(JSONObject source) throws JSONException {
        return create(source);
    }
}
