package cn.ralvonex.travel.adapter;

/**
 * Allows the client to customize the filtering algorithm.
 */
public abstract class FilterMatcher {

    /**
     * Receives the prefix and item text already lower-cased, together with the raw item.
     */
    public abstract boolean matches(String prefix, String itemString, Object item);
}
