/*
 * Holds the shared article fields (title, author id and name, summary), with JSON reading and
 * writing that subclasses extend or replace. readJson keeps both the raw title and an
 * HTML-unescaped copy for display.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import cn.ralvonex.util.HtmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseArticle extends BaseBean implements JsonSerializable {

    protected String title;
    protected int authorId;
    protected String author;
    protected String summary;
    private String rawTitle;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void readJson(JSONObject source) throws JSONException {
        // An absent or JSON-null key gives null; title holds the unescapeHtml form of rawTitle.
        rawTitle = source.has("title") && !source.isNull("title") ? source.getString("title") : null;
        if (rawTitle != null) {
            title = HtmlUtils.unescapeHtml(rawTitle);
        } else {
            title = rawTitle;
        }
        summary = source.has("summary") && !source.isNull("summary") ? source.getString("summary") : null;
        // authorId arrives as text. An absent or null key keeps the previous value, and a
        // non-numeric one makes parseInt throw NumberFormatException.
        String authorIdStr = source.has("authorId") && !source.isNull("authorId") ? source.getString("authorId") : "";
        if (authorIdStr.length() > 0) {
            authorId = Integer.parseInt(authorIdStr);
        }
        author = source.has("author") && !source.isNull("author") ? source.getString("author") : null;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeJson(JSONObject target) throws JSONException {
        // Empty title and author are skipped and authorId is always written; summary is left for
        // subclasses to write.
        if (!TextUtils.isEmpty(title)) {
            target.put("title", title);
        }
        target.put("authorId", authorId);
        if (!TextUtils.isEmpty(author)) {
            target.put("author", author);
        }
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
