/*
 * Turns travel-article JSON into the fields inherited from Note, with one reader for each of two
 * payload shapes. readJson reads articleId, authorName/authorId, a string time, replyTime and the
 * replyCounter/clickCounter counters. parseUserFormat reads userName/userId, a numeric createTime,
 * picUrl and the replyCount/pv counters. Both readers cap timestamp strings at 19 characters and
 * keep the raw url in url2.
 */
package cn.ralvonex.travel.model;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

import cn.ralvonex.model.ModelParser;
import cn.ralvonex.model.Note;
import cn.ralvonex.util.JsonHelper;
import cn.ralvonex.util.TimeUtils;

/**
 * <p>
 * 表示旅游游记的实体类。
 * 
 * 
 */
public class ArticleBo extends Note {

    /**
     * Both parsers are exposed statically so callers can pick one without holding an instance.
     */
    public static final ModelParser CREATOR = new ArticleCreator();
    public static final ModelParser CREATOR_ALT = new TravelItemFactory();
    private String travelId;
    private String url2;

    ArticleBo() {
    }

    /**
     * Private, so this JSON constructor is reached only from code inside this class.
     */
    private ArticleBo(JSONObject json) {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) {
        this.noteId = json.optInt("articleId");
        this.title = json.optString("title");
        this.author = json.optString("authorName");
        this.authorId = json.optInt("authorId");
        // Passing null as the fallback keeps a missing category, time or reply time as null rather
        // than an empty string.
        this.categoryId = json.optString("itemId", null);
        this.categoryName = json.optString("itemName", null);
        this.createTime = json.optString("time", null);
        setPic(json.optString("pic"));
        this.url2 = json.optString("url");
        // A timestamp longer than 19 characters keeps only its first 19, so a 21-character value
        // loses its last two. A null or empty value skips the cut.
        if (!TextUtils.isEmpty(this.createTime) && this.createTime.length() > 19) {
            this.createTime = createTime.substring(0, 19);
        }
        this.replyTime = json.optString("replyTime", null);
        if (!TextUtils.isEmpty(this.replyTime) && this.replyTime.length() > 19) {
            this.replyTime = replyTime.substring(0, 19);
        }
        // travelId falls back to an empty string, unlike the null fallbacks above.
        this.travelId = JsonHelper.optString(json, "travelId", "");
        this.replyCount = json.optInt("replyCounter");
        this.clickCount = json.optInt("clickCounter");
    }

    /**
     * 用解析用户游记的方式解析
     */
    public void parseUserFormat(JSONObject json) {
        this.noteId = json.optInt("articleId");
        this.title = json.optString("title");
        this.author = json.optString("userName");
        this.authorId = json.optInt("userId");
        this.categoryId = json.optString("itemId", null);
        this.categoryName = json.optString("itemName", null);

        // optLong yields 0 when createTime is absent, so a Date of 0 milliseconds is formatted.
        // This path never sets replyTime or travelId, so they keep their earlier values.
        long time = json.optLong("createTime");
        this.createTime = TimeUtils.format(new Date(time));
        this.setPic(json.optString("picUrl"));
        this.url2 = json.optString("url");
        if (!TextUtils.isEmpty(this.createTime) && this.createTime.length() > 19) {
            this.createTime = createTime.substring(0, 19);
        }
        this.replyCount = json.optInt("replyCount");
        this.clickCount = json.optInt("pv");
    }

}
