/*
 * Integer ID of one boolean resource, type byte 0x0a, entry zero.
 */
package cn.ralvonex.twitter;

public final class R$bool {
        public static final int support3g=0x7f0a0000;
}
