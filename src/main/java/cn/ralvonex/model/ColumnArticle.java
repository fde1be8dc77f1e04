/*
 * Column article model that replaces BaseArticle's JSON handling with its own flat set of fields.
 * The title is held in title2, and setTitle and getTitle are overridden to use it. As a result,
 * the inherited title, author and authorId fields are neither filled by readJson nor written by
 * writeJson. Every string field is read with an empty-string default.
 */
package cn.ralvonex.model;

import cn.ralvonex.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnArticle extends BaseArticle {

    public static final ModelParser FACTORY = new ColumnArticleFactory();
    // 专栏作者id
    private int sectionId;
    // 文章id
    private int articleId;
    /**
     * Holds the entity-cleaned title that getTitle and setTitle work on.
     */
    private String title2;
    // 该文的缩略图
    private String headerPic;
    // 该文的分享小图标
    private String smallHeaderPic;
    // 作者芯语
    private String honor;
    // 作者昵称
    private String authorName;
    // 作者简介
    private String authorSummary;
    // 文章摘要
    private String articleSummary;
    // 分享时链接
    private String xinzhiUrl;
    // 发文时间
    private String publishTime;

    public ColumnArticle() {
    }

    /**
     * Unlike the other JSON constructors in these models, this one declares no JSONException,
     * since this class's readJson declares none.
     */
    ColumnArticle(JSONObject source) {
        readJson(source);
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void readJson(JSONObject source) {
        sectionId = JsonHelper.optInt(source, "sectionId", 0);
        articleId = JsonHelper.optInt(source, "articleId", 0);
        // Example: the title "A&nbsp;&#38;&#8203;B" ends up as "A &B".
        title2 = JsonHelper.optString(source, "title", "");
        // Order matters: the zero-width space entity is dropped before &nbsp; becomes a plain
        // space, and &#38; becomes & last.
        title2 = title2.replaceAll("&#8203;", "");
        title2 = title2.replaceAll("&nbsp;", " ");
        title2 = title2.replaceAll("&#38;", "&");
        headerPic = JsonHelper.optString(source, "headerPic", "");
        smallHeaderPic = JsonHelper.optString(source, "smallHeaderPic", "");
        honor = JsonHelper.optString(source, "honor", "");
        authorName = JsonHelper.optString(source, "authorName", "");
        authorSummary = JsonHelper.optString(source, "authorSummary", "");
        xinzhiUrl = JsonHelper.optString(source, "xinzhiUrl", "");
        articleSummary = JsonHelper.optString(source, "articleSummary", "");
        publishTime = JsonHelper.optString(source, "publishTime", "");
    }

    @Override
    public void setTitle(String title) {
        this.title2 = title;
    }

    @Override
    public String getTitle() {
        return title2;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    /**
     * Writes all eleven fields of this class under the same keys that readJson reads; the
     * base-class fields are not written.
     */
    @Override
    public void writeJson(JSONObject target) throws JSONException {
        target.put("sectionId", sectionId);
        target.put("articleId", articleId);
        target.put("title", title2);
        target.put("headerPic", headerPic);
        target.put("smallHeaderPic", smallHeaderPic);
        target.put("honor", honor);
        target.put("authorName", authorName);
        target.put("authorSummary", authorSummary);
        target.put("xinzhiUrl", xinzhiUrl);
        target.put("articleSummary", articleSummary);
        target.put("publishTime", publishTime);
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setXinzhiUrl(String xinzhiUrl) {
        this.xinzhiUrl = xinzhiUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
