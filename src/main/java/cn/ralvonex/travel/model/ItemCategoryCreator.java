/*
 * Adapts ItemCategoryBo's JSON constructor to the ModelParser interface, and lets item-parsing
 * JSONExceptions pass through.
 */
package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The ItemCategory Parser
 * 
 */
final class ItemCategoryCreator implements ModelParser {

    public BaseBean create(JSONObject json) throws JSONException {
        return new ItemCategoryBo(json);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return create(json);
    }
}
