/*
 * Holds one page of topics or topic replies plus three next-page ids for public, tech and city.
 * The package-private constructor, used by FACTORY, fills the list with Topic2 objects;
 * parseReplies, called by PARSER on an empty instance, fills the same list with TopicReply
 * objects. Both paths read the next-page ids the same way.
 */
package cn.ralvonex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 话题列表。一个用于返回话题信息的类
 */

public final class TopicList extends BaseBean {
    public TopicList() {
    } // End of TopicList.

    TopicList(JSONObject data) throws JSONException {
        parse(data);
    } // End of TopicList.

    private void parse(JSONObject data) throws JSONException {
        // -1 is passed as the default for each next-page id.
        publicNextId = JsonHelper.optInt(data, "public_next_id", -1);
        techNextId = JsonHelper.optInt(data, "tech_next_id", -1);
        cityNextId = JsonHelper.optInt(data, "city_next_id", -1);
        // topics becomes null when "rows" is absent or JSON null, while an empty array gives an
        // empty list, so callers of getTopics must handle both cases.
        topics = null;
        if (data.has("rows") && !data.isNull("rows")) {
            JSONArray jsonArray = data.getJSONArray("rows");
            if (jsonArray != null) {
                topics = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Topic2 topic = (Topic2) Topic2.FACTORY.parse(jsonObj);
                    topics.add(topic);
                } // End of for
            }
        }
    } // End of parse.

    final void parseReplies(JSONObject data) throws JSONException {
        publicNextId = JsonHelper.optInt(data, "public_next_id", -1);
        techNextId = JsonHelper.optInt(data, "tech_next_id", -1);
        cityNextId = JsonHelper.optInt(data, "city_next_id", -1);
        topics = null;
        if (data.has("rows") && !data.isNull("rows")) {
            JSONArray cells = data.getJSONArray("rows");
            if (cells != null) {
                topics = new ArrayList();
                for (int i = 0; i < cells.length(); i++) {
                    JSONObject cell = cells.getJSONObject(i);
                    // Each row goes through TopicReply.FACTORY2, so every element is a TopicReply,
                    // which as a Topic2 subclass keeps the (item, artId) equality.
                    TopicReply reply = (TopicReply) TopicReply.FACTORY2.parse(cell);
                    topics.add(reply);
                }
            }
        }
    } // End of parseReplies.

    public int getPublicNextId() {
        return publicNextId;
    }

    public int getTechNextId() {
        return techNextId;
    }

    public int getCityNextId() {
        return cityNextId;
    }

    public List getTopics() {
        return topics;
    }

    // public_next_id
    private int publicNextId;
    // tech_next_id
    private int techNextId;
    // city_next_id
    private int cityNextId;
    // 话题列表
    private List topics;
    /** 解析话题列表的工厂 */
    public static final ModelParser FACTORY = new TopicListFactory();
    /** 解析回复列表的工厂 */
    public static final ModelParser PARSER = new TopicListParser();
}
