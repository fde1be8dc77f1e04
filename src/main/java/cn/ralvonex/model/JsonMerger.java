package cn.ralvonex.model;

import org.json.JSONObject;

/**
 * JsonMerger
 */
public interface JsonMerger {

    /**
     * merge
     */
    Object merge(JSONObject object, Object payload);
}
