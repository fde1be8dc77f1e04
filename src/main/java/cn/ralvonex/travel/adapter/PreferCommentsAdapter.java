/*
 * Feeds a ListView with product comments, one row per list element. getView inflates or reuses a
 * row, keeping its views in a PreferCommentsViewHolder stored as the row's tag, and bindItem then
 * fills that row. It shows an avatar thumbnail by user id, the date cut to its first token, a
 * score label and color, the user name, and the content rendered as HTML. setItems swaps the list
 * and asks the view to redraw, and a null list shows no rows.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.image.ImageLoaderHelper;
import cn.ralvonex.travel.model.ProductComment;
import cn.ralvonex.travel.view.CircularImageView;

import java.util.List;

/**
 * 列表Adapter
 */
public class PreferCommentsAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Elements must be ProductComment instances, because bindItem casts each one and would throw
     * ClassCastException otherwise.
     */
    private List items;
    private final int normalColor; // 普通等级颜色
    private final int highlightColor; // 高亮等级颜色

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param items 列表数据
     */
    public PreferCommentsAdapter(final Context context, final List items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);

        // Both colors are resolved once here, so binding a row needs no resource lookup.
        this.normalColor = context.getResources().getColor(R.color.tyr_text_gray);
        this.highlightColor = context.getResources().getColor(R.color.tyr_highlight_text_red);
    }

    /**
     * Scores above 3 get the satisfied label and all others the normal one, so 4 gives satisfied
     * and 3 gives normal. bindItem uses the same threshold for the color, so the two must change
     * together.
     */
    static String getLabel(final Context context, final int score) {
        if (score > 3) {
            return context.getString(R.string.tyr_score_satisisfied);
        } else {
            return context.getString(R.string.tyr_score_normal);
        }
    }

    /**
     * Returns the text before the first space, so "a b" gives "a". Text without a space comes back
     * whole, and null or empty text gives null, which setText shows as empty.
     */
    static String getFirstToken(final Context context, final String text) {
        if (!TextUtils.isEmpty(text)) {
            final int spaceIndex = text.indexOf(" ");
            return spaceIndex >= 0 ? text.substring(0, spaceIndex) : text;
        }
        return null;
    }

    private void bindItem(final PreferCommentsViewHolder holder, final BaseBean item) {
        final ProductComment comment = (ProductComment) item;

        // Bind Avatar thumbnail
        ImageLoaderHelper.displayThumbnail(context, holder.avatar, comment.getUserId());
        holder.date.setText(getFirstToken(context, comment.getCreateTime()));

        // Bind score
        holder.score.setText(getLabel(context, comment.getScore()));
        // Both branches set a color because a recycled row still carries the previous comment's
        // color.
        if (comment.getScore() > 3) {
            holder.score.setTextColor(highlightColor);
        } else {
            holder.score.setTextColor(normalColor);
        }

        holder.title.setText(comment.getUserName());

        final String content = comment.getContent();
        Log.v("PreferCommentsAdapter", "---  " + content);
        // The content is parsed as HTML, so tags in it become styling rather than literal text.
        holder.content.setText(Html.fromHtml(content));
    }

    /**
     * 设置评论列表
     * 
     * @param items 评论列表
     */
    public void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the ListView never asks getView for a position, so
        // getView can read items without a null check.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items == null ? null : (BaseBean) items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PreferCommentsViewHolder holder;
        if (convertView == null) {
            holder = new PreferCommentsViewHolder();
            convertView = inflater.inflate(R.layout.preference_comment, null);
            holder.avatar = (CircularImageView) convertView.findViewById(R.id.avatar);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
        } else {
            holder = (PreferCommentsViewHolder) convertView.getTag();
        }

        // The holder was either just built or read from the tag. Binding runs in both cases so
        // that a reused row shows the data for the new position.
        bindItem(holder, (BaseBean) items.get(position));

        // Reused rows already carry this tag, but freshly inflated rows need it, or their next
        // reuse would read a null tag.
        convertView.setTag(holder);

        return convertView;
    }

}
