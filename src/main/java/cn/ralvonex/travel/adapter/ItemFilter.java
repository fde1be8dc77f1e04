/*
 * Filters a FilterableListAdapter's items by a typed prefix. performFiltering builds the matching
 * list from the adapter's saved unfiltered values. publishResults then installs that list as the
 * adapter's current objects and refreshes the view. The adapter's lock guards copying of the saved
 * list.
 */
package cn.ralvonex.travel.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class ItemFilter extends Filter {

    final FilterableListAdapter adapter;

    ItemFilter(FilterableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        // The first run snapshots the current objects as the unfiltered source, so later filters
        // still see every item after objects has been replaced by a filtered list.
        if (adapter.originalValues == null) {
            synchronized (adapter.lock) {
                adapter.originalValues = new ArrayList(adapter.objects);
            }
        }

        if (prefix == null || prefix.length() == 0) {
            ArrayList list;
            synchronized (adapter.lock) {
                list = new ArrayList(adapter.originalValues);
            }
            results.values = list;
            results.count = list.size();
        } else {
            String prefixString = prefix.toString().toLowerCase();
            // Read outside the lock; this relies on originalValues not being swapped while a filter
            // runs.
            ArrayList values = adapter.originalValues;
            int count = values.size();

            ArrayList newValues = new ArrayList(count);

            for (int i = 0; i < count; i++) {
                Object item = values.get(i);
                String itemString = item.toString().toLowerCase();

                // An item is kept if the matcher accepts its lowercased text, or else if any
                // space-separated word starts with the prefix. For example, prefix "be" keeps "new
                // beijing" through the word "beijing".
                if (adapter.resultListener.matches(prefixString, itemString, item)) {
                    newValues.add(item);
                } else {
                    final String[] words = itemString.split(" ");
                    final int wordCount = words.length;
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(item);
                            break;
                        }
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.objects = (List) results.values;
        // An empty result invalidates the data set instead of only signalling a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
