package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text adapter where CharSequence items keep their styling and any other item is shown through
 * toString.
 */
public class FilterableListAdapter extends BaseAdapter implements Filterable {
    /**
     * The values shown by this adapter.
     */
    List objects;

    /**
     * Lock used when changing the adapter's filtering state.
     */
    final Object lock = new Object();

    private int viewResourceId;
    private int dropDownResourceId;
    /** Layout inflater used to inflate views. */
    private LayoutInflater inflater;
    private Context context;
    private ItemFilter filter;

    /**
     * Id of the {@link TextView} inside the inflated layout. If it is 0, the
     * inflated layout itself is expected to be the {@link TextView}.
     */
    private int textViewId = 0;

    /**
     * Original values kept for filtering.
     */
    ArrayList originalValues;

    /** The matcher used when none is set. */
    private final FilterMatcher defaultListener = new PrefixFilterMatcher(this);

    /** The matcher currently in use. */
    FilterMatcher resultListener;

    /**
     * Starts true and is set again on every notifyDataSetChanged.
     */
    private boolean dataChanged = true;

    /**
     * The second argument becomes the layout for both normal and drop-down views. The third is the
     * TextView id inside that layout, or 0 if the layout root is the TextView.
     */
    public FilterableListAdapter(final Context context, final int textViewResourceId, final int viewId,
            final List objects) {
        init(context, textViewResourceId, viewId, objects);
    }

    /**
     * Creates or reuses a view from the given layout and sets the item's text
     * on its {@link TextView}.
     * 
     * @param position The position of the item within the adapter's data set.
     * @param convertView The old view to reuse (if possible).
     * @param parent The parent that this view will eventually be attached to.
     * @param resource The resource ID of a layout file to use as the view.
     * @return The view showing the item.
     */
    private View createViewFromResource(final int position, final View convertView, final ViewGroup parent,
            final int resource) {
        View view;
        TextView text;

        // convertView is reused without checking its layout. This works because init gives normal
        // and drop-down views the same layout resource.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (textViewId == 0) {
                // If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                // Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            // A layout root that is not a TextView (when textViewId is 0), or a target that is not
            // one, surfaces here as IllegalStateException.
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        final Object item = getItem(position);

        // A null item throws on toString.
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }

        return view;
    }

    /**
     * Private initializer that assigns all the necessary values from the
     * constructor call.
     * 
     * @param context The context.
     * @param resource The resource ID of the layout used for the views and the
     *            drop down views.
     * @param textViewResourceId The id of the TextView within the layout
     *            resource to be populated, or 0 if the layout is the TextView.
     * @param objects The objects to represent in the ListView.
     */
    private void init(final Context context, final int resource, final int textViewResourceId,
            final List objects) {
        this.context = context;
        // Views are inflated with this context's inflater, so they pick up its theme.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dropDownResourceId = resource;
        viewResourceId = resource;
        this.objects = objects;
        textViewId = textViewResourceId;
    }

    /**
     * Sets the matcher used when filtering values; null restores the default
     * matcher.
     * 
     * @param listener The matching behavior to run.
     */
    public void setResultListener(final FilterMatcher listener) {
        synchronized (lock) {
            resultListener = listener == null ? defaultListener : listener;
        }
    }

    @Override
    public int getCount() {
        // Counts the currently shown list, objects, not originalValues.
        return objects.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResourceId);
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every caller shares one filter instance.
        if (filter == null) {
            filter = new ItemFilter(this);
        }

        return filter;
    }

    @Override
    public Object getItem(final int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they are not stable across filtering or data changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, viewResourceId);
    }

    /**
     * Also marks the data as changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = true;
    }
}
