/*
 * Implements ObjectMerger by treating the second argument as the key string and building a
 * KeyedValue from the JSON data.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class KeyedValueFactory implements ObjectMerger {
    public BaseBean create(final JSONObject data, final String key) {
        return new KeyedValue(key, data);
    }

    @Override
    public Object merge(JSONObject data, Object obj) {
        // A non-String obj throws ClassCastException.
        return create(data,(String)obj);
    }
}
