/*
 * Parses one block of article text, plus the column articles linked to it, from JSON shaped as
 * {"items":[{"content":...,"articles":[...]}]}. readJson cleans the text in steps: it trims
 * padding, normalises whitespace and blank lines, detects image tags and then calls
 * formatImageTags. Each linked entry is built through ColumnArticle's parser. writeJson emits the
 * same single-item shape, so its output can be fed back into readJson.
 */
package cn.ralvonex.model;

import cn.ralvonex.util.ImageTagUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章内容块
 **/
public final class ArticleBlock extends BaseBean implements JsonSerializable {

    /**
     * Padding of a space, a newline and two ideographic spaces, removed once from the end of the
     * raw content before any other cleanup.
     */
    private static final String trailingPadding = new String(new char[]{' ', '\n', '\u3000', '\u3000'});

    private String content;

    private List articles;

    /**
     * Set by readJson from the cleaned content; formatImageTags does nothing unless it is true, so
     * it must be set before that call.
     */
    private boolean hasImgTags;

    public static final ModelParser FACTORY = new ArticleBlockFactory();

    public ArticleBlock() {
    }

    protected ArticleBlock(JSONObject source) throws JSONException {
        this();
        readJson(source);
    }

    /**
     * 去掉图片标签两侧多余的空白
     */
    public void formatImageTags() {
        if (content != null) {
            // Example: "a\n  [imgstart]x[imgend]  b" becomes "a\n[imgstart]x[imgend]b". The spaces
            // after [imgend] are removed, and the optional newline plus spaces before [imgstart]
            // collapse to a single newline.
            if (hasImgTags) {
                //删除[imgend]尾部多余空格
                content = content.replaceAll("((?<=\\[imgend\\])[^\\S\\n]*)", "");
                //删除[imgstart]头部多余空格
                content = content.replaceAll("(\\n?[^\\S\\n]*\\[imgstart\\])", "\n[imgstart]");
            }
        }
    }

    @Override
    public void readJson(JSONObject source) throws JSONException {
        // A new list is made on every call, so articles from an earlier read are dropped. content
        // and hasImgTags are reassigned only when items is non-empty.
        articles = new ArrayList();
        JSONArray jsArticles = source.optJSONArray("items");
        if (jsArticles != null && jsArticles.length() > 0) {
            for (int i = 0; i < jsArticles.length(); i++) {
                JSONObject itemObject = jsArticles.getJSONObject(i);
                // Only the first item is read and any later items are skipped. getString throws
                // JSONException when that item has no content key.
                if (i == 0) {
                    content = itemObject.getString("content");
                    if (content != null && content.endsWith(trailingPadding)) {
                        content = content.substring(0,
                                content.length() - trailingPadding.length());
                    }
                    // Example: "a  b\n\n\n\nc" loses both spaces and its newline run collapses,
                    // giving "ab\n\nc". A single newline is also widened to two.
                    if (((content != null))) {
                        // 去掉全角空格、半角空格和不间断空格，合并连续换行
                        content = content.replaceAll("　", "")
                                .replaceAll(" ", "").replaceAll("[\\u00A0]+", "").replaceAll("\n+", "\n\n");
                    }
                    // 去掉首尾多余的空行
                    if (content != null) {
                        // After the collapse, a leading or trailing newline run is exactly two
                        // characters long, so removing one pair clears it.
                        if (content.startsWith("\n\n")) {
                            content = content.substring("\n\n".length());
                        }
                        if (content.endsWith("\n\n")) {
                            content = content.substring(0,
                                    content.length() - "\n\n".length());
                        }
                    }
                    // 判断是否含图片标签
                    hasImgTags = ImageTagUtils.containsImageTag(content);
                    if (content != null && hasImgTags) {
                        formatImageTags();
                    }
                    JSONArray articlesObj = itemObject.optJSONArray("articles");
                    if (articlesObj != null && articlesObj.length() > 0) {
                        for (int j = 0; j < articlesObj.length(); j++) {
                            JSONObject jsArticle = articlesObj.getJSONObject(j);
                            // Each linked entry goes through ColumnArticle's factory; writeJson
                            // later casts the list elements back to ColumnArticle.
                            BaseBean oArticle = (BaseBean) ColumnArticle.FACTORY.parse(jsArticle);
                            articles.add(oArticle);
                        }
                    }
                }
            }
        } else {
            articles.clear();
        }
    }


    @Override
    public void writeJson(JSONObject target) throws JSONException {
        // A null content leaves the key out, because org.json's put removes a key that is given
        // null; articles appear only when the list is non-empty.
        JSONObject itemObject = new JSONObject();
        itemObject.put("content", content);
        if (articles != null && articles.size() > 0) {
            JSONArray articlesObj = new JSONArray();
            for (int j = 0; j < articles.size(); j++) {
                JSONObject oArticleObj = new JSONObject();
                ColumnArticle oArticle = (ColumnArticle) articles.get(j);
                oArticle.writeJson(oArticleObj);
                articlesObj.put(j, oArticleObj);
            }
            itemObject.put("articles", articlesObj);
        }

        // The output always holds exactly one item, matching the only item that readJson consumes.
        JSONArray items = new JSONArray();
        items.put(0, itemObject);
        target.put("items", items);
    }

}
