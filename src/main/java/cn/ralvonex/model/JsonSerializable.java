package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonSerializable
 */
public interface JsonSerializable {

    /**
     * readJson
     * 
     * @throws JSONException
     */
    void readJson(JSONObject jsonObj) throws JSONException;

    /**
     * writeJson
     * 
     * @throws JSONException
     */
    void writeJson(JSONObject jsonObj) throws JSONException;
}
