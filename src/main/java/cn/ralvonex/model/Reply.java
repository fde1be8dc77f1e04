/*
 * Models one reply in a thread. readJson builds it from server JSON, parseLocal from locally
 * stored JSON, and writeJson writes it back under the keys readJson checks first (con, replyTime,
 * stepNumber). readJson normalizes the text, splits off quoted original content at a dashed
 * separator line, tracks image tags, and reads likes as SimpleUser entries, voice data and nested
 * comments. The page-aware constructor then rebases floorNum by page. formatImages relies on
 * content and hasPicture already being set, since it checks both.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.ImageTagUtils;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.TimeUtils;

/**
 * 帖子回复
 */
public final class Reply extends BaseBean implements JsonSerializable {

    private static final String LOG_TAG = Reply.class.getSimpleName();

    private int replyId;
    private int authorId;
    private String author;
    private Date replyTime;
    private String content;
    private int floorNum;
    private List comments;
    private int commentCount;
    private int wordCount;
    private int styleType;
    private List zanUsers;
    private boolean hasPicture;
    private boolean hasOriginPicture;
    private String originContent;
    private String extraContent = null;
    public static int NO_STYLE = 0;
    public static int DEFAULT_STYLE = 1;
    /**
     * A space, a newline and two ideographic spaces (U+3000); readJson strips it once from the end
     * of content.
     */
    private static final String SEPARATOR = new String(new char[]{' ', '\n', '\u3000', '\u3000'});

    public Reply() {
    }

    Reply(final int pageIndex, final JSONObject object) throws JSONException {
        parseWithFloor(pageIndex, object);
    }

    // 解析帖子
    private void parseWithFloor(int pageIndex, JSONObject object) throws JSONException {
        readJson(object);
        // Only the floorNum key is rebased, at 100 floors per page: floorNum 5 on page 3 becomes 5
        // + 2 * 100 = 205. If the JSON holds both keys, this replaces the stepNumber value
        // readJson chose; with stepNumber alone, or with a page index of 0 or less, readJson's
        // value stands.
        if (object.has("floorNum") && pageIndex > 0) {
            this.floorNum = object.getInt("floorNum") + (pageIndex - 1) * 100;
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public void readJson(final JSONObject object) throws JSONException {
        // Falls back to "id" when replyId is missing or zero.
        replyId = object.optInt("replyId");
        if (replyId == 0) {
            replyId = object.optInt("id");
        }
        authorId = object.optInt("authorId");
        // author is required; getString throws JSONException when it is absent.
        author = object.getString("author");
        String replyTimeStr = null;
        if (object.has("replyTime")) {
            replyTimeStr = object.getString("replyTime");
        } else if (object.has("time")) {
            replyTimeStr = object.getString("time");
        }
        // An empty or missing time leaves replyTime null instead of being parsed.
        if (!TextUtils.isEmpty(replyTimeStr)) {
            replyTime = TimeUtils.parseDate(replyTimeStr);
        } else {
            replyTime = null;
        }
        // stepNumber takes precedence over floorNum; with neither key the floor is 0.
        if (object.has("stepNumber")) {
            this.floorNum = object.getInt("stepNumber");
        } else if (object.has("floorNum")) {
            this.floorNum = object.getInt("floorNum");
        } else {
            this.floorNum = 0;
        }
        if (object.has("contentVersion")) {
        }
        if (object.has("con")) {
            content = object.getString("con");
        } else if (object.has("content")) {
            content = object.getString("content");
        } else {
            content = null;
        }
        if (content != null && content.endsWith(SEPARATOR)) {
            content = content.substring(0, content.length() - SEPARATOR.length());
        }
        if (content != null) {
            content = content.replaceAll("\n\u3000\u3000", "\n");
            content = content.replaceAll("[\\n]{2,}", "\n\n");
            if (content.startsWith("\n")) {
                content = content.substring("\n".length());
            }
            if (content.startsWith("\n\n")) {
                content = content.substring("\n\n".length());
            }
            // A trailing blank line pair is trimmed after the leading newline is handled.
            if (content.endsWith("\n\n")) {
                content = content.substring(0, content.length() - "\n\n".length());
            }
        }
        zanUsers = null;
        // Likes become SimpleUser entries built from each entry's userId and name. A "zan" key
        // holding an empty array gives an empty list, and an extend object without "zan" leaves
        // zanUsers null.
        if (object.has("extend")) {
            JSONObject extend = object.optJSONObject("extend");
            if (extend != null && extend.has("zan")) {
                if (zanUsers == null) {
                    zanUsers = new ArrayList();
                } else {
                    zanUsers.clear();
                }
                JSONArray zanJson = extend.optJSONArray("zan");
                if (zanJson != null && zanJson.length() > 0) {
                    for (int i = 0; i < zanJson.length(); i++) {
                        JSONObject zanObject = zanJson.getJSONObject(i);
                        SimpleUser simpleUser = new SimpleUser();
                        simpleUser.setUserId(zanObject.getInt("userId"));
                        simpleUser.setUserName(zanObject.getString("name"));
                        zanUsers.add(simpleUser);
                    }
                }
            }

            // Voice data comes only from the extend object; without it, both voice fields are
            // cleared.
            voiceId = JsonHelper.optString(extend, "voiceId", (String) null);
            voiceTime = JsonHelper.optInt(extend, "voiceTime", 0);
        } else {
            voiceId = null;
            voiceTime = 0;
        }
        styleType = NO_STYLE;
        // Measured before the original-content split below, so the count includes any quoted text.
        wordCount = (content == null ? 0 : content.length());

        // 服务器已给出原始内容及图片标记
        if (object.has("originContent")) {
            originContent = object.getString("originContent");
            hasPicture = object.getBoolean("hasPicture");
            hasOriginPicture = object.getBoolean("hasOriginPicture");
        } else {
            hasPicture = ImageTagUtils.containsImageTag(content);

            if (content != null && hasPicture) {
                formatImages();
            }

            if (!TextUtils.isEmpty(content)) {
                // 支持多种分隔符识别原始内容
                int index0 = content.lastIndexOf("\n----------------------------- \n");
                int index1 = content.lastIndexOf("\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \n"); // U+2014 Em dash
                int index2 = content.lastIndexOf("\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \n");
                int index = Math.max(Math.max(index0, index1), index2);
                int separatorLength;
                // If no separator is found, all three indexes are -1 and the first length is
                // chosen but never used, because index < 0 falls to the last branch. For
                // "quote\n----------------------------- \nreply", index is 5, originContent
                // becomes "quote" and content becomes "reply".
                if (index == index0) {
                    separatorLength = "\n----------------------------- \n".length();
                } else if (index == index1) {
                    separatorLength = "\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \n".length();
                } else {
                    separatorLength = "\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \n".length();
                }
                if (index > 0) {
                    originContent = content.substring(0, index);
                    content = content.substring(index + separatorLength);
                } else if (index == 0) {
                    originContent = null;
                    content = content.substring(separatorLength);
                } else {
                    originContent = null;
                }
            }
            // After the split, the image flags are recomputed per part: hasPicture reflects tags
            // left in the reply text and hasOriginPicture reflects tags in the quoted part.
            if (hasPicture) {
                hasPicture = ImageTagUtils.containsImageTag(content);
                hasOriginPicture = ImageTagUtils.containsImageTag(originContent);
            } else {
                hasPicture = false;
                hasOriginPicture = false;
            }
        }
        commentCount = JsonHelper.optInt(object, "commentCount", 0);
        // With commentList present, an existing list is cleared and refilled. An empty array
        // leaves that cleared list in place, or null if there was none. Without the key, comments
        // becomes null.
        if (object.has("commentList")) {
            JSONArray commentsList = object.getJSONArray("commentList");
            if (comments != null) {
                comments.clear();
            }
            if (commentsList.length() > 0) {
                if (comments == null) {
                    comments = new ArrayList();
                }
                for (int i = 0; i < commentsList.length(); i++) {
                    comments.add(new Comment(commentsList.getJSONObject(i)));
                }
            }
        } else {
            comments = null;
        }
    }

    // 对图片的格式整理
    public void formatImages() {
        // The first pattern removes horizontal whitespace (any whitespace except newline) right
        // after each [imgend]. The second replaces an optional newline plus horizontal whitespace
        // before each [imgstart] with exactly one newline, so "text  [imgstart]" becomes
        // "text\n[imgstart]".
        if (content != null && hasPicture) {
            // 去掉 imgend 后面所有空格
            content = content.replaceAll("((?<=\\[imgend\\])[^\\S\\n]*)", "");
            // 去掉 imgstart 前面所有空格
            content = content.replaceAll("(\\n?[^\\S\\n]*\\[imgstart\\])", "\n[imgstart]");
        }
    }

    @Override
    public void writeJson(JSONObject object) throws JSONException {
        // Uses the con and stepNumber keys, which readJson checks first. Because no floorNum key
        // is written, re-reading through the page-aware constructor does not add the page offset a
        // second time.
        object.put("replyId", replyId);
        object.put("authorId", authorId);
        object.put("author", author);
        object.put("con", content);
        object.put("replyTime", TimeUtils.formatDate(replyTime));
        object.put("stepNumber", floorNum);
        object.put("wordCount", wordCount);
        object.put("hasPicture", hasPicture);
        object.put("hasOriginPicture", hasOriginPicture);
        // When originContent is non-null, the written object carries it, so a later readJson
        // trusts the stored flags instead of splitting again.
        object.put("originContent", originContent);

        // The extend object is always written, even when empty, so a re-read takes the extend
        // branch and resets the voice fields from it.
        JSONObject extendObject = new JSONObject();
        if (zanUsers != null) {
            JSONArray zanJson = new JSONArray();
            for (int i = 0; i < zanUsers.size(); i++) {
                SimpleUser simpleUser = (SimpleUser) zanUsers.get(i);
                JSONObject zanObject = new JSONObject();
                zanObject.put("userId", simpleUser.getUserId());
                zanObject.put("name", simpleUser.getUserName());
                zanJson.put(i, zanObject);
            }
            extendObject.put("zan", zanJson);
        }
        if (voiceId != null) {
            extendObject.put("voiceId", voiceId);
            extendObject.put("voiceTime", voiceTime);
        }
        object.put("extend", extendObject);


        object.put("commentCount", commentCount);
        if (comments != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < comments.size(); i++) {
                Comment item = (Comment) comments.get(i);
                JSONObject itemObj = new JSONObject();
                item.writeJson(itemObj);
                array.put(i, itemObj);
            }
            object.put("commentList", array);
        }
    }

    /**
     * Reads a stored reply leniently: a missing author becomes "" and only stepNumber sets the
     * floor. It skips newline normalization, the separator split, likes, voice data, originContent
     * and comments, so those fields keep whatever values they held before.
     */
    public void parseLocal(final JSONObject data) throws JSONException {
        if (data.has("replyId")) {
            replyId = data.optInt("replyId");
        } else if (data.has("id")) {
            replyId = data.optInt("id");
        }
        authorId = data.optInt("authorId");
        author = JsonHelper.optString(data, "author", "");
        if (data.has("con")) {
            content = JsonHelper.optString(data, "con", "");
        } else if (data.has("content")) {
            content = JsonHelper.optString(data, "content", "");
        } else {
            content = null;
        }

        String replyTimeStr = null;
        if (data.has("replyTime")) {
            replyTimeStr = JsonHelper.optString(data, "replyTime", "");
        } else if (data.has("time")) {
            replyTimeStr = JsonHelper.optString(data, "time", "");
        }
        if (!TextUtils.isEmpty(replyTimeStr)) {
            replyTime = TimeUtils.parseDate(replyTimeStr);
        } else {
            replyTime = null;
        }
        if (data.has("stepNumber")) {
            this.floorNum = data.optInt("stepNumber");
        } else {
            this.floorNum = 0;
        }

        wordCount = (content == null ? 0 : content.length());

        // A stored hasPicture flag is trusted over re-detecting tags in the content.
        if (data.has("hasPicture")) {
            hasPicture = data.getBoolean("hasPicture");
        } else {
            hasPicture = ImageTagUtils.containsImageTag(content);
        }

        if (content != null && hasPicture) {
            formatImages();
        }
    }

    /**
     * Set from the extend object in readJson and written back only when voiceId is non-null.
     */
    private String voiceId;
    private int voiceTime;
}
