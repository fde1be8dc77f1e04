/*
 * Adapts CityListBo's JSON constructor to the ModelParser interface; parse simply delegates to
 * create.
 */
package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The City List Parser
 * 
 */
final class CityListCreator implements ModelParser {

    public BaseBean create(JSONObject json) throws JSONException {
        return new CityListBo(json);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        // Any JSONException from a missing theme or sort array passes through unchanged.
        return create(json);
    }

}
