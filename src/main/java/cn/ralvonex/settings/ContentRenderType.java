/*
 * Maps an integer code to one of two post rendering types; fromCode accepts only 0 (CLIENT) and 1
 * (WEB).
 */
package cn.ralvonex.settings;

/**
 * 帖子页渲染类型
 */
public enum ContentRenderType {
    /**
     * 客户端渲染
     */
    CLIENT(0),
    /**
     * 网页渲染
     */
    WEB(1);
    private final int code;

    ContentRenderType(int code) {
        this.code = code;
    }

    public static ContentRenderType fromCode(int code) {

        if (code == CLIENT.code) {
            return ContentRenderType.CLIENT;
        }
        if (code == WEB.code) {
            return ContentRenderType.WEB;
        }
        // Any other code, such as 2 or -1, is rejected here rather than given a default.
        throw new IllegalArgumentException("type is error");
    }
}
