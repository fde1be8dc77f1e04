/*
 * Turns one article JSON object into an Article bean whose fields are read only through getters
 * after construction. The public FACTORY gives generic ModelParser code a way to build articles
 * without naming this class. The JSON constructor runs parseJson once. Scalar fields come from
 * JsonHelper lookups, each with its own default. The comma-separated pics string becomes an array,
 * and productCount is taken from a nested poiInfoDetail object.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;
import cn.ralvonex.util.JsonHelper;

public class Article extends BaseBean {

	/**
	 * factory.
	 */
	public static final ModelParser FACTORY = new ArticleFactory();

	private String poiId;
	private String poiName;
	private String poiInfo;
	private String[] pics;
	private String articleTitle;
	private int articleId;
	private String itemId;
	private String articlePic;
	private String articleAuthorName;
	private int articleClickCount;
	private int articleReplyCount;
	private int productCount;

	public Article() {

	}

	public Article(JSONObject json) {
		parseJson(json);
	}

	private void parseJson(JSONObject json) {
		// poiInfo is the one text field whose default is null rather than an empty string, so
		// callers of getPoiInfo must handle null.
		poiInfo = JsonHelper.optString(json, "poiInfo", (String) null);
		poiId = JsonHelper.optString(json, "poiId", "");
		poiName = JsonHelper.optString(json, "poiName", "");
		String picString = json.optString("pics");
		// json.optString returns an empty string for a missing key, so an absent or empty pics
		// value leaves pics null rather than a one-element array; "a.jpg,b.jpg" gives two entries.
		if (picString.length() > 0) {
			pics = picString.split(","); // 多个根据,区分
		} else {
			pics = null;
		}
		articleTitle = JsonHelper.optString(json, "articleTitle", "");
		itemId = JsonHelper.optString(json, "itemId", "");
		articleId = JsonHelper.optInt(json, "articleId", 0);
		articlePic = JsonHelper.optString(json, "articlePic", "");
		articleAuthorName = JsonHelper.optString(json, "articleAuthorName", "");
		articleClickCount = JsonHelper.optInt(json, "articleClickCount", 0);
		articleReplyCount = JsonHelper.optInt(json, "articleReplyCount", 0);
		JSONObject poiInfoDetail = json.optJSONObject("poiInfoDetail");
		// productCount stays 0 when poiInfoDetail is absent, not an object, or has no keys; optInt
		// also gives 0 when the nested key is missing.
		if (poiInfoDetail != null && poiInfoDetail.length() > 0) {
			productCount = poiInfoDetail.optInt("productCount");
		} else {
			productCount = 0;
		}
	}

	public String getPoiId() {
		return poiId;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getPoiInfo() {
		return poiInfo;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticlePic() {
		return articlePic;
	}

	public String getArticleAuthorName() {
		return articleAuthorName;
	}

	public int getArticleClickCount() {
		return articleClickCount;
	}

	public int getArticleReplyCount() {
		return articleReplyCount;
	}

	public int getArticleId() {
		return articleId;
	}

	public String getItemId() {
		return itemId;
	}

	/**
	 * Returns the array held by this bean, which is null when no pictures were sent.
	 */
	public String[] getPics() {
		return pics;
	}

	public int getProductCount() {
		return productCount;
	}

}
