/*
 * Holds an image URL and its key, read once from JSON in the package-private constructor used by
 * FACTORY.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

import cn.ralvonex.util.JsonHelper;

/**
 * 图片信息类，表示从服务器端收取的图片信息
 */

public final class ImageInfo extends BaseBean {
    public ImageInfo() {
    } // End of ImageInfo.

    ImageInfo(JSONObject data) {
        parse(data);
    } // End of ImageInfo.

    private void parse(JSONObject data) {
        // Both values are read with "" passed as the default, and parse declares no JSONException.
        imageUrl = JsonHelper.optString(data, "imageUrl", "");
        key = JsonHelper.optString(data, "key", "");
    } // End of parse.

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    // 图像地址
    private String imageUrl;
    // 图片对应的key
    private String key;
    /** 工厂方法 */
    public static final ModelParser FACTORY = new ImageInfoFactory();
}
