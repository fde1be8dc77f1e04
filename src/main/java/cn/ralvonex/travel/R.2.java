package cn.ralvonex.travel;

/**
 * Wrapper class for the resources directory
 */
public final class R {
}
