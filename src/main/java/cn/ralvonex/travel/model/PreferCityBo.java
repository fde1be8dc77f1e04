/*
 * Holds a city's name, pinyin and initial. CityListBo uses it for both its hot-city and all-city
 * lists.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class PreferCityBo extends BaseBean {

    public static final ModelParser CREATOR = new PreferCityCreator();

    private String name; // 城市名
    private String pinyin; // 城市拼音
    private String initial; // 城市首字母

    public PreferCityBo() {
        super();
    }

    public PreferCityBo(JSONObject json) {
        parse(json);
    }

    /**
     * JSONObject.optString yields an empty string for a missing key, so none of the three fields
     * is null after parsing.
     */
    private void parse(JSONObject json) {
        name = json.optString("name");
        pinyin = json.optString("pinyin");
        initial = json.optString("initial");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    @Override
    public String toString() {
        // The initial field is printed under the label firstChar.
        return "PreferCityBo [name=" + name + ", pinyin=" + pinyin + ", firstChar=" + initial + "]";
    }

}
