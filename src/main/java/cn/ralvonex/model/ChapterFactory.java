/*
 * Adapts Chapter to ModelParser; parse delegates to create, which builds a Chapter that accepts
 * either of its two key spellings.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class ChapterFactory implements ModelParser {
    public ChapterFactory() {
    }

    public BaseBean create(JSONObject jsonobject) throws JSONException {
        return new Chapter(jsonobject);
    } // End of create.

    @Override
    public Object parse(JSONObject jsonobject) throws JSONException {
        return create(jsonobject);
    } // End of parse.
}
