/*
 * Models a thread page. readJson fills its metadata with defaults, builds a Reply for each element
 * of "list" using this.pageIndex so reply floors are numbered across pages, and attaches
 * ExtendInfo. writeJson writes the same keys back so a stored copy can be read again. pageIndex
 * must be set before readJson runs, which is why the two-argument constructor assigns it first. A
 * "pageIndex" key in the data replaces it before the replies are parsed.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.HtmlUtils;
import cn.ralvonex.util.JsonHelper;

/**
 * <p>
 * 帖子对象，包含回复列表
 * </p>
 */
public final class Topic extends BaseBean implements JsonSerializable {

    private String title;
    private String originTitle;
    private String url;
    private String mobileUrl;
    private String categoryId;
    private String categoryName;
    private String replyTime;
    private int pageCount;
    private int clickCount;
    private int media;
    private int replyCount;
    private int authorId;
    private int id;
    private int authorReplyCount;
    private int authorImageCount;
    private String authorReplyTime;
    private String mobilePic;
    private String smallPic;
    private String author;
    private String grade;
    private String ad;
    private String composeTime;
    private boolean allowReply;
    private String itemType;
    private String videoUrl;
    private List replies;
    private int pageIndex;
    private ExtendInfo extend;

    /**
     * Builds a Topic through the single-argument constructor, so pageIndex stays 0 unless the data
     * carries it; Reply skips floor rebasing for a page index of 0.
     */
    public static final ModelParser EMPTY_FACTORY = new TopicFactory();

    public Topic() {
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        // Values below 1 are clamped, so setPageIndex(-2) stores 1; the two-argument constructor
        // assigns pageIndex directly without this clamp.
        this.pageIndex = pageIndex < 1 ? 1 : pageIndex;
    }

    Topic(int pageIndex, final JSONObject data) throws JSONException {
        this.pageIndex = pageIndex;
        readJson(data);
    }

    Topic(final JSONObject data) throws JSONException {
        readJson(data);
    }

    public void readJson(final JSONObject data) throws JSONException {
        // With originTitle present, both titles are read as stored. Otherwise the raw title
        // becomes originTitle and title is derived from it through HtmlUtils.unescapeHtml. Because
        // writeJson stores originTitle, a re-read takes the first branch and does not derive title
        // again.
        if (data.has("originTitle")) {
            // 原始标题包含html代码
            this.originTitle = JsonHelper.optString(data, "originTitle", "");
            this.title = JsonHelper.optString(data, "title", "");
        } else {
            this.originTitle = JsonHelper.optString(data, "title", "");
            this.title = HtmlUtils.unescapeHtml(originTitle);
        }
        this.composeTime = JsonHelper.optString(data, "composeTime", "");
        this.replyTime = JsonHelper.optString(data, "replyTime", "");
        this.ad = JsonHelper.optString(data, "ad", "");
        this.pageCount = JsonHelper.optInt(data, "pageCount", 0);
        this.clickCount = JsonHelper.optInt(data, "clickCount", 0);
        this.id = JsonHelper.optInt(data, "id", 0);
        this.replyCount = JsonHelper.optInt(data, "replyCount", 0);
        // These two default to null, unlike the other strings, which default to "".
        this.categoryId = JsonHelper.optString(data, "categoryId", (String) null);
        this.categoryName = JsonHelper.optString(data, "categoryName", (String) null);
        this.authorId = JsonHelper.optInt(data, "authorId", 0);
        this.author = JsonHelper.optString(data, "author", "");
        // Set through the clamp and before the replies are parsed, so a stored 0 comes back as 1
        // and the replies are rebased with that page.
        if (data.has("pageIndex")) {
            setPageIndex(JsonHelper.optInt(data, "pageIndex", 1));
        }
        this.authorReplyTime = JsonHelper.optString(data, "authorReplyTime", "");
        this.authorReplyCount = JsonHelper.optInt(data, "authorReplyCount", 0);
        this.authorImageCount = JsonHelper.optInt(data, "authorImageCount", 0);

        // allowReply defaults to true when the key is absent.
        this.allowReply = JsonHelper.optBoolean(data, "allowReply", true);

        this.url = JsonHelper.optString(data, "url", "");
        this.mobileUrl = JsonHelper.optString(data, "mobileUrl", "");
        this.media = JsonHelper.optInt(data, "media", 0);
        this.grade = JsonHelper.optString(data, "grade", "");
        this.itemType = JsonHelper.optString(data, "itemType", "");
        this.smallPic = JsonHelper.optString(data, "smallPic", "");
        this.mobilePic = JsonHelper.optString(data, "mobilePic", "");

        videoUrl = null;
        // Only key "1" of the videoUrl object is read; a videoUrl value that is not an object
        // makes getJSONObject throw.
        if (data.has("videoUrl")) {
            JSONObject videoUrlJson = data.getJSONObject("videoUrl");
            if (videoUrlJson.has("1")) {
                videoUrl = videoUrlJson.getString("1");
            }
        }


        // replies is reset on every read. A missing or JSON-null "list" gives null, and an empty
        // array gives an empty list.
        replies = null;
        if (data.has("list") && !data.isNull("list")) {
            JSONArray replyJsonArray = data.getJSONArray("list");
            if (replyJsonArray != null) {
                replies = new ArrayList();
                for (int i = 0; i < replyJsonArray.length(); i++) {
                    // 提取出帖子的所有回复
                    JSONObject obj = replyJsonArray.getJSONObject(i);
                    // Each reply is rebased with this topic's page index.
                    Reply reply = new Reply(this.pageIndex, obj);
                    replies.add(reply);
                }
            }
        }
        // extend is replaced only when the key is present; otherwise the previous value survives a
        // repeat read.
        if (data.has("extend")) {
            extend = new ExtendInfo(data.getJSONObject("extend"));
        }
    }

    public void writeJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("pageCount", pageCount);
        jsonObject.put("title", title);
        jsonObject.put("originTitle", originTitle);
        jsonObject.put("id", id);
        jsonObject.put("replyTime", replyTime);
        jsonObject.put("composeTime", composeTime);
        jsonObject.put("clickCount", clickCount);
        jsonObject.put("authorId", authorId);
        jsonObject.put("categoryId", categoryId);
        jsonObject.put("categoryName", categoryName);
        jsonObject.put("replyCount", replyCount);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("authorReplyTime", authorReplyTime);
        jsonObject.put("authorReplyCount", authorReplyCount);
        jsonObject.put("authorImageCount", authorImageCount);

        jsonObject.put("allowReply", allowReply);

        jsonObject.put("media", media);
        jsonObject.put("grade", grade);
        jsonObject.put("itemType", itemType);
        jsonObject.put("url", url);
        jsonObject.put("mobileUrl", mobileUrl);
        jsonObject.put("smallPic", smallPic);
        jsonObject.put("mobilePic", mobilePic);

        // Nested under "1", the same shape readJson expects.
        if (videoUrl != null) {
            JSONObject videoUrlJson = new JSONObject();
            videoUrlJson.put("1", videoUrl);
            jsonObject.put("videoUrl", videoUrlJson);
        }

        // author is omitted when empty; readJson then restores it as "".
        if (!TextUtils.isEmpty(author)) {
            jsonObject.put("author", author);
        }

        // Replies are written only when the list is non-empty, so an empty list reads back as
        // null.
        if (replies != null && replies.size() > 0) {
            JSONArray replyJsonArray = new JSONArray();
            for (int i = 0; i < replies.size(); i++) {
                Reply reply = (Reply) replies.get(i);
                JSONObject obj = new JSONObject();
                reply.writeJson(obj);
                replyJsonArray.put(i, obj);
            }
            jsonObject.put("list", replyJsonArray);
        }


        // Written through ExtendInfo.toJson under the key readJson looks for.
        if (extend != null) {
            JSONObject extendObject = new JSONObject();
            extend.toJson(extendObject);
            jsonObject.put("extend", extendObject);
        }
    }


    public int getAuthorImageCount() {
        return authorImageCount;
    }

    public String getMobilePic() {
        return mobilePic;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getAuthorReplyTime() {
        return authorReplyTime;
    }

    public int getAuthorReplyCount() {
        return authorReplyCount;
    }

    public boolean isAllowReply() {
        return allowReply;
    }

    public String getUrl() {
        return url;
    }

    public int getMedia() {
        return media;
    }

    public String getGrade() {
        return grade;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public List getReplies() {
        return replies;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getOriginTitle() {
        return originTitle;
    }

}
