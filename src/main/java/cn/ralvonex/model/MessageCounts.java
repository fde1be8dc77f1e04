/*
 * Unread and notification counters for one user, built from a single JSON object by
 * MessageCountsParser; only the at-me count is exposed.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 消息数目
 */
public class MessageCounts extends BaseBean {

    /**
     * 工厂
     */
    public static final ModelParser PARSER = new MessageCountsParser();

    private int total;
    private int userCount;
    private int replyCount;
    private int inviteCount;
    private int fanCount;
    private int userId;
    private int msgNum;
    private int liuyanCount;
    private int sysCount;
    private int requestCount;
    private int atMeCount;
    private int shareCount;
    private int weilunCount;
    private int approveCount;

    /**
     * The no-argument form leaves every counter at 0.
     */
    public MessageCounts() {

    }

    MessageCounts(JSONObject jsonObj) throws JSONException {
        fromJson(jsonObj);
    }

    private void fromJson(JSONObject jsonObj) throws JSONException {

        // Twelve keys are read with getInt and are required: any missing or non-numeric one throws
        // JSONException, and no MessageCounts is produced. weilunCount and approveCount instead
        // pass 0 as their default to JsonHelper.
        this.total = jsonObj.getInt("total");
        this.userCount = jsonObj.getInt("userCount");
        this.replyCount = jsonObj.getInt("replyCount");
        this.inviteCount = jsonObj.getInt("inviteCount");
        this.fanCount = jsonObj.getInt("fanCount");
        this.userId = jsonObj.getInt("userId");
        this.msgNum = jsonObj.getInt("msgNum");
        this.liuyanCount = jsonObj.getInt("liuyanCount");

        this.sysCount = jsonObj.getInt("sysCount");
        this.requestCount = jsonObj.getInt("requestCount");
        this.atMeCount = jsonObj.getInt("atMeCount");
        this.shareCount = jsonObj.getInt("shareCount");
        this.weilunCount = JsonHelper.optInt(jsonObj, "weilunCount", 0);
        this.approveCount = JsonHelper.optInt(jsonObj, "approveCount", 0);
    }

    public int getAtMeCount() {
        return atMeCount;
    }

}
