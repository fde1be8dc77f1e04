/*
 * Opens TravelSpotDetailActivity for a tapped spot row, passing the row's BaseBean as the
 * "constant_data" extra and starting it from the host activity.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.travel.ui.TravelSpotDetailActivity;

class SpotItemClickListener implements AdapterView.OnItemClickListener {
    final SpotFragment fragment;

    SpotItemClickListener(SpotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
            long id) {
        // The item is read through the AdapterView, which applies the list's own position mapping,
        // so no manual offset is needed here.
        BaseBean selectedItem = (BaseBean) adapterView.getItemAtPosition(position);

        Intent intent = new Intent(fragment.getActivity(), TravelSpotDetailActivity.class);
        intent.putExtra("constant_data", selectedItem);
        fragment.getActivity().startActivity(intent);
    }
}
