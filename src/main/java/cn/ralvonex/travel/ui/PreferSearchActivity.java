/*
 * Product search screen. The search button runs a ProgressTask whose params carry the typed text,
 * loadData queries MerchantApi with it, and onLoaded puts the returned product list into the
 * adapter. An empty query closes the screen, and tapping a result opens PreferDetailsActivity with
 * that Product. The last result list is kept across recreation through the saved state.
 */
package cn.ralvonex.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.PreferSearchAdapter;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.model.Product;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.UiUtils;

import java.io.Serializable;
import java.util.List;

public class PreferSearchActivity extends TravelFragmentActivityBase implements
		View.OnClickListener, AdapterView.OnItemClickListener, ProgressListener {

	
	@SuppressWarnings({ "UnusedDeclaration" })
	static String TAG = PreferSearchActivity.class.getSimpleName();
	
	EditText searchInput;
	
	ImageView clearButton;
	
	TextView searchButton;
	
	PreferSearchAdapter adapter;
	
	private ListView resultList;
	
	private View emptyView;
	
	/**
	 * Results of the last successful search. It is null until the first success and stays
	 * unchanged when a search fails.
	 */
	private List results;
	
	

	private void initViews() {
		searchInput = (EditText)findViewById(R.id.edit_search);
		clearButton = (ImageView)findViewById(R.id.clear_button);
		searchButton = (TextView)findViewById(R.id.search_button);
		resultList = (ListView)findViewById(R.id.list_data);
		emptyView = findViewById(R.id.empty_container);
		
		// setAdapter shows the empty view for an empty adapter, so hiding it right afterwards
		// keeps the placeholder off on first display.
		resultList.setEmptyView(emptyView);
		adapter = new PreferSearchAdapter(this);
		resultList.setAdapter(adapter);
		emptyView.setVisibility(View.GONE);
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new PreferSearchEditorListener(this));
		
		resultList.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	
	/**
	 * Runs after super.onRestoreInstanceState. results may be null if no search had succeeded
	 * before the save, and the adapter then receives null.
	 */
	private void restoreResults(Bundle savedInstanceState) {
		results  = (List)savedInstanceState.getSerializable("instance_data");
		adapter.setItems(results);
	}
	
	@Override
	public Object loadData(LoadDataTask loadDataTask, Object params) {
		ResultHolder param = (ResultHolder)params;
		// The text arrives in the ResultHolder built in onClick. Its page value is not read, and
		// the request always uses the fixed values 1 and 20.
		String searchText = (String)param.getData();
		return MerchantApi.searchProducts(this, searchText, 1, 20);
	}

	@Override
	public void onCancelled(Object params) {
	}

	@Override
	public void onLoaded(Object params, Object result) {
		ApiResult api = (ApiResult)result;
		// On failure the server message is toasted, or the network error when there is no result
		// at all. In both cases results keeps its previous value, which is set on the adapter
		// again.
		if(api != null && api.isSuccess()) {
			results = (List)api.getData();
		}else if(api != null){
			UiUtils.showToastText(this, api.getMessage());
		}else {
			UiUtils.showToastResource(this, R.string.error_network);
		}
		adapter.setItems(results);
	}

	@Override
	public void onProgress(Object params, Object... progress) {
		
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.clear_button:
	    	// Clears only the input field; the results already shown stay.
	    	searchInput.getEditableText().clear();
	    	break;
		case R.id.search_button:
			String text = searchInput.getEditableText().toString();
			// Searching with an empty field closes the screen instead of sending a query.
			if(TextUtils.isEmpty(text)) {
				finish();
				return;
			}
			new ProgressTask(this, this, new ResultHolder(0, text), getString(R.string.loading)).execute(new Void[0]);
			break;			
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_prefer_search);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each row is a Product, passed on whole as "constant_data" to the detail screen.
		Product item = (Product) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, PreferDetailsActivity.class);
		intent.putExtra("constant_data", item);
		startActivity(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreResults(savedInstanceState);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The cast needs the list to be Serializable; a null list is stored as null.
		outState.putSerializable("instance_data", (Serializable)results);
		super.onSaveInstanceState(outState);
	}
	
}
