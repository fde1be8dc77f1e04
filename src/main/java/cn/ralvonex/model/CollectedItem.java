/*
 * A collected resource as the server's JSON describes it: ids, title, author, board details, mark
 * and update positions, and two timestamps. Instances come from CollectedItemParser through the
 * package-private JSON constructor, and PagedList builds its item list with that parser.
 */
package cn.ralvonex.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CollectedItem
 */
public class CollectedItem extends BaseBean {

    /**
     * PARSER
     */
    public static final ModelParser PARSER = new CollectedItemParser();

    private String itemId;// 收藏的id
    private int userId;// 用户userId
    private Date collectTime;// 收藏时间
    private int noteId;// 收藏主题资源id
    private String title;// 资源标题
    private String author;// 收藏资源的作者名
    private String categoryId;// 所属板块id
    private String categoryName;// 板块名字
    private String categoryUrl;// 板块URL

    private int markResId;// 标记资源id
    private int markFloorId;// 标记楼层id
    private int updateResId;// 更新资源id
    private int updateFloorId;// 更新楼层id
    private int updateResCount;// 更新的资源数

    private Date updateTime;// 最后更新时间

    public CollectedItem() {
    }

    CollectedItem(JSONObject jsonObj) throws JSONException {
        fromJson(jsonObj);
    }

    /**
     * Every key except "author" is read with a throwing getter, so a missing or mistyped key
     * aborts construction with JSONException. isNull is true for both an absent and a null
     * "author", which leaves the field null.
     */
    private void fromJson(JSONObject jsonObj) throws JSONException {
        this.itemId = jsonObj.getString("id");
        this.userId = jsonObj.getInt("userId");
        this.title = jsonObj.getString("title");
        if (!jsonObj.isNull("author"))
            this.author = jsonObj.getString("author");
        this.noteId = jsonObj.getInt("noteId");
        this.categoryId = jsonObj.getString("categoryId");
        this.categoryName = jsonObj.getString("categoryName");
        this.categoryUrl = jsonObj.getString("categoryUrl");
        this.markResId = jsonObj.getInt("markResId");
        this.markFloorId = jsonObj.getInt("markFloorId");
        this.updateResId = jsonObj.getInt("updateResId");
        this.updateFloorId = jsonObj.getInt("updateFloorId");
        this.updateResCount = jsonObj.getInt("updateResCount");

        // Timestamps are epoch milliseconds, and 0 means unset: collectTime 0 leaves
        // getCollectTime() null, while any nonzero value becomes a Date. The key itself must still
        // be present, because getLong throws otherwise.
        this.collectTime = null;
        long timTick = jsonObj.getLong("collectTime");
        if (timTick != 0)
            this.collectTime = new Date(timTick);

        this.updateTime = null;
        timTick = jsonObj.getLong("updateTime");
        if (timTick != 0)
            this.updateTime = new Date(timTick);
    }

    /**
     * getTitle
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置updateCount
     */
    public void setUpdateResCount(int updateCount) {
        // Only this count changes; updateResId and updateFloorId keep their parsed values.
        this.updateResCount = updateCount;
    }

    /**
     * getAuthor
     */
    public String getAuthor() {
        return author;
    }

    /**
     * getNoteId
     */
    public int getNoteId() {
        return noteId;
    }

    /**
     * getCategoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * getUpdateResCount
     */
    public int getUpdateResCount() {
        return updateResCount;
    }

    /**
     * getCollectTime
     */
    public Date getCollectTime() {
        return collectTime;
    }

}
