/*
 * Exposes Order construction through ModelParser: parse forwards to create, which builds an Order
 * and lets any JSONException from certificate parsing escape.
 */
package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

final class OrderFactory implements ModelParser {

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return create(json);
    }
    
    public BaseBean create(JSONObject json) throws JSONException {
        return new Order(json);
    }
}
