/*
 * A key/value pair for one sort option, read from the JSON sort array of a city-list response.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;

@SuppressWarnings("serial")
public class SortOptionBo extends BaseBean {

    private String key;
    private String value;

    public SortOptionBo() {
        super();
    }

    public SortOptionBo(JSONObject json) {
        parse(json);
    }

    /**
     * Missing keys become empty strings, because optString returns an empty string by default.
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
