/*
 * Parses a user profile JSON object into a UserProfile bean. parseJson reads the name, id, sex,
 * remark and travel counters with org.json opt calls, so missing text becomes an empty string and
 * missing counts become 0. Getters expose the sex and the remark.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class UserProfile extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new UserProfileFactory();

    /**
     * Distance is an int here, while TravelPoi stores its distance as a long.
     */
    private int distance;
    private int countryCount;
    private String userName;
    private int userId;
    private int cityCount;
    private int footprintCount;
    private String sex;
    private String remark;
    private int noteCount;

    public UserProfile() {

    }

    public UserProfile(JSONObject json) {
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        userName = json.optString("userName");
        userId = json.optInt("userId");
        sex = json.optString("sex");
        remark = json.optString("remark");
        distance = json.optInt("distance");
        countryCount = json.optInt("countryCount");
        cityCount = json.optInt("cityCount");
        footprintCount = json.optInt("footprintCount");
        noteCount = json.optInt("noteCount");

    }

    public String getSex() {
        return sex;
    }

	public String getRemark() {
		return remark;
	}

   
}
