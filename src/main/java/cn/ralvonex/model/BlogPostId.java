/*
 * Holds a blog id and a post id on top of the BaseArticle fields, reads and writes them as JSON,
 * and orders itself against other ids.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlogPostId extends BaseArticle {

    public static final ModelParser PARSER = new BeanFactory();

    private int blogId;
    private int postId;

    public BlogPostId() {
    }

    BlogPostId(JSONObject jsonObj) throws JSONException {
        readJson(jsonObj);
    }

    /**
     * getBlogId
     */
    public int getBlogId() {
        return blogId;
    }

    /**
     * 设置blogId
     */
    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    @Override
    public void readJson(JSONObject jsonObj) throws JSONException {
        // Accepts either "blogId" or "blogid" here, and "postId" or "articleid" below, preferring
        // the first spelling; an explicit JSON null or an absent key leaves the id at 0. The base
        // fields are read only after both ids.
        if (jsonObj.has("blogId")) {
            blogId = jsonObj.isNull("blogId") ? 0 : jsonObj.getInt("blogId");
        } else if (jsonObj.has("blogid")) {
            blogId = jsonObj.isNull("blogid") ? 0 : jsonObj.getInt("blogid");
        } else {
            blogId = 0;
        }
        if (jsonObj.has("postId")) {
            postId = jsonObj.isNull("postId") ? 0 : jsonObj.getInt("postId");
        } else if (jsonObj.has("articleid")) {
            postId = jsonObj.isNull("articleid") ? 0 : jsonObj.getInt("articleid");
        } else {
            postId = 0;
        }
        super.readJson(jsonObj);
    }

    /**
     * getPostId
     */
    public int getPostId() {
        return postId;
    }

    /**
     * setPostId
     */
    public void setPostId(int postId) {
        this.postId = postId;
    }

    @Override
    public void writeJson(JSONObject jsonObj) throws JSONException {
        super.writeJson(jsonObj);

        // Always writes the camel-case keys, so an object read from "blogid"/"articleid" is
        // written back as "blogId"/"postId".
        jsonObj.put("blogId", blogId);
        jsonObj.put("postId", postId);
    }

    @Override
    public int compareTo(Object object) {
        if (super.compareTo(object) == 0) {
            return 0;
        }
        if (object instanceof BlogPostId) {
            BlogPostId other = (BlogPostId) object;
            // Once the base comparison is nonzero, this returns 1 if either id is larger, 0 if
            // both ids are equal, and -1 otherwise; for example, (2,5) against (3,4) gives 1
            // because 5 > 4. Any object that is not a BlogPostId gives -1.
            if (blogId > other.blogId || postId > other.postId) {
                return 1;
            }
            if (blogId >= other.blogId && postId >= other.postId) {
                return 0;
            }
        }
        return -1;
    }

}
