package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ModelParser that builds the Topic of one content page.
 */
public final class NoteContentParser implements ModelParser {

    private final int pageIndex;

    public NoteContentParser(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Object parse(JSONObject data) throws JSONException {
        return new Topic(pageIndex, data);
    }
}
