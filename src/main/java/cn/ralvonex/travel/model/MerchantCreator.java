/*
 * Adapts MerchantBo's JSON constructor to the ModelParser interface; no checked exception is
 * declared.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * The Merchant Object Creator.
 * 
 */
final class MerchantCreator implements ModelParser {

    public BaseBean create(JSONObject json) {
        return new MerchantBo(json);
    }

    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }
}
