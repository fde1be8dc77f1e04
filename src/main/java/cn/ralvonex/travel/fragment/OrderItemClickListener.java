/*
 * Opens OrderDetailActivity for a tapped order row, passing the matching adapter item as the
 * "constant_data" extra.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.ui.OrderDetailActivity;

import java.io.Serializable;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final UserOrderFragment fragment;

    OrderItemClickListener(UserOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // Position is reduced by one before the adapter lookup, so list position 1 reads adapter
        // item 0.
        intent.putExtra("constant_data", (Serializable) fragment.adapter.getItem(position - 1));

        fragment.startActivity(intent);
    }
}
