/*
 * Adapts TravelListBo's package-private JSON constructor to the ModelParser interface, letting
 * element JSONExceptions pass through.
 */
package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The Travel list Creator.
 * 
 */
final class TravelListCreator implements ModelParser {

    public BaseBean create(JSONObject json) throws JSONException {
        return new TravelListBo(json);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return create(json);
    }
}
