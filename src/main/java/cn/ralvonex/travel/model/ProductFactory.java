/*
 * Adapts Product to ModelParser: parse forwards to create, which builds a new Product from the
 * given JSON object.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

final class ProductFactory implements ModelParser {

    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }
    
    public BaseBean create(JSONObject json) {
        return new Product(json);
    }
}
