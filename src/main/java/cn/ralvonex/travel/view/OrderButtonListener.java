/*
 * Handles an order item's button; the constructor's type picks the action. Type 1 opens the
 * comment screen for an order with zero certificates, and type 2 opens payment with the item's
 * info and the order's contact, id and count. Neither runs while the status view shows the 已过期
 * label.
 */
package cn.ralvonex.travel.view;

import android.content.Intent;
import android.view.View;

import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.ui.OrderCommentActivity;
import cn.ralvonex.travel.ui.PayOrderActivity;

class OrderButtonListener implements View.OnClickListener {
    final OrderItemView itemView;
    final Order order;
    final int type;

    OrderButtonListener(OrderItemView view, Order order, int pay) {
    	super();
    	this.itemView = view;
    	this.order=order;
    	this.type=pay;
    }

    @Override
    public void onClick(View v) {
        // The status check compares the displayed text with the exact literal, so any other
        // wording lets both branches run.
        if (order.getCertificateCount() == 0 && type == 1 && !"已过期".equals(itemView.statusView.getText().toString())) {
            Intent comment = new Intent(itemView.context, OrderCommentActivity.class);
            comment.putExtra("constant_data", order);
            itemView.context.startActivity(comment);
        } else if (type == 2 && !"已过期".equals(itemView.statusView.getText().toString())) {
            Intent intent = new Intent();
            intent.setClass(itemView.context, PayOrderActivity.class);
            // Here constant_data carries the item's infoBuilder, while the comment branch puts the
            // Order itself under the same key.
            intent.putExtra("constant_data", itemView.infoBuilder);
            intent.putExtra("contact_name", order.getLinkman());
            intent.putExtra("mobile", order.getContactPhone());
            intent.putExtra("order_id", order.getOrderId());
            intent.putExtra("count", order.getCount());
            itemView.context.startActivity(intent);
        }
    }
}
