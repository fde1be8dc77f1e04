/*
 * Carries two extra post attributes, title colour and user reward, read from JSON with
 * empty-string and zero defaults and written back under the same keys by toJson.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 帖子扩展信息
 */
public class ExtendInfo extends BaseBean {

    private String titleColor;
    private int userReward;

    public ExtendInfo() {
    }

    public ExtendInfo(JSONObject data) {
        titleColor = JsonHelper.optString(data, "title_color", "");
        userReward = JsonHelper.optInt(data, "user_reward", 0);
    }

    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("title_color", titleColor);
        jsonObject.put("user_reward", userReward);
    }

}
