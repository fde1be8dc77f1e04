/*
 * A comment with author id, author name, content and a time string, read from and written to JSON
 * under snake_case keys; instances come from CommentParser or from the public JSON constructor.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class Comment extends BaseBean implements JsonSerializable {

    /**
     * PARSER
     */
    public static final ModelParser PARSER = new CommentParser();

    private int authorId;
    private String authorName;
    private String content;
    private String commentTime;

    public Comment() {

    }

    /**
     * 获得评论
     * 
     * @throws JSONException
     */
    public Comment(JSONObject jsonObj) throws JSONException {
        readJson(jsonObj);
    }

    @Override
    public void readJson(JSONObject jsonObj) throws JSONException {
        this.authorId = jsonObj.getInt("author_id");
        this.authorName = jsonObj.getString("author_name");
        this.content = jsonObj.getString("content");
        // The time may arrive as "comment_time" or as "time"; writeJson always emits
        // "comment_time", so a round trip normalises the key.
        if (jsonObj.has("comment_time")) {
            this.commentTime = jsonObj.getString("comment_time");
        } else if (jsonObj.has("time")) {
            this.commentTime = jsonObj.getString("time");
        } else {
            this.commentTime = null;
        }
    }

    @Override
    public void writeJson(JSONObject jsonObj) throws JSONException {
        jsonObj.put("author_id", authorId);
        jsonObj.put("author_name", authorName);
        jsonObj.put("content", content);
        // When commentTime is null, org.json drops the key, and reading the result back restores
        // null through the final branch of readJson.
        jsonObj.put("comment_time", commentTime);
    }

}
