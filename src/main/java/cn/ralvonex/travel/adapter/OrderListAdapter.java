/*
 * Adapts a list of BaseBean items to OrderItemView rows created in code, binding each with the
 * shared ImageOptions.cornerImageOptions.
 */
package cn.ralvonex.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.list.ImageOptions;
import cn.ralvonex.travel.view.OrderItemView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private final Context context;

    private final List items;

    private final DisplayImageOptions imageOptions;

    public OrderListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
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
        OrderItemView itemView = null;
        if (convertView == null) {
            // New rows are built only when nothing is recycled. A reused convertView is cast to
            // OrderItemView, so it must be one of this adapter's rows.
            itemView = new OrderItemView(context);
        } else {
            itemView = (OrderItemView) convertView;
        }

        // bind runs on every call, so a reused view always shows the item at the current position.
        itemView.bind((BaseBean) items.get(position), imageOptions);
        return itemView;
    }
}
