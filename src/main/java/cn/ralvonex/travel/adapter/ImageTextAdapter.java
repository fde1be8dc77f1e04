/*
 * Shows Category items as an icon plus a name. A view holder means each inflated row looks up its
 * two child views only once.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.Category;
import cn.ralvonex.travel.R;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {

    private final Context context;

    private final List items;

    private final LayoutInflater inflater;

    public ImageTextAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        ImageTextHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_text_item, null);
            // The holder goes into the row's tag right after inflation, and reused rows read it
            // back instead of calling findViewById again.
            holder = new ImageTextHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_content);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }

        // Items are cast to Category, so the list must hold only Category instances.
        Category categoryInfo = (Category) items.get(position);

        // The item's getCount value is passed as a drawable resource id, so for this list it must
        // hold a valid drawable resource id.
        holder.imageView.setImageResource(categoryInfo.getCount());
        holder.textView.setText(categoryInfo.getName());

        return convertView;
    }

}
