/*
 * Integer ID of one XML resource, type byte 0x05, entry zero.
 */
package cn.ralvonex.twitter;

public final class R$xml {
        public static final int emotion=0x7f050000;
}
