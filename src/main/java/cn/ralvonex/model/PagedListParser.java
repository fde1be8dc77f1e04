/*
 * Stateless ModelParser behind PagedList.PARSER; parse delegates to create, which builds one
 * PagedList from the JSON page object.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PagedListParser
 */
final class PagedListParser implements ModelParser {

    public BaseBean create(JSONObject jsonObj) throws JSONException {
        return new PagedList(jsonObj);
    }

    @Override
    public Object parse(JSONObject jsonObj) throws JSONException {
        return create(jsonObj);
    }

}
