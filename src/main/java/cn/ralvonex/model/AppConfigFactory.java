/*
 * Adapts AppConfig's package-private JSON constructor to ModelParser, so parse returns a freshly
 * read AppConfig and passes JSONException through.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class AppConfigFactory implements ModelParser {
    public BaseBean create(final JSONObject data) throws JSONException {
        return new AppConfig(data);
    }

    @Override
    public Object parse(JSONObject data) throws JSONException{
        return create(data);
    }
}
