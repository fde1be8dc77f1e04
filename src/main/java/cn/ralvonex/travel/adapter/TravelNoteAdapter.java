/*
 * Lists Topic2 entries with title, item name, click and reply counts and formatted compose time. A
 * TravelNoteHolder made with each inflated row caches its child views in the row's tag, so reused
 * rows skip findViewById.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Topic2;
import cn.ralvonex.travel.R;
import cn.ralvonex.util.TimeUtils;

import java.util.List;

public class TravelNoteAdapter extends BaseAdapter {

    private final Context context;

    private final List notes;

    public TravelNoteAdapter(Context context, List notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes == null ? null : (BaseBean) notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Entries are cast to Topic2 before the null check, so the list must hold only Topic2 or
        // null.
        Topic2 topic = (Topic2) notes.get(position);

        // A null entry returns no view and skips inflation.
        if (topic == null) {
            return null;
        }
        TravelNoteHolder holder = null;
        if (convertView == null) {
            holder = new TravelNoteHolder(this);
            convertView = View.inflate(context, R.layout.travel_note_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.authorView = (TextView) convertView.findViewById(R.id.txt_author);
            holder.statsView = (TextView) convertView.findViewById(R.id.txt_stats);
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
            holder.dividerView = convertView.findViewById(R.id.diveder);
            convertView.setTag(holder);
        } else {
            holder = (TravelNoteHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so a reused row shows only the current topic's
        // data.
        holder.titleView.setText(topic.getTitle());
        holder.authorView.setText(topic.getItemName());

        // The R.string.topic_stats format receives the click counter and then the reply counter,
        // so its placeholders must follow that order.
        String stats = context.getString(R.string.topic_stats, topic.getClickCounter(),
                topic.getReplyCounter());
        holder.statsView.setText(stats);

        String date = TimeUtils.formatTime(topic.getComposeTime());
        holder.dateView.setText(date);

        return convertView;
    }
}
