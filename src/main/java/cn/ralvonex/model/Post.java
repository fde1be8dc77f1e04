package cn.ralvonex.model;

import java.util.Date;

/**
 * 帖子
 */
public class Post extends BaseBean {
    /**
     * Fields that have no setter shown here, such as sortTime and summary, keep their defaults
     * unless the base class or reflection fills them.
     */
    private String authorName;// 用户昵称
    private String title;// 帖子标题
    private Date createTime;// 帖子发表时间
    private int replyCount;// 回复数
    /**
     * The payload holds any JsonSerializable, and this class neither reads nor writes it as JSON.
     */
    private JsonSerializable payload;
    private int viewCount;
    private long sortTime;
    private int postId;
    private int status;
    private String summary;
    private String content;

    /**
     * @param postId
     *            the postId to set
     */
    public void setPostId(int postId) {
        this.postId = postId;
    }

    /**
     * @param payload
     *            the payload to set
     */
    public void setPayload(JsonSerializable payload) {
        this.payload = payload;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * @param replyCount
     *            the replyCount to set
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * @param authorName
     *            the authorName to set
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * getPostId
     */
    public int getPostId() {
        return postId;
    }

    /**
     * 设置status
     * 
     * @param status
     *            status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置内容
     * 
     * @param content
     *            帖子内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This sorts in descending sortTime order, newest first. For example, sortTime 200 comes
     * before 100 because comparing 100 against 200 returns 1.
     */
    @Override
    public int compareTo(Object object) {
        if (this == object) {
            return 0;
        }
        // The cast throws ClassCastException for objects that are not Posts. Two distinct Posts
        // with equal sortTime compare as 0.
        Post other = (Post) object;
        return other.sortTime > sortTime ? 1 : other.sortTime < sortTime ? -1 : 0;
    }

    /**
     * getReplyCount
     */
    public int getReplyCount() {
        return replyCount;
    }

    /**
     * setViewCount
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * 获取贴子标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * getAuthorName
     */
    public String getAuthorName() {
        return authorName;
    }

    /**
     * getContent
     */
    public String getContent() {
        return content;
    }

    /**
     * getPayload
     */
    public JsonSerializable getPayload() {
        return payload;
    }

    /**
     * 获取status
     */
    public int getStatus() {
        return status;
    }

    /**
     * getViewCount
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * getSummary
     */
    public String getSummary() {
        return summary;
    }
}
