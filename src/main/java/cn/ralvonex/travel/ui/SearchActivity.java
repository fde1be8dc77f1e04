/*
 * Searches one keyword three ways: cities in the local CityDao, scenic spots through PoiApi and
 * forum posts through QiyeApi, the last called with 1 and 20. doSearch rejects a blank keyword and
 * otherwise starts a ProgressTask with this activity as its DataListener. loadData returns the
 * three results in one array, and onLoaded fills the places list from cities and spots and the
 * posts list from posts.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.model.ApiResult;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.CityAndSpotAdapter;
import cn.ralvonex.travel.adapter.ForumNoteAdapter;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.api.QiyeApi;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.util.ErrorTips;
import cn.ralvonex.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点（城市、景点）和帖子
 */
public class SearchActivity extends ActivityExBase implements DataListener {

	private EditText searchInput;

	private ListView placeList;

	private ListView postList;

	void doSearch() {
		String keyword = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			UiUtils.showToastResource(this, R.string.searchwordempty);
		} else {
			new ProgressTask(this, this, keyword, getString(R.string.searching)).execute();
		}
	}

	@Override
	public Object loadData(LoadDataTask task, Object params) {
		String keyword = (String) params;
		// Array order is fixed, with cities at 0, spots at 1 and posts at 2, matching the casts in
		// onLoaded.
		return new Object[] { CityDao.searchCities(this, keyword), PoiApi.searchPoi(this, keyword),
				QiyeApi.searchQiye(this, keyword, 1, 20) };
	}

	@Override
	public void onCancelled(Object params) {
	}

	@Override
	public void onLoaded(Object params, Object data) {
		Object[] results = (Object[]) data;
		// Null cities become an empty list, while failed spots or posts pass null to their
		// adapters.
		List cities = results[0] == null ? new ArrayList() : (List) results[0];
		ApiResult spots = (ApiResult) results[1];
		ApiResult posts = (ApiResult) results[2];
		placeList.setAdapter(new CityAndSpotAdapter(this, cities,
				spots != null && spots.isSuccess() ? (List) spots.getData() : null));
		postList.setAdapter(new ForumNoteAdapter(this,
				posts != null && posts.isSuccess() ? (List) posts.getData() : null));
		// Only a failed post search shows an error; a failed spot search just leaves spots out
		// without notice.
		if (posts == null || !posts.isSuccess()) {
			ErrorTips.showResult(this, posts);
		} else if (placeList.getAdapter().getCount() + postList.getAdapter().getCount() == 0) {
			UiUtils.showToastResource(this, R.string.search_empty_text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchInput = (EditText) findViewById(R.id.edit_search);
		placeList = (ListView) findViewById(R.id.place_list);
		postList = (ListView) findViewById(R.id.post_list);
		findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
		placeList.setOnItemClickListener(new SearchResultClickListener(this));
		postList.setOnItemClickListener(new SearchWebItemClickListener(this));
	}
}
