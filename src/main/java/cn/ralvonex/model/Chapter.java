/*
 * Holds one chapter's id and name, read from JSON and written back with writeJson; FACTORY wraps
 * the JSON constructor as a ModelParser.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Chapter extends BaseBean implements JsonSerializable {
    public Chapter() {

    }

    public Chapter(JSONObject jsonObject) throws JSONException {

        readJson(jsonObject);
    }

    public int getChapterId() {
        return chapterId;
    }

    @Override
    public void readJson(JSONObject jsonObject) throws JSONException {
        // Two key spellings are accepted, "chapterId"/"chapterName" or else "id"/"name"; if
        // neither key of a pair is present, getInt or getString throws JSONException. writeJson
        // always uses the first spelling.
        if (jsonObject.has("chapterId")) {
            chapterId = jsonObject.getInt("chapterId");
        } else {
            chapterId = jsonObject.getInt("id");
        }
        if(jsonObject.has("chapterName")){
            chapterName = jsonObject.getString("chapterName");
        }else {
            chapterName = jsonObject.getString("name");
        }
        
    }

    @Override
    public void writeJson(JSONObject data) throws JSONException {
        data.put("chapterId", chapterId);
        data.put("chapterName", chapterName);
    }

    private int chapterId;
    private String chapterName;

    /** 工厂方法 */
    public static final ModelParser FACTORY = new ChapterFactory();
}
