/*
 * Pulls one string out of a JSON object by a key fixed at construction, defaulting to an empty
 * string when the key is absent; FACTORY builds instances through KeyedValueFactory.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * <p>
 * 按键取出的字符串值对象
 * </p>
 */
public class KeyedValue extends BaseBean {
    private String value;
    private String key;
    public static final ObjectMerger FACTORY = new KeyedValueFactory();

    KeyedValue(final String key, final JSONObject data) {
        this.key = key;
        parseValue(data);
    }

    private void parseValue(final JSONObject data) {
        // Depends on key already being set, which the constructor does before calling this.
        value = JsonHelper.optString(data, key, "");
    }

    public String getValue() {
        return value;
    }
}
