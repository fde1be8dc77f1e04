package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParser
 */
public interface JsonParser {
    /**
     * 解析JSON生成对象
     * 
     * @throws JSONException
     */
    Object parse(JSONObject object) throws JSONException;

}
