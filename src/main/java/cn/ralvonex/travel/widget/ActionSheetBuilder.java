/*
 * Builds a list dialog from a title and a list of TaggedValue items, with one row per item showing
 * the item's tag text. The setters store state and return the builder so calls can be chained.
 * initDialog reads the title and items at that moment to build the dialog, so the setters must
 * come first, and later changes need another initDialog. show and hide do nothing before
 * initDialog. Tapping a row hides the dialog and passes that row's TaggedValue to the listener, if
 * one is set.
 */
package cn.ralvonex.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.TaggedValue;
import cn.ralvonex.util.UiUtils;

import java.util.List;

/**
 * 动作单生成器，设置后，一般调用 #initDialog(Context) 后使用 #show() 打开，#hide() 关闭
 */
public class ActionSheetBuilder implements View.OnClickListener {

	private Dialog dialog;

	private OnActionSelectListener listener;

	/**
	 * Raw list whose elements are each cast to TaggedValue. It must be set before initDialog,
	 * because its size is read there.
	 */
	private List items;

	private String title;

	private Dialog createDialog(Context context, int itemHeight) {
		Dialog dialog = new Dialog(context, R.style.ActionSheetDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.action_sheet, null);
		// The title and its divider are made visible only for a non-empty title. Otherwise they
		// keep the visibility the layout gives them.
		if (!TextUtils.isEmpty(title)) {
			((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
			((TextView) layout.findViewById(R.id.title)).setText(this.title);
		}
		// itemHeight is in dp and is converted to pixels. Both params objects are shared by every
		// row and divider, and dividers are 1 px tall.
		LayoutParams itemLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, itemHeight));
		LayoutParams lineLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		int count = items.size();
		for (int i = 0; i < count; i++) {
			TaggedValue tv = (TaggedValue) items.get(i);
			TextView item = new TextView(context);
			item.setLayoutParams(itemLP);
			item.setText(tv.getTag());
			item.setPadding(UiUtils.dpToPx(context, 10), 0, 0, 0);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setTextSize(16);
			item.setTextColor(context.getResources().getColor(R.color.black));
			// The tag carries the item so onClick can hand it to the listener.
			item.setTag(tv);
			item.setOnClickListener(this);
			layout.addView(item);
			// A divider follows every row but the last. With three items the order is row,
			// divider, row, divider, row, and only the last row gets the bg_item_last background.
			if (i < count - 1) {
				View line = new View(context);
				line.setLayoutParams(lineLP);
				line.setBackgroundResource(R.color.divider_horizontal);
				item.setBackgroundResource(R.drawable.bg_item);
				layout.addView(line);
			} else {
				item.setBackgroundResource(R.drawable.bg_item_last);
			}
		}
		dialog.setContentView(layout);
		return dialog;
	}

	private Dialog createDefaultDialog(Context context) {
		// Rows default to 54 dp tall.
		return createDialog(context, 54);
	}

	/**
	 * 动作单选择监听器
	 * 
	 * @param listener
	 *            当列表项单击时
	 * @return 动作单生成器
	 */
	public ActionSheetBuilder setListener(OnActionSelectListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * @param title
	 *            标题
	 * @return 动作单生成器
	 */
	public ActionSheetBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/** 动作单显示的列表项 */
	public ActionSheetBuilder setItems(List items) {
		this.items = items;
		return this;
	}

	/** 显示动作单 */
	public void show() {
		if (dialog != null)
			dialog.show();
	}

	/** 初始化动作单窗口 */
	public void initDialog(Context context) {
		dialog = createDefaultDialog(context);
	}

	/** 隐藏动作单 */
	public void hide() {
		if (dialog != null)
			dialog.hide();
	}

	@Override
	public void onClick(View v) {
		hide();
		TaggedValue tv = (TaggedValue) v.getTag();
		if (listener != null)
			listener.onActionSelected(tv);
	}
}
