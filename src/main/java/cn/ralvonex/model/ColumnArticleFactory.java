/*
 * Parser that builds ColumnArticle objects from JSON; neither of its methods declares
 * JSONException.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class ColumnArticleFactory implements ModelParser {
    public BaseBean create(JSONObject source) {
        return new ColumnArticle(source);
    }

    @Override
    public Object parse(JSONObject source) {
        return create(source);
    }
}
