/*
 * Stand-in for the travel app's server, for tests and the app's start: the version info
 * (mobileFestival/festivalStand) and the endpoints only the download/offline code calls
 * (forum content, e-book, column, blog, android/log).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class Content {

    private final StubServer s;

    private Content(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        Content c = new Content(s);
        s.on("mobileFestival/festivalStand", c::festival);
        s.on("forumStand/contentNew", c::topic);
        s.on("ebookStand/bookInfo", c::bookInfo);
        s.on("ebookStand/chapterList", r -> StubServer.list(c.chapters(c.book(r))));
        s.on("ebookStand/chapter", c::chapter);
        s.on("cms/getColumnInfo", c::column);
        s.on("blogStand/blogger", c::blog);
        s.on("android/log", r -> new JSONObject());
    }

    /**
     * AppConfig. The package is data/soft/&lt;file&gt;, served by this server; its size and MD5
     * are computed. updateSoft is 1 only when the app's version code (its "vcode" request header,
     * from the app's SettingsLoader) is below the data's vcode.
     */
    private JSONObject festival(Req r) throws Exception {
        JSONObject soft = StubServer.copy(s.version.getJSONObject("soft"));
        String path = "soft/" + soft.remove("file");
        byte[] apk = s.files.get(path);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        soft.put("url", s.baseUrl() + path).put("size", apk.length).put("mdCode", md5);
        String app = r.h.getFirst("vcode");
        int update = app != null && app.matches("\\d+") && Integer.parseInt(app) < soft.getInt("vcode") ? 1 : 0;
        return StubServer.copy(s.version).put("soft", soft).put("updateSoft", update).put("pic", new JSONArray());
    }

    /** Topic: an article and its replies as floors, 20 floors a page. */
    private JSONObject topic(Req r) throws Exception {
        JSONObject a = s.article(r.i("noteId", 0));
        List<JSONObject> floors = s.floors(a);
        int pages = (floors.size() + 19) / 20, no = Math.max(1, r.i("pageNo", 1));
        List<JSONObject> part = floors.subList(Math.min(floors.size(), (no - 1) * 20), Math.min(floors.size(), no * 20));
        return new JSONObject().put("id", a.getInt("articleId")).put("title", a.getString("title")).put("categoryId", a.getString("itemId"))
                .put("categoryName", s.boardName(a)).put("author", s.userName(a.getInt("userId"))).put("authorId", a.getInt("userId"))
                .put("composeTime", a.getString("time")).put("replyTime", StubServer.lastReplyTime(a)).put("pageCount", pages)
                .put("pageIndex", no).put("clickCount", a.getInt("clickCount")).put("replyCount", floors.size() - 1)
                .put("allowReply", true).put("media", 1).put("list", new JSONArray(part));
    }

    private JSONObject book(Req r) throws Fail {
        JSONObject b = StubServer.find(s.books, "bookId", r.i("bookId", 0));
        if (b == null) throw new Fail(404, "书不存在");
        return b;
    }

    private List<JSONObject> chapters(JSONObject book) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ch : StubServer.rows(book.getJSONArray("chapters"))) {
            out.add(new JSONObject().put("chapterId", ch.getInt("chapterId")).put("chapterName", ch.getString("chapterName")));
        }
        return out;
    }

    private JSONObject bookInfo(Req r) throws Exception {
        JSONObject b = book(r);
        JSONObject summary = new JSONObject().put("author", b.getString("author")).put("bookId", b.getInt("bookId"))
                .put("bookName", b.getString("bookName")).put("clickCount", b.getInt("clickCount")).put("summary", b.getString("summary"))
                .put("picture", s.img(b.getString("picture"))).put("regtimeChk", b.getString("regtimeChk"));
        return new JSONObject().put("summary", summary).put("list", new JSONArray(chapters(b)));
    }

    /** One chapter; with pageNo/pageSize only that many letters of it. Neighbour ids are "" at the ends. */
    private JSONObject chapter(Req r) throws Exception {
        JSONObject b = book(r);
        List<JSONObject> all = StubServer.rows(b.getJSONArray("chapters"));
        int i = 0;
        while (i < all.size() && all.get(i).getInt("chapterId") != r.i("chapterId", 0)) i++;
        if (i == all.size()) throw new Fail(404, "章节不存在");
        String text = all.get(i).getString("content");
        int size = r.i("pageSize", -1) > 0 ? r.i("pageSize", -1) : text.length(), no = Math.max(1, r.i("pageNo", 1));
        String part = text.substring(Math.min(text.length(), (no - 1) * size), Math.min(text.length(), no * size));
        JSONObject out = new JSONObject().put("bookId", b.getInt("bookId")).put("bookName", b.getString("bookName"))
                .put("chapterId", all.get(i).getInt("chapterId")).put("chapterName", all.get(i).getString("chapterName"))
                .put("chapterContent", part).put("chapterLetters", text.length()).put("curpage", no).put("pageLetter", size)
                .put("previousChapterId", i > 0 ? String.valueOf(all.get(i - 1).getInt("chapterId")) : "")
                .put("nextChapterId", i + 1 < all.size() ? String.valueOf(all.get(i + 1).getInt("chapterId")) : "");
        return StubServer.list(List.of(out));
    }

    /** ArticleBlock: the article's text and a page of the section's (board's) articles. */
    private JSONObject column(Req r) throws Exception {
        JSONObject a = s.article(r.i("articleId", 0));
        List<JSONObject> section = new ArrayList<>();
        for (JSONObject x : s.articlesWhere(x -> x.optString("itemId").equals(r.s("sectionId")))) {
            JSONObject author = StubServer.find(s.users, "userId", x.getInt("userId"));
            String text = x.getString("content");
            section.add(new JSONObject().put("articleId", x.getInt("articleId")).put("sectionId", r.i("sectionId", 0))
                    .put("title", x.getString("title")).put("articleSummary", text.substring(0, Math.min(30, text.length())))
                    .put("authorName", author.getString("userName")).put("authorSummary", author.getString("remark"))
                    .put("headerPic", s.img(x.getString("pic"))).put("smallHeaderPic", s.img(x.getString("pic")))
                    .put("publishTime", x.getString("time")));
        }
        JSONArray articles = StubServer.page(r, section).getJSONArray("list");
        JSONObject item = new JSONObject().put("content", a.getString("content")).put("articles", articles);
        return new JSONObject().put("items", new JSONArray().put(item));
    }

    /** Blog: a post (article) of the blogger (its author), floors in the local reply format. */
    private JSONObject blog(Req r) throws Exception {
        JSONObject a = s.article(r.i("postId", 0));
        if (a.getInt("userId") != r.i("blogId", 0)) throw new Fail(61, "帖子不存在");
        return new JSONObject().put("title", a.getString("title")).put("createTime", a.getString("time")).put("clickCount", a.getInt("clickCount"))
                .put("replyCount", a.getJSONArray("replies").length()).put("category", s.boardName(a)).put("userId", a.getInt("userId"))
                .put("author", s.userName(a.getInt("userId"))).put("blogId", a.getInt("userId")).put("postId", a.getInt("articleId"))
                .put("list", new JSONArray(s.floors(a)));
    }
}
