/*
 * Flat post or topic record that can be copied from a Topic, read from JSON or written back to
 * JSON. fromSource copies selected Topic getters through the setters. readJson fills every field
 * except pageSize from JsonHelper lookups with defaults, and sets pageIndex only when its key is
 * present. writeJson writes most fields under the keys that readJson reads.
 */
package cn.ralvonex.model;

import cn.ralvonex.util.HtmlUtils;
import cn.ralvonex.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Post2 extends BaseBean implements JsonSerializable {

    /**
     * Read from JSON, but neither copied from a Topic nor written back.
     */
    private String ad;
    private String categoryId;
    private int noteId;
    private String title;
    private int authorId;
    private String author;
    private int pageCount;
    private int pageIndex;
    private int pageSize;
    private int replyCount;
    private int clickCount;
    private String composeTime;
    private String replyTime;
    private String categoryName;
    /**
     * Raw title as received, while title holds the display form.
     */
    private String originTitle;
    private String authorReplyTime;
    private int authorReplyCount;
    private int authorImageCount;
    private boolean allowReply;
    private int media;
    private String grade;
    private String itemType;
    private String url;
    private String mobileUrl;
    private String mobilePic;
    private String smallPic;
    private String videoUrl;

    /**
     * Returns null for a null topic. composeTime, ad, itemType, mobileUrl and pageSize are not
     * copied and stay at their defaults; every other field comes from the matching Topic getter,
     * with getId supplying noteId.
     */
    public static Post2 fromSource(Topic source) {
        if (source == null) {
            return null;
        }
        Post2 target = new Post2();
        target.setAuthor(source.getAuthor());
        target.setAuthorId(source.getAuthorId());
        target.setCategoryId(source.getCategoryId());
        target.setCategoryName(source.getCategoryName());
        target.setClickCount(source.getClickCount());
        target.setNoteId(source.getId());
        target.setPageCount(source.getPageCount());
        target.setPageIndex(source.getPageIndex());
        target.setReplyCount(source.getReplyCount());
        target.setReplyTime(source.getReplyTime());
        target.setTitle(source.getTitle());
        target.setOriginTitle(source.getOriginTitle());
        target.setAuthorReplyTime(source.getAuthorReplyTime());
        target.setAuthorReplyCount(source.getAuthorReplyCount());
        target.setAuthorImageCount(source.getAuthorImageCount());
        target.setAllowReply(source.isAllowReply());
        target.setUrl(source.getUrl());
        target.setMedia(source.getMedia());
        target.setGrade(source.getGrade());
        target.setSmallPic(source.getSmallPic());
        target.setMobilePic(source.getMobilePic());
        target.setVideoUrl(source.getVideoUrl());
        return target;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public void setMobilePic(String mobilePic) {
        this.mobilePic = mobilePic;
    }

    @Override
    public void readJson(JSONObject source) {
        // An originTitle key marks JSON that writeJson produced, so title is taken as already
        // decoded. Otherwise the title key holds the raw text, which is kept as originTitle, and
        // title becomes its unescapeHtml result. This way a post that is written and read back is
        // not unescaped twice.
        if (source.has("originTitle")) {
            originTitle = JsonHelper.optString(source, "originTitle", "");
            title = JsonHelper.optString(source, "title", "");
        } else {
            originTitle = JsonHelper.optString(source, "title", "");
            title = HtmlUtils.unescapeHtml(originTitle);
        }
        composeTime = JsonHelper.optString(source, "composeTime", "");
        replyTime = JsonHelper.optString(source, "replyTime", "");
        ad = JsonHelper.optString(source, "ad", "");
        pageCount = JsonHelper.optInt(source, "pageCount", 0);
        clickCount = JsonHelper.optInt(source, "clickCount", 0);
        noteId = JsonHelper.optInt(source, "noteId", 0);
        replyCount = JsonHelper.optInt(source, "replyCount", 0);
        // categoryId, categoryName and videoUrl default to null, unlike the other strings, which
        // default to empty.
        categoryId = JsonHelper.optString(source, "categoryId", null);
        categoryName = JsonHelper.optString(source, "categoryName", null);
        authorId = JsonHelper.optInt(source, "authorId", 0);
        author = JsonHelper.optString(source, "author", "");
        // pageIndex changes only when the key exists and otherwise keeps its earlier value.
        // Because writeJson never writes it, a JSON round trip leaves the reader's old value in
        // place.
        if (source.has("pageIndex")) {
            setPageIndex(JsonHelper.optInt(source, "pageIndex", 1));
        }
        authorReplyTime = JsonHelper.optString(source, "authorReplyTime", "");
        authorReplyCount = JsonHelper.optInt(source, "authorReplyCount", 0);
        authorImageCount = JsonHelper.optInt(source, "authorImageCount", 0);
        // allowReply defaults to true when its key is absent.
        allowReply = JsonHelper.optBoolean(source, "allowReply", true);
        url = JsonHelper.optString(source, "url", "");
        mobileUrl = JsonHelper.optString(source, "mobileUrl", "");
        media = JsonHelper.optInt(source, "media", 0);
        grade = JsonHelper.optString(source, "grade", "");
        itemType = JsonHelper.optString(source, "itemType", "");
        smallPic = JsonHelper.optString(source, "smallPic", "");
        mobilePic = JsonHelper.optString(source, "mobilePic", "");
        videoUrl = JsonHelper.optString(source, "videoUrl", null);
    }

    public void setAllowReply(boolean value) {
        this.allowReply = value;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setAuthorImageCount(int value) {
        this.authorImageCount = value;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * replyTime, ad, pageIndex and pageSize are not written. A null categoryId or categoryName is
     * passed to put, which drops the key in org.json, and readJson then reads it back as null.
     */
    @Override
    public void writeJson(JSONObject target) throws JSONException {
        target.put("categoryId", categoryId);
        target.put("categoryName", categoryName);
        target.put("noteId", noteId);
        target.put("title", title);
        target.put("originTitle", originTitle);
        target.put("authorId", authorId);
        target.put("author", author);
        target.put("pageCount", pageCount);
        target.put("replyCount", replyCount);
        target.put("clickCount", clickCount);
        target.put("composeTime", composeTime);
        target.put("authorReplyTime", authorReplyTime);
        target.put("authorReplyCount", authorReplyCount);
        target.put("authorImageCount", authorImageCount);
        target.put("allowReply", allowReply);
        target.put("url", url);
        target.put("mobileUrl", mobileUrl);
        target.put("smallPic", smallPic);
        target.put("mobilePic", mobilePic);
        target.put("media", media);
        target.put("grade", grade);
        target.put("itemType", itemType);
        // Written only when set, matching the null that readJson gives for an absent key.
        if (videoUrl != null)
            target.put("videoUrl", videoUrl);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setAuthorReplyCount(int value) {
        this.authorReplyCount = value;
    }

    public void setAuthorReplyTime(String value) {
        this.authorReplyTime = value;
    }

    public void setMedia(int value) {
        this.media = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setNoteId(int value) {
        this.noteId = value;
    }

    public void setGrade(String value) {
        this.grade = value;
    }

    public void setAuthorId(int value) {
        this.authorId = value;
    }

    public void setReplyTime(String value) {
        this.replyTime = value;
    }

    public void setReplyCount(int value) {
        this.replyCount = value;
    }

    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    public void setClickCount(int value) {
        this.clickCount = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setPageCount(int value) {
        this.pageCount = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Debug text listing ids, counts, times and paging; originTitle and the URL fields are left
     * out.
     */
    @Override
    public String toString() {
        return "categoryid= " + categoryId + ";noteid= " + noteId + ";title= " + title + ";authorId= " + authorId
                + ";author= " + author + ";pageCount= " + pageCount + ";pageIndex= " + pageIndex + ";pageSize= "
                + pageSize + ";replycount= " + replyCount + ";clickcount= " + clickCount + ";composeTime= "
                + composeTime + ";replyTime= " + replyTime;
    }

    public void setCategoryName(String value) {
        this.categoryName = value;
    }

    public void setOriginTitle(String originTitle2) {
        this.originTitle = originTitle2;
    }

}
