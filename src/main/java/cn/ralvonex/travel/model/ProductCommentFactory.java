/*
 * Builds ProductComment beans for ModelParser callers; parse forwards to create, which calls the
 * ProductComment JSON constructor.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

final class ProductCommentFactory implements ModelParser {

    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }
    
    public BaseBean create(JSONObject json) {
        return new ProductComment(json);
    }
}
