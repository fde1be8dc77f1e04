/*
 * Parses one product comment from JSON into a bean. parseJson runs once from the JSON constructor,
 * using JsonHelper defaults of 0 for ids, score and status and an empty string for text fields.
 * Getters expose the commenter, text, score and creation time.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class ProductComment extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new ProductCommentFactory();

    private int productId;
    private String productName;
    private int merchantId;
    private String merchantName;
    private int userId;
    private String userName;
    private String content;
    private int score;
    private int status;
    private String createTime;

    public ProductComment() {

    }

    public ProductComment(JSONObject json){
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        productId=JsonHelper.optInt(json, "productId", 0);
        productName=JsonHelper.optString(json,"productName", "");
        merchantId=JsonHelper.optInt(json, "merchantId", 0);
        merchantName=JsonHelper.optString(json,"merchantName","");
        userId=JsonHelper.optInt(json,"userId",0);
        userName=JsonHelper.optString(json,"userName","");
        // The score is stored as whatever integer is sent, 0 when missing; no range check is
        // applied here.
        score=JsonHelper.optInt(json,"score",0);
        content=JsonHelper.optString(json,"content","");
        status=JsonHelper.optInt(json, "status", 0);
        createTime=JsonHelper.optString(json, "createTime", "");
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    /**
     * Returned as the raw text from the JSON, not parsed into a date; it is an empty string when
     * absent.
     */
    public String getCreateTime() {
        return createTime;
    }
    
    


}
