/*
 * A key/value pair for one theme, read from the JSON theme array of a city-list response.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;

public class ThemeBo extends BaseBean {

    private String key;
    private String value;

    public ThemeBo() {
        super();
    }

    public ThemeBo(JSONObject json) {
        parse(json);
    }

    /**
     * optString leaves an empty string, never null, for an absent key.
     */
    private void parse(JSONObject json) {
        key = json.optString("key");
        value = json.optString("value");
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
