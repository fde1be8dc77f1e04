/*
 * Parser that turns a JSON object into an ArticleBlock. parse forwards to create, which runs
 * ArticleBlock's JSON constructor and lets its JSONException propagate.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleBlockFactory implements ModelParser {
    public BaseBean create(JSONObject source) throws JSONException {
        return new ArticleBlock(source);
    }

    @Override
    public Object parse(JSONObject source) throws JSONException {
        return create(source);
    }
}
