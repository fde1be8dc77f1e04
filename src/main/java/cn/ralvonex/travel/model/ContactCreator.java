/*
 * Adapts ContactBo's JSON constructor to the ModelParser interface; neither method declares a
 * checked exception.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The Contact Parser
 * 
 */
final class ContactCreator implements ModelParser {

    public BaseBean create(JSONObject json) {
        return new ContactBo(json);
    }

    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }
}
