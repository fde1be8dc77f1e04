/*
 * ModelParser whose parse builds a new BlogPostId from the given JSON through create, passing
 * JSONException through.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class BeanFactory implements ModelParser {
    public BaseBean create(final JSONObject data) throws JSONException {
        return new BlogPostId(data);
    }

    @Override
    public Object parse(JSONObject data) throws JSONException{
        return create(data);
    }
}
