/*
 * Forum note model that extends BaseArticle with a category, counters, times and media flags.
 * readJson first runs the base reader, then accepts lower- or camel-case variants of several keys
 * and decodes the media bitmask into four booleans. writeJson emits camel-case keys that readJson
 * accepts again. Ordering, equality and hashing all rely on categoryId and noteId.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import cn.ralvonex.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Note extends BaseArticle {

    public static final ModelParser FACTORY = new NoteFactory();
    protected String categoryId;
    protected int noteId;
    protected String createTime;
    protected String replyTime;
    protected String categoryName;
    protected int replyCount;
    protected int clickCount;
    private int nextId;
    private String digest;
    private String pic;
    private String grade;
    private String pageNo;
    private int media;


    // 正文
    private String content;
    // 地址
    private String url;
    /**
     * Derived from media in readJson and never written back; writeJson stores media itself
     * instead.
     */
    private boolean mediaImage;
    private boolean mediaAudio;
    private boolean mediaVideo;
    private boolean mediaFile;

    public Note() {
    }

    Note(JSONObject source) throws JSONException {
        readJson(source);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    @Override
    public void readJson(JSONObject source) throws JSONException {
        super.readJson(source);
        // A missing camel-case key yields null and triggers a retry with the lower-case key;
        // likewise, noteId retries with noteid when the first read gives 0.
        categoryId = source.optString("categoryId", null);
        if (categoryId == null) {
            categoryId = source.optString("categoryid", null);
        }
        noteId = source.optInt("noteId", 0);
        if (noteId == 0) {
            noteId = source.optInt("noteid", 0);
        }
        // Reset first so that a note with neither key ends up with null rather than a stale time;
        // when both keys are present, the lower-case one wins.
        createTime = null;
        if (source.has("composetime")) {
            createTime = JsonHelper.optString(source, "composetime", "");
        } else if (source.has("createTime")) {
            createTime = JsonHelper.optString(source, "createTime", "");
        }
        // Times longer than 19 characters are cut to their first 19; for example, a 23-character
        // value loses its last 4.
        if (!TextUtils.isEmpty(createTime) && createTime.length() > 19) {
            createTime = createTime.substring(0, 19);
        }
        replyTime = null;
        if (source.has("replytime")) {
            replyTime = JsonHelper.optString(source, "replytime", "");
        } else if (source.has("replyTime")) {
            replyTime = JsonHelper.optString(source, "replyTime", "");
        }
        if (!TextUtils.isEmpty(replyTime) && replyTime.length() > 19) {
            replyTime = replyTime.substring(0, 19);
        }
        // digest and pic use getString guarded by has, while content and url fall back to null
        // through optString.
        digest = source.has("digest") ? source.getString("digest") : null;
        content = source.optString("content", null);
        pic = source.has("pic") ? source.getString("pic") : null;
        url = source.optString("url", null);
        nextId = JsonHelper.optInt(source, "nextId", 0);
        replyCount = JsonHelper.optInt(source, "replyCount", 0);
        clickCount = JsonHelper.optInt(source, "clickCount", 0);
        categoryName = JsonHelper.optString(source, "categoryName", "");
        grade = JsonHelper.optString(source, "grade", "");
        pageNo = JsonHelper.optString(source, "pageNo", "0");
        media = JsonHelper.optInt(source, "media", 0);
        if (media == 0) {
            mediaImage = false;
            mediaAudio = false;
            mediaVideo = false;
            mediaFile = false;
        } else {
            // Reads media bit by bit from the low end: bit 0 sets mediaImage, bit 2 mediaAudio,
            // bit 3 mediaVideo and bit 10 mediaFile; bit 1 and all other bits are ignored.
            // Example: 13 is "1101", so i=4, i=2 and i=1 each hit '1', setting image, audio and
            // video. Flags are only ever set to true here, so for a non-zero media a flag set by
            // an earlier read stays set.
            String binStr = Integer.toBinaryString(media);
            for (int i = binStr.length(); i > 0; i--) {
                char code = binStr.charAt(i - 1);
                if (i == binStr.length() && code == '1') {
                    mediaImage = true;
                }

                if (i == (binStr.length() - 2) && code == '1') {
                    mediaAudio = true;
                }

                if (i == (binStr.length() - 3) && code == '1') {
                    mediaVideo = true;
                }

                if (i == (binStr.length() - 10) && code == '1') {
                    mediaFile = true;
                }

            }
        }
    }

    public int getNoteId() {
        return noteId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * nextId, url and the media flags are not written. summary is written here because
     * BaseArticle's writer leaves it out.
     */
    @Override
    public void writeJson(JSONObject target) throws JSONException {
        super.writeJson(target);
        if (!TextUtils.isEmpty(categoryId)) {
            target.put("categoryId", categoryId);
        }
        target.put("noteId", noteId);
        if (createTime != null) {
            target.put("createTime", createTime);
        }
        if (replyTime != null) {
            target.put("replyTime", replyTime);
        }
        if (digest != null) {
            target.put("digest", digest);
        }
        if (content != null) {
            target.put("content", content);
        }

        if (pic != null) {
            target.put("pic", pic);
        }
        if (!TextUtils.isEmpty(summary)) {
            target.put("summary", summary);
        }
        target.put("replyCount", replyCount);
        target.put("clickCount", clickCount);
        target.put("categoryName", categoryName);
        target.put("grade", grade);
        target.put("media", media);
        target.put("pageNo", pageNo);

    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Notes sort by categoryId. Different noteIds in the same category are ordered by noteId.
     */
    @Override
    public int compareTo(Object another) {
        // A null categoryId on this note sorts it first, even against another null, and a non-Note
        // always sorts after. Example: ("a",5) against ("a",9) gives -1, while ("b",1) against
        // ("a",9) gives the positive string comparison.
        if (this == another) {
            return 0;
        } else if (!(another instanceof Note)) {
            return 1;
        } else if (categoryId == null) {
            return -1;
        } else {
            Note otherNote = (Note) another;
            if (otherNote.categoryId == null) {
                return 1;
            }
            int result = categoryId.compareTo(otherNote.categoryId);
            if (result == 0) {
                if (noteId != otherNote.noteId) {
                    return noteId < otherNote.noteId ? -1 : 1;
                }
            }
            return result;
        }
    }

    public void setCategoryName(String value) {
        this.categoryName = value;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public boolean equals(Object object) {
        // A null categoryId on either side makes the notes unequal, so such a note is not even
        // equal to itself; otherwise both categoryId and noteId must match.
        if (object == null || !(object instanceof Note)) {
            return false;
        } else {
            Note other = (Note) object;
            if (other.categoryId == null || categoryId == null) {
                return false;
            }
            return categoryId.equals(other.categoryId) && noteId == other.noteId;
        }
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    @Override
    public int hashCode() {
        // Sums noteId and the categoryId hash, which stays consistent with equals because equal
        // notes share both values.
        return noteId + (categoryId == null ? 0 : categoryId.hashCode());
    }

}
