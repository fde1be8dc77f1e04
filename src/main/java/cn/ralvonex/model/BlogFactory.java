/*
 * Adapts Blog to ModelParser; parse delegates to create, which builds a Blog by running readJson
 * on the given object.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class BlogFactory implements ModelParser {
    public BlogFactory() {

    }

    public BaseBean create(JSONObject jsonobject) throws JSONException {
        return new Blog(jsonobject);
    } // End of create.

    @Override
    public Object parse(JSONObject jsonobject) throws JSONException {
        return create(jsonobject);
    } // End of parse.
}
