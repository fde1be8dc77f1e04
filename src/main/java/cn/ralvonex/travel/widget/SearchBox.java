/*
 * Compound search field inflated from search_box. It watches its EditText, so the clear button
 * shows only while there is text and the side button reads search or cancel; searching tracks the
 * same state. A search or unspecified editor action is forwarded to the stored listener as a click
 * on the search button. setListener wires the clear and search buttons to one listener, and
 * setEditTextOnClickListener turns the field into a non-focusable click target.
 */
package cn.ralvonex.travel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

public class SearchBox extends RelativeLayout implements TextWatcher, TextView.OnEditorActionListener {
	private EditText editText;
	private TextView searchButton;
	private ImageView clearButton;
	private OnClickListener listener;
	private boolean searching =false;

	public SearchBox(Context context) {
		super(context);
		initView();
	}

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_box, this, true);
		clearButton = (ImageView) findViewById(R.id.clear_search_button);		
		searchButton = (TextView) findViewById(R.id.search_button);
		editText = (EditText) findViewById(R.id.search_text);	
		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(this);
	}
	
	public void clearText() {
		editText.setText("");
		UiUtils.hideKeyboard(getContext(), editText);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public boolean isSearching() {
		return searching;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public EditText getEditText() {
		return editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {	
		// actionId 0 covers both IME_NULL (Enter on a hardware keyboard) and
		// IME_ACTION_UNSPECIFIED. Returning false leaves the action unconsumed, so default
		// handling still runs.
		if(listener!=null && (actionId==0 || actionId == EditorInfo.IME_ACTION_SEARCH)){
			// The listener receives searchButton as the view, so one handler can treat Enter like
			// a tap on that button.
			listener.onClick(searchButton);
		}		
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs after every edit, including clearText's setText(""), so clearing also hides the
		// clear button and resets searching to false.
		if (TextUtils.isEmpty(s) ) {
			clearButton.setVisibility(View.GONE);
			searchButton.setText(R.string.cancel);
			searching = false;
		} else {
			clearButton.setVisibility(View.VISIBLE);
			searchButton.setText(R.string.search);
			searching = true;
		}		
	}

	public void setEditTextOnClickListener(OnClickListener listener) {
		this.listener=listener;
		editText.setOnClickListener(listener);		
		// With focus off, the field cannot be typed into and a tap goes only to the click
		// listener. The listener is also kept for editor actions.
		editText.setFocusable(false);
	}

	public void setListener(OnClickListener onSearchBoxClick) {
		this.listener=onSearchBoxClick;
		clearButton.setOnClickListener(onSearchBoxClick);
		searchButton.setOnClickListener(onSearchBoxClick);		
	}

	public void setSearch(boolean b) {
		// Overrides the flag only until the next text change recomputes it.
		this.searching=b;
	}

}
