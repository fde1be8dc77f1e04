/*
 * Represents a forum topic read from JSON, with author, title, board item and item name, article
 * id, times and counters. readJson fills the fields, FACTORY builds instances for TopicList, and
 * TopicReply extends this class. Identity is the pair (item, artId): equals, hashCode and
 * compareTo all use these two fields, so topics with the same pair count as the same entry in sets
 * and when sorting.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.ralvonex.util.HtmlUtils;
import cn.ralvonex.util.JsonHelper;

/**
 * 话题信息类，表示从服务器端收取的每条话题信息
 */

public class Topic2 extends BaseArticle {

    public Topic2() {
    } // End of Topic2.

    Topic2(JSONObject data) {
        readJson(data);
    } // End of Topic2.

    public String getItemName() {
        return itemName;
    }

    @Override
    public void readJson(JSONObject data) {
        // Missing strings fall back to "" except item, which stays null; equals and hashCode
        // accept a null item.
        author = JsonHelper.optString(data, "user_name", "");
        // The title goes through HtmlUtils.unescapeHtmlAlt after the lookup, so the "" default is
        // passed through it as well.
        title = HtmlUtils.unescapeHtmlAlt(JsonHelper.optString(data, "title", ""));
        topicId = JsonHelper.optInt(data, "id", 0);
        item = JsonHelper.optString(data, "item", null);
        itemName = JsonHelper.optString(data, "item_name", "");
        artId = data.optInt("art_id", 0);
        composeTime = JsonHelper.optString(data, "compose_time", "");
        // Values longer than 19 characters keep only their first 19, so a 21-character time loses
        // its last two characters; shorter or empty values stay unchanged.
        if (!TextUtils.isEmpty(composeTime) && composeTime.length() > 19) {
            composeTime = composeTime.substring(0, 19);
        }
        replyTime = JsonHelper.optString(data, "reply_time", "");
        if (!TextUtils.isEmpty(replyTime) && replyTime.length() > 19) {
            replyTime = replyTime.substring(0, 19);
        }
        replyCounter = JsonHelper.optInt(data, "reply_counter", 0);
        clickCounter = JsonHelper.optInt(data, "click_counter", 0);
        media = JsonHelper.optInt(data, "media", 0);
    } // End of readJson.

    public String getItem() {
        return item;
    }

    /**
     * Orders by item, then by artId for topics with the same item.
     */
    @Override
    public int compareTo(Object another) {
        // A null item on this topic sorts first even when the other item is also null, a null item
        // on the other topic sorts it first, and a non-Topic2 argument returns 1. With equal items
        // and artIds 3 and 7, the result is -1.
        int result = 0;
        if (this == another) {
            result = 0;
        } else if (another instanceof Topic2) {
            if (item == null) {
                result = -1;
            } else if (((Topic2) another).item == null) {
                result = 1;
            } else {
                int ret = item.compareTo(((Topic2) another).item);
                if (ret == 0) {
                    if (this.artId != ((Topic2) another).artId) {
                        result = this.artId < ((Topic2) another).artId ? -1 : 1;
                    }
                } else {
                    result = ret;
                }
            }
        } else {
            result = 1;
        }

        return result;
    } // End of compareTo.

    public int getArtId() {
        return artId;
    }

    /**
     * 以容器版块item与artId作为比较键
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Topic2) {
            if (TextUtils.equals(item, ((Topic2) obj).item)) {
                if (this.artId == ((Topic2) obj).artId) {
                    result = true;
                }
            }
        }
        return result;
    } // End of equals.

    public int getReplyCounter() {
        return replyCounter;
    }

    public int getClickCounter() {
        return clickCounter;
    }

    public String getComposeTime() {
        return composeTime;
    }

    /**
     * 由item和artId组合而成的哈希值
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Adds artId to the item's hash so it agrees with equals: topics equal by item and artId
        // get the same value, and a null item with artId 12 hashes to 12.
        return artId + (item == null ? 0 : item.hashCode());
    }

    // 话题id
    private int topicId;
    // 容器版块
    private String item;
    // 容器版块名称
    private String itemName;
    // 对应 art_id
    private int artId;
    // 话题创建时间
    private String composeTime;
    // 回复时间
    private String replyTime;
    // 回复个数
    private int replyCounter;
    // 点击量
    private int clickCounter;
    // 话题的媒体类型
    private int media;
    /** 工厂方法 */
    public static final ModelParser FACTORY = new TopicFactory2();
}
