/*
 * Row view for forum lists that renders either a collected item or a note from the same layout.
 * bind chooses which fields to fill from the bean's runtime type. A collected item shows its
 * title, author, formatted collect time and an update badge, with no photo. A note shows its
 * title, author, a click/reply count and an optional photo loaded through the shared image loader.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.CollectedItem;
import cn.ralvonex.model.Note;
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;
import cn.ralvonex.util.TimeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ForumNoteView extends LinearLayout {
    private final TextView statsView;
    private final TextView subtitleView;
    private final TextView titleView;
    private final ImageView photoView;
    private final ImageView badgeView;
    private final View divider;
    /**
     * Read only in the constructor, where it turns the divider white.
     */
    private final boolean whiteBackground;
    private final Context context;

    public ForumNoteView(Context context, boolean whiteBackground) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.forum_notes_item, this);
        this.context = context;
        this.whiteBackground = whiteBackground;

        this.photoView = ((ImageView) findViewById(R.id.notes_item_photo));
        this.titleView = ((TextView) findViewById(R.id.notes_item_title));
        this.subtitleView = ((TextView) findViewById(R.id.notes_item_subtitle));
        this.statsView = ((TextView) findViewById(R.id.notes_item_stats));
        this.badgeView = ((ImageView) findViewById(R.id.notes_item_badge));
        this.divider = findViewById(R.id.notes_item_divider);
        if (whiteBackground)
            this.divider.setBackgroundColor(context.getResources().getColor(
                    android.R.color.white));
    }

    public void bind(BaseBean bean, DisplayImageOptions displayOptions) {
        if ((bean instanceof CollectedItem)) {
            CollectedItem collectedItem = (CollectedItem) bean;
            this.titleView.setText(collectedItem.getTitle());
            this.subtitleView.setText(collectedItem.getAuthor());
            this.statsView.setText(TimeUtils.formatTime(collectedItem
                    .getCollectTime()));
            this.photoView.setVisibility(View.GONE);
            // A positive update count shows the badge; 0 or less hides it.
            if (collectedItem.getUpdateResCount() > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
        } else {
            // Any bean that is not a CollectedItem is cast to Note, so any other type throws
            // ClassCastException. This branch leaves the badge's visibility as it was, which
            // matters when a row view is reused.
            Note note = (Note) bean;
            this.titleView.setText(note.getTitle());
            this.subtitleView.setText(note.getAuthor());
            // Stats read as clicks/replies; for example, 120 clicks and 5 replies give 120/5.
            this.statsView.setText((new StringBuilder()).append(
                    note.getClickCount()).append("/")
                    .append(note.getReplyCount()).toString());
            String s = note.getPic();
            // A null or empty picture URL hides the photo; otherwise the loader fills the photo
            // view using the given display options.
            if (!TextUtils.isEmpty(s)) {
                ImageLoaderConfig.getImageLoader(context).displayImage(s,
                        this.photoView, displayOptions);
                this.photoView.setVisibility(View.VISIBLE);
            } else {
                this.photoView.setVisibility(View.GONE);
            }
        }
    }
}
