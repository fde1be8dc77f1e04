/*
 * ModelParser that builds a SimpleUser from JSON; unlike the other factories shown, it declares no
 * checked exception.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class SimpleUserFactory implements ModelParser {
    public BaseBean create(final JSONObject data){
        return new SimpleUser(data);
    }

    @Override
    public Object parse(JSONObject data){
        return create(data);
    }
}
