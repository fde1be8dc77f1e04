/*
 * Lists forum modules grouped by category. onCreate runs a ProgressTask that calls TravelBbsApi
 * through loadData. onLoaded flattens each ItemCategoryBo's categories into SortableItem rows
 * shown by DatedItemAdapter, with taps handled by ModuleItemClickListener.
 */
package cn.ralvonex.travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.Category;
import cn.ralvonex.model.SortableItem;
import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.adapter.DatedItemAdapter;
import cn.ralvonex.travel.api.TravelBbsApi;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.ItemCategoryBo;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.view.UpbarView;

import java.util.ArrayList;
import java.util.List;

public class TravelModuleActivity extends ActivityExBase implements DataListener, ViewActionListener {

    static final String TAG = TravelModuleActivity.class.getSimpleName();
    private ListView listView;
    private UpbarView upbar;
    private DatedItemAdapter moduleAdapter;
    /**
     * Backing list shared with moduleAdapter; onLoaded appends to it and never clears it.
     */
    private final List modules = new ArrayList();

    private void initViews() {
        listView = (ListView) findViewById(R.id.common_listview);
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        moduleAdapter = new DatedItemAdapter(this, modules);
        listView.setAdapter(moduleAdapter);
        listView.setOnItemClickListener(new ModuleItemClickListener(this));
    }

    private void loadModules() {
        // Runs without a parameter, so loadData ignores param.
        new ProgressTask(this, this).execute();
    }

    @Override
    public Object loadData(LoadDataTask dataTask, Object param) {
        return TravelBbsApi.getTravelBbsItems(this);
    }

    @Override
    public void onAction(View view, int actionId, String actionLabel) {
        switch (actionId) {
            case 0: // go back
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(Object param) {
    }

    @SuppressWarnings("uncheked")
    @Override
    public void onLoaded(Object param, Object result) {
        ApiResult apiResult = (ApiResult) result;
        if (apiResult != null && apiResult.isSuccess()) {
            List allListItems = (List) apiResult.getData();
            int groupPosition = 0;
            int allPosition = 0;
            for (int i = 0; i < allListItems.size(); i++) {
                ItemCategoryBo moduleItem = (ItemCategoryBo) allListItems.get(i);
                List items = moduleItem.getItems();
                for (int j = 0; j < items.size(); j++) {
                    Category item = (Category) items.get(j);
                    SortableItem sortableItem = new SortableItem();
                    sortableItem.setId(item.getId());
                    sortableItem.setName(item.getName());
                    sortableItem.setDescription(moduleItem.getCategoryName());
                    sortableItem.setScore(allPosition++);
                    sortableItem.setRank(groupPosition);
                    modules.add(sortableItem);
                }
                groupPosition++;
            }
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_modules);
        initViews();
        loadModules();
    }
}
