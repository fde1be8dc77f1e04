/*
 * Represents a book with its chapter list, built from two JSON shapes and able to write itself
 * back. readJson takes a flat object with alternate key spellings, parseDetail (used by
 * DETAIL_FACTORY) takes a detail object with a "list" of chapters and a "summary" sub-object, and
 * writeJson writes the flat form that readJson accepts. merge copies the fields that carry data
 * from another Book onto this one, and compareTo orders books by bookId after the base comparison.
 */
package cn.ralvonex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.StringUtils;
import cn.ralvonex.util.TimeUtils;

/**
 * 书籍信息类，表示从服务器端收取的每条书籍信息
 */

public final class Book extends BaseArticle implements JsonSerializable {
    public Book() {

    }// End of Book.

    Book(JSONObject jsonObject) throws JSONException {
        readJson(jsonObject);
    } // End of Book.

    final void parseDetail(JSONObject data) throws JSONException {

        // Chapters are cleared before parsing, so a detail response without a "list" leaves the
        // book with no chapter list.
        chapters = null;
        if (data.has("list") && !data.isNull("list")) {
            JSONArray jsonArray = data.getJSONArray("list");
            if (jsonArray != null) {
                chapters = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Chapter chapter = new Chapter(jsonObj);
                    chapters.add(chapter);
                }
            }
        }

        // The summary fields change only when "summary" is present; inside it every key is
        // required, and a missing one throws JSONException after the chapters have already been
        // replaced.
        if (data.has("summary") && !data.isNull("summary")) {
            JSONObject jsonObj = data.getJSONObject("summary");
            author = jsonObj.getString("author");
            bookId = jsonObj.getInt("bookId");
            title = jsonObj.getString("bookName");
            hotDegree = jsonObj.getInt("clickCount");
            summary2 = jsonObj.getString("summary");
            picture = jsonObj.getString("picture");
            regTime = jsonObj.getString("regtimeChk");
        }
    } // End of parseDetail.

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int id) {
        bookId = id;
    }

    /**
     * Takes values from book only when they carry data: bookId and hotDegree above zero, and
     * strings that pass StringUtils.isNotEmpty and are not the literal text "null". For example,
     * merging a book with bookId 0 and title "null" keeps this book's id and title. favorite is
     * always cleared, chapterTotal is always copied, and chapters are replaced only by a non-null
     * list.
     */
    public void merge(Book book) {
        if (book.bookId > 0) {
            bookId = book.bookId;
        }
        if (book.hotDegree > 0) {
            hotDegree = book.hotDegree;
        }
        if (StringUtils.isNotEmpty(book.summary2) && !book.summary2.equals("null")) {
            summary2 = book.summary2;
        }
        if (StringUtils.isNotEmpty(book.picture) && !book.picture.equals("null")) {
            picture = book.picture;
        }
        if (StringUtils.isNotEmpty(book.title) && !book.title.equals("null")) {
            title = book.title;
        }
        if (StringUtils.isNotEmpty(book.author) && !book.author.equals("null")) {
            author = book.author;
        }
        favorite = false;
        chapterTotal = book.chapterTotal;
        if (book.chapters != null) {
            chapters = book.chapters;
        }
    }

    public void setChapters(List chapters2) {
        chapters = chapters2;
    }

    @Override
    public void readJson(JSONObject data) throws JSONException {
        // Each field tries the camel-case key first, then the lower-case one; when neither is
        // present the field keeps its previous value. hotDegree also falls back to "clickCount".
        if (data.has("bookId")) {
            bookId = data.getInt("bookId");
        } else if (data.has("bookid")) {
            bookId = data.getInt("bookid");
        }

        if (data.has("bookName")) {
            title = data.getString("bookName");
        } else if (data.has("bookname")) {
            title = data.getString("bookname");
        }
        if (data.has("hotDegree")) {
            hotDegree = data.getInt("hotDegree");
        } else if (data.has("hotdegree")) {
            hotDegree = data.getInt("hotdegree");
        } else if (data.has("clickCount")) {
            hotDegree = data.getInt("clickCount");
        }
        // author, summary and picture are required, and a missing key throws JSONException.
        author = data.getString("author");
        summary2 = data.getString("summary");
        picture = data.getString("picture");
        if (data.has("regtimeChk")) {
            regTime = data.getString("regtimeChk");
        }
        chapters = null;
        if (data.has("chapterList") && !data.isNull("chapterList")) {
            JSONArray jsonArray = data.getJSONArray("chapterList");
            if (jsonArray != null) {
                chapters = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Chapter blog = new Chapter(jsonObj);
                    chapters.add(blog);
                }
            }
        }
    } // End of readJson.

    /** 添加或取消书籍收藏 */
    public void setFavorite(boolean b) {
        favorite = b;
    } // End of setFavorite.

    @Override
    public void writeJson(JSONObject data) throws JSONException {
        data.put("bookId", bookId);
        data.put("bookName", title);
        data.put("author",  author);
        data.put("hotDegree", hotDegree);
        data.put("summary", summary2);
        data.put("picture", picture);
        data.put("regtimeChk", regTime);
        // Chapters are written under "chapterList", the key readJson reads, not the "list" key
        // that parseDetail uses; an empty list writes no key.
        if (chapters != null && chapters.size() > 0) {
            JSONArray cells = new JSONArray();
            for (int i = 0; i < chapters.size(); i++) {
                JSONObject cell = new JSONObject();
                ((Chapter) chapters.get(i)).writeJson(cell);
                cells.put(i, cell);
            }
            data.put("chapterList", cells);
        }
    } // End of writeJson.

    public boolean isFavorite() {
        return favorite;
    } // End of isFavorite.

    public List getChapters() {
        return chapters;
    } // End of getChapters.

    /** 没有注册时间或已超过一天即过期 */
    public boolean isExpired() {
        return TimeUtils.isExpired(TimeUtils.parseTime(regTime), 1440);
    }

    /**
     * When the base comparison reports equal the result is 0; otherwise another Book is ordered by
     * ascending bookId (0 for equal ids), and any other object sorts after this one.
     */
    @Override
    public int compareTo(Object another) {
        int result = 0;
        if (super.compareTo(another) == 0) {
            result = 0;
        } else {
            if (another instanceof Book) {
                Book ntc = (Book) another;
                if (bookId > ntc.bookId) {
                    result = 1;
                } else if (bookId < ntc.bookId) {
                    result = -1;
                }
            } else {
                result = -1;
            }
        }
        return result;
    } // End of compareTo.

    // 书籍id
    private int bookId;
    // 书籍热度
    private int hotDegree;
    // 书籍简介
    private String summary2;
    // 书籍图片
    private String picture;
    // 书籍收藏表示
    private boolean favorite;
    // 书籍章节总数
    private int chapterTotal;
    // 书籍章节列表
    private List chapters;
    // 注册时间
    private String regTime;
    public static final ModelParser FACTORY = new BookFactory();
    /** 解析书籍详细资料时用的工厂方法 */
    public static final ModelParser DETAIL_FACTORY = new BookDetailFactory();
}
