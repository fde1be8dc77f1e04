/*
 * Holds one city entry parsed from JSON with org.json opt lookups, so absent keys become empty
 * strings instead of errors. Setters let callers build or adjust entries by hand.
 */
package cn.ralvonex.travel.model;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class CityInfo extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new CityInfoFactory();

    private String poiId;
    private String name;
    private char pinyinInitial;
    private String pinyin;
    private String province;

    public CityInfo() {

    }

    public CityInfo(JSONObject json){
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        poiId = json.optString("poiId");
        // The name comes from "name" when that key exists and from "poiName" otherwise, so one
        // class reads both payload shapes.
        if (json.has("name")) {
            name = json.optString("name");
        }
        else {
            name = json.optString("poiName");
        }
        province=json.optString("province");
        pinyin = json.optString("py");
        if (!TextUtils.isEmpty(pinyin)) {
            pinyinInitial = pinyin.charAt(0);
        }
    }

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
    
    

}
