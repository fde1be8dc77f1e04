/*
 * Opens TravelThemeDetailActivity for a tapped theme row, sending the Theme as the "constant_data"
 * extra and starting it through the fragment.
 */
package cn.ralvonex.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralvonex.travel.model.Theme;
import cn.ralvonex.travel.ui.TravelThemeDetailActivity;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeFragment fragment;

    ThemeItemClickListener(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
            long id) {
        // Reading through the AdapterView lets the list map the position, including any header
        // rows, before the cast.
        Theme theme = (Theme) adapterView.getItemAtPosition(position);

        Intent intent = new Intent(fragment.getActivity(), TravelThemeDetailActivity.class);
        intent.putExtra("constant_data", theme);
        fragment.startActivity(intent);
    }
}
