/*
 * Feeds a list view with one row per order certificate, showing its number and a consumed or
 * unconsumed status. Rows are inflated once and then reused: getView stores an OrderViewHolder as
 * the row's tag and later reads it back, so only the text and colours change per position.
 */
package cn.ralvonex.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.OrderCertificate;

import java.util.ArrayList;

class OrderAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Raw list whose entries are cast to OrderCertificate when read; null is allowed and yields an
     * empty adapter.
     */
    private final ArrayList orders;
    final OrderDetailActivity activity;

    public OrderAdapter(final OrderDetailActivity activity,
            final Context context, final ArrayList orders) {
        this.activity = activity;
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView for a position in that case.
        return this.orders == null ? 0 : this.orders.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.orders == null ? null : (OrderCertificate) this.orders
                .get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.order_item_rq_sq,
                    null);
            holder = new OrderViewHolder(activity);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.order_txt_orderId);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.order_txt_status);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so the findViewById lookups are skipped.
            holder = (OrderViewHolder) convertView.getTag();
        }

        holder.nameText.setText(((OrderCertificate) this.orders.get(position))
                .getCertificateNumber());
        holder.statusText.setText(String
                .valueOf(((OrderCertificate) this.orders.get(position))
                        .getStatus()));
        // Statuses 1 and 0 replace the numeric text with a label and set both colours. Any other
        // status keeps the number set above and sets no colour, so the row keeps the colours it
        // had when it was last used.
        if (((OrderCertificate) this.orders.get(position)).getStatus() == 1) {// 未消费
            holder.nameText.setTextColor(activity.getResources().getColor(
                    R.color.blue_txt));
            holder.statusText.setTextColor(activity.getResources().getColor(
                    R.color.blue_txt));
            holder.statusText.setText("未消费");
        } else if (((OrderCertificate) this.orders.get(position)).getStatus() == 0) {// 已消费
            holder.nameText.setTextColor(activity.getResources().getColor(
                    R.color.gray_select_two));
            holder.statusText.setTextColor(activity.getResources().getColor(
                    R.color.gray_select_two));
            holder.statusText.setText("已消费");
        }

        return convertView;
    }
}
