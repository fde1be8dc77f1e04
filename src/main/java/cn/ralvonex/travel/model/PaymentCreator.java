/*
 * Adapts PaymentBo's JSON constructor to the ModelParser interface; parse delegates to create.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The Payment Parser.
 * 
 */
final class PaymentCreator implements ModelParser {

    public BaseBean create(JSONObject json) {
        return new PaymentBo(json);
    }

    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }
}
