/*
 * Integer ID of one style resource, type byte 0x08, entry three.
 */
package cn.ralvonex.twitter;

public final class R$style {
        public static final int TwitterPictureViewDialogStyle=0x7f080003;
}
