/*
 * Adapts the flat book JSON to ModelParser; parse delegates to create, which constructs a Book
 * that reads itself with readJson.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class BookFactory implements ModelParser {
    public BookFactory() {

    }

    public BaseBean create(JSONObject jsonobject) throws JSONException {
        return new Book(jsonobject);
    } // End of create.

    @Override
    public Object parse(JSONObject jsonobject) throws JSONException {
        return create(jsonobject);
    } // End of parse.
}
