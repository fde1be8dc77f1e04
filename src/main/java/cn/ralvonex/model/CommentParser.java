/*
 * Stateless ModelParser behind Comment.PARSER; parse delegates to create, which builds a Comment
 * from the JSON object.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommentParser
 */
final class CommentParser implements ModelParser {

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new Comment(jsonObj);
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return create(jsonObj);
    }

}
