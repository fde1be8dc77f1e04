/*
 * Shows a list of sort options as single-line text rows, each row displaying the option's
 * getValue(). The list may start null, as the one-argument constructor leaves it. setItems
 * replaces the list and triggers a redraw.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.SortOptionBo;

import java.io.Serializable;
import java.util.List;

public class TextListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List items;

    public TextListAdapter(final Context context) {
        this(context, null);
    }

    public TextListAdapter(final Context context, final List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);

    }

    public void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(final int position) {
        return items == null ? 0 : (Serializable) items.get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        TextViewHolder vh;
        if (convertView == null) {
            vh = new TextViewHolder();
            convertView = inflater.inflate(R.layout.text_item, null);
            // The layout's title view is the only text view this row uses.
            vh.text = (TextView) convertView.findViewById(R.id.title);
        } else {
            vh = (TextViewHolder) convertView.getTag();
        }
        Object o = items.get(position);
        // Each element must be a SortOptionBo; any other type throws ClassCastException here.
        SortOptionBo po =(SortOptionBo) o;
        vh.text.setText(po.getValue());

        // The tag is set after binding so that a newly inflated row keeps its holder for its next
        // reuse.
        convertView.setTag(vh);

        return convertView;
    }

}
