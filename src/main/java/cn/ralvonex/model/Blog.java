/*
 * Represents a blog post and its replies, converting between a JSON object and fields in both
 * directions. readJson fills the fields and builds a list of Reply objects from the optional
 * "list" array, and writeJson emits the same keys again. FACTORY builds instances through the
 * package-private constructor, which only calls readJson.
 */
package cn.ralvonex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 博客文章信息类，表示从服务器端收取的博客文章信息
 */

public final class Blog extends BaseBean implements JsonSerializable {
    public Blog() {
    } // End of Blog.

    Blog(JSONObject obj) throws JSONException {
        readJson(obj);
    } // End of Blog.

    @Override
    public void readJson(JSONObject data) throws JSONException {
        title = JsonHelper.optString(data, "title", "");
        createTime = JsonHelper.optString(data, "createTime", "");
        clickCount = data.optInt("clickCount");
        replyCount = data.optInt("replyCount");
        category = JsonHelper.optString(data, "category", null);
        userId = data.optInt("userId");
        author = JsonHelper.optString(data, "author", "");
        blogId = data.optInt("blogId");
        postId = data.optInt("postId");
        // The list is reset first, so when the input has no "list" key or a JSON null there, a
        // reused Blog ends with a null list rather than the replies of an earlier read.
        list = null;
        if (data.has("list") && !data.isNull("list")) {
            JSONArray jsonArray = data.getJSONArray("list");
            if (jsonArray != null) {
                list = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be an object; otherwise getJSONObject throws JSONException
                    // and the whole read stops.
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Reply reply = new Reply();
                    reply.parseLocal(jsonObj);
                    list.add(reply);
                }
            }
        }
    } // End of readJson.

    @Override
    public void writeJson(JSONObject data) throws JSONException {
        data.put("title", title);
        data.put("blogId", blogId);
        data.put("postId", postId);
        data.put("createTime", createTime);
        data.put("clickCount", clickCount);
        data.put("userId", userId);
        // category may be null after readJson, and with org.json, put with a null value removes
        // the key instead of storing it.
        data.put("category", category);
        data.put("replyCount", replyCount);
        data.put("author", author);
        // A null or empty reply list writes no "list" key at all, which readJson then reads back
        // as a null list.
        if (list != null && list.size() > 0) {
            JSONArray cells = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject cell = new JSONObject();
                ((Reply) list.get(i)).writeJson(cell);
                cells.put(i, cell);
            }
            data.put("list", cells);
        }
    } // End of writeJson.

    // 文章id
    private int blogId;
    // 帖子id
    private int postId;
    // 文章类别
    private String category;
    // 用户id
    private int userId;
    // 用户名
    private String author;
    // 文章的回复数目
    private int replyCount;
    // 文章创建时间
    private String createTime;
    // 文章标题
    private String title;
    //点击数
    private int clickCount;
    private List list;
    /** 用工厂方法*/
    public static final ModelParser FACTORY = new BlogFactory();
}
