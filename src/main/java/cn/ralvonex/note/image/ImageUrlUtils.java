/*
 * Picks entries from an image URL array, falling back to the first entry when the one asked for is
 * missing.
 */
package cn.ralvonex.note.image;

public class ImageUrlUtils {
    public static String getFirstUrl(String[] urls) {
        return urls == null || urls.length < 1 ? null : urls[0];
    }

    /**
     * Indexes 0 to 2 return that entry when it exists; otherwise urls[0] is returned. For example,
     * index 2 of a two-entry array gives urls[0], an empty array gives null, and a null array
     * throws.
     */
    public static String getUrlAt(String[] urls, int index) {
        int length = urls.length;
        if (length >= 3 && index == 2) {
            return urls[2];
        } else if (length >= 2 && index == 1) {
            return urls[1];
        } else if (length >= 1 && index == 0) {
            return urls[0];
        } else if (length > 0) {
            return urls[0];
        }
        return null;
    }
}
