/*
 * A dialog that lays GridItems out in a grid with a cancel button, pinned to the bottom of the
 * screen at full width. Items go to a GridItemAdapter made together with the dialog, so setItems
 * works before or after the dialog is shown. Choosing a cell dismisses the dialog, then reports
 * the cell's view and item to the listener, if one is set. The cancel button only dismisses.
 */
package cn.ralvonex.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralvonex.travel.R;

import java.util.List;

public class BottomGridDialog extends Dialog implements OnClickListener,
		OnItemClickListener {
	static String TAG = BottomGridDialog.class.getSimpleName();
	private GridView gridView;
	private TextView cancelButton;
	/**
	 * Field initializers run after the super constructor, so getContext already returns the
	 * dialog's context here.
	 */
	private GridItemAdapter adapter = new GridItemAdapter(getContext());
	private ItemClickListener listener;

	public BottomGridDialog(Context context) {
		super(context, R.style.TransparentDialog);
	}

	private void configureWindow() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.white);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.BottomToTopAnim);

		// A touch outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
	}

	public void setItemListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void setItems(List items) {
		adapter.setItems(items);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.grid_dialog);
		// Window setup runs here in onCreate, after the content view is set.
		configureWindow();

		gridView = (GridView) findViewById(R.id.grid);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		// 去除 GridView 默认的选中效果
		gridView.setSelector(new BitmapDrawable());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		// The item comes from the adapter, looked up by the tapped position.
		GridItem item = (GridItem) parent.getItemAtPosition(position);
		if (listener != null) {
			listener.onItemSelected(view, item);
		}
	}
}
