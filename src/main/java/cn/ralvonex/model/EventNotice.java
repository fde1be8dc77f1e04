/*
 * A Note extended with publish and happen times, both kept as raw strings; parsing reads the Note
 * fields first, then these two.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件通知
 */
public class EventNotice extends Note {

    /**
     * PARSER
     */
    public static final ModelParser PARSER = new EventNoticeParser();

    private String publishTime;// 发布时间
    private String happenTime;// 发生时间

    public EventNotice() {
    }

    public EventNotice(JSONObject jsonObj) throws JSONException {
        readJson(jsonObj);
    }

    @Override
    public void readJson(JSONObject jsonObj) throws JSONException {
        super.readJson(jsonObj);

        // Both times are optional: an absent key becomes an empty string rather than null.
        this.publishTime = jsonObj.optString("publishTime", "");
        this.happenTime = jsonObj.optString("happenTime", "");
    }

}
