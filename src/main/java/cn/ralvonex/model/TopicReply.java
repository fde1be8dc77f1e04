package cn.ralvonex.model;

import org.json.JSONObject;

/**
 * 话题回复信息类，表示从服务器端收取的每条话题回复信息
 */

public class TopicReply extends Topic2 {

    public TopicReply() {
    } // End of TopicReply.

    TopicReply(JSONObject data) {
        readJson(data);
    } // End of TopicReply.

    @Override
    public void readJson(JSONObject data) {
        // Parent fields first, then reply_id, which defaults to 0 when absent.
        super.readJson(data);
        replyId = data.optInt("reply_id", 0);
    } // End of readJson.

    // 回复id
    private int replyId;
    /** 工厂方法 */
    public static final ModelParser FACTORY2 = new TopicReplyFactory();
}
