/*
 * FilterMatcher that accepts an item whose text starts with the prefix and rejects null text;
 * ItemFilter passes both lowercased.
 */
package cn.ralvonex.travel.adapter;

class PrefixFilterMatcher extends FilterMatcher {

    final FilterableListAdapter adapter;

    PrefixFilterMatcher(FilterableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean matches(String prefix, String itemString, Object item) {
        return itemString != null && itemString.startsWith(prefix);

    }
}
