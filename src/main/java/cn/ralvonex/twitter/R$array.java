/*
 * Integer IDs of two array resources, type byte 0x0b.
 */
package cn.ralvonex.twitter;

public final class R$array {
        public static final int default_twitter_topicurl_prefix_array=0x7f0b0001;
        public static final int zodiac=0x7f0b0000;
}
