/*
 * Maps integer codes to content types; fromCode gives image for 1 and text for any other code.
 */
package cn.ralvonex.travel.view;

public enum ContentType {
    text(0),
    image(1);

    private final int code;

    ContentType(int i) {
        code = i;
    }

    public static ContentType fromCode(int code) {
        if (code == image.code) {
            return image;
        } else {
            return text;
        }
    }
}
