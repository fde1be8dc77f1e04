/*
 * Binds one order to a row view inflated from the order_item layout. bind fills the title,
 * quantity and total price texts, picks a status label and background from the order's status code
 * and end-of-validity date, attaches an OrderButtonListener to the status view, and loads the
 * product thumbnail through the shared image loader. The child views are looked up once in the
 * constructor and reused by every later bind.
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
import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.list.UrlBuilder;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.Product;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderItemView extends LinearLayout {

    private final ImageView thumbnailView;
    private final TextView titleView;
    private final TextView quantityView;
    private final TextView priceView;
    /**
     * bind replaces its click listener on every call, and its text and background only for status
     * 0, 1, 2 and 4.
     */
    final TextView statusView;

    /**
     * One shared Product that each bind overwrites with the order's product id, name, unit price
     * and picture id as text.
     */
    final Product infoBuilder = new Product();
    final Context context;

    public OrderItemView(Context context) {
        super(context);
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.order_item, this);
        this.context = context;

        thumbnailView = (ImageView) findViewById(R.id.item_ticket_thumbnail);
        titleView = (TextView) findViewById(R.id.item_ticket_title);
        quantityView = (TextView) findViewById(R.id.item_ticket_quantity);
        priceView = (TextView) findViewById(R.id.item_ticket_price);
        statusView = (TextView) findViewById(R.id.item_ticket_status);
    }

    // 判断是否过期
    private boolean isExpired(Order order) {
        // Both dates go through the same yyyy-MM-dd pattern, so formatting and reparsing today
        // cuts it to midnight. after() is strict, so an end date equal to today is not expired;
        // expiry starts the following day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date todayDate = null;

        try {
            todayDate = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            date = sdf.parse(order.getEndValidityDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return todayDate.after(date);
    }

    // 绑定数据
    public void bind(BaseBean data, DisplayImageOptions imageOptions) {

        Order order = (Order) data;
        if (order != null) {

            infoBuilder.setProductId(order.getProductId());
            infoBuilder.setProductName(order.getProductName());
            infoBuilder.setPresentPrice(order.getUnitPrice());
            infoBuilder.setProductPic(String.valueOf(order.getProductPicId()));

            titleView.setText(order.getProductName());

            quantityView.setText("数量：" + String.valueOf(order.getCount()));
            priceView.setText("总价：" + context.getString(R.string.price_format, order.getAmount()));

            int status = order.getStatus(); // 获取票当前的状态
            boolean isExpired = false; // 是否过期
            // A null or empty end date counts as not expired, so statuses 1 and 2 then never show
            // the expired label.
            if (!TextUtils.isEmpty(order.getEndValidityDate())) {
                isExpired = isExpired(order);
            }

            // 根据票当前的状态和是否过期显示相应的状态和按钮背景
            if (status == 0) {
                statusView.setText("已取消");
                statusView.setBackgroundResource(R.drawable.bg_gation_btn);
            } else if (status == 1) {
                if (isExpired) {
                    statusView.setText("已过期");
                    statusView.setBackgroundResource(R.drawable.bg_gation_btn);
                } else {
                    // A certificate count of zero offers the comment action on the warning
                    // background; any other count shows the order as already commented.
                    if (order.getCertificateCount() == 0) {
                        statusView.setText("评论");
                        statusView.setBackgroundResource(R.drawable.bg_warning_btn);
                    } else {
                        statusView.setText("已评论");
                        statusView.setBackgroundResource(R.drawable.bg_gation_btn);
                    }
                }
            } else if (status == 2) {
                if (isExpired) {
                    statusView.setText("已过期");
                    statusView.setBackgroundResource(R.drawable.bg_gation_btn);
                } else {
                    statusView.setText("付款");
                    statusView.setBackgroundResource(R.drawable.bg_warning_btn);
                }
            } else if (status == 4) {
                statusView.setText("确认中");
                statusView.setBackgroundResource(R.drawable.bg_process_btn);
            }

            // 设置按钮的监听器
            statusView.setOnClickListener(new OrderButtonListener(this, order, status));

            // 图片的设置
            String uri = UrlBuilder.buildMiddleImageUrl(String.valueOf(order.getProductPicId()));
            // Only an empty URL hides the thumbnail. A non-empty one sets it VISIBLE again,
            // because an earlier bind of this reused view may have set it GONE.
            if (!TextUtils.isEmpty(uri)) {
                ImageLoaderConfig.getImageLoader(context).displayImage(uri, thumbnailView, imageOptions);
                thumbnailView.setVisibility(View.VISIBLE);
            } else {
                thumbnailView.setVisibility(View.GONE);
            }
        }
    }

}
