/*
 * Adapts a list of BaseBean items to ForumNoteView rows, each bound with the shared
 * ImageOptions.cornerImageOptions. Rows are built in code rather than inflated, and the compact
 * flag chosen at construction is passed to every new view.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.view.ForumNoteView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ForumNoteAdapter extends BaseAdapter {

    private final Context context;

    private final List items;

    /**
     * Read only when a new view is created. Reused views keep the mode they were built with, which
     * matches because all of them come from this adapter.
     */
    private final boolean compact;

    private final DisplayImageOptions imageOptions;

    public ForumNoteAdapter(Context context, List items) {
        this(context, items, false);
    }

    public ForumNoteAdapter(Context context, List items, boolean compact) {
        this.context = context;
        this.items = items;
        this.compact = compact;
        this.imageOptions = ImageOptions.cornerImageOptions;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (BaseBean) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumNoteView itemView = null;
        if (convertView == null) {
            itemView = new ForumNoteView(context, compact);
        } else {
            // Reused views are cast straight to ForumNoteView, so convertView must be one of this
            // adapter's own rows.
            itemView = (ForumNoteView) convertView;
        }
        itemView.bind((BaseBean) items.get(position), imageOptions);
        return itemView;
    }
}
