/*
 * Parses a theme entry from JSON into a Theme bean with an id, name, province and picture, using
 * JsonHelper defaults of 0 and an empty string. The FACTORY field gives generic parsing code a
 * ThemeFactory.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class Theme extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new ThemeFactory();

    private int themeId;
    private String province;
    private String pic;
    private String themeName;

    public Theme() {

    }

    public Theme(JSONObject json){
        parseJson(json);
    }

    /**
     * Parsing happens once, from the JSON constructor; the no-argument constructor leaves every
     * field at its Java default, with strings null.
     */
    private void parseJson(JSONObject json) {
        themeId = JsonHelper.optInt(json, "themeId", 0);
        themeName = JsonHelper.optString (json, "themeName", "");
        province = JsonHelper.optString (json, "province", "");
        pic = JsonHelper.optString (json, "pic", "");
    }

	public int getThemeId() {
		return themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getPic() {
		return pic;
	}
    
    
}
