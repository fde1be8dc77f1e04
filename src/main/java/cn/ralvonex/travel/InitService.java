/*
 * Runs on the IntentService worker thread: when the constant_type extra is 1478, it fetches all
 * Chinese cities through PoiApi and saves them with CityDao, while any other type or a null or
 * failed result leaves storage untouched.
 */
package cn.ralvonex.travel;

import android.app.IntentService;
import android.content.Intent;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.travel.api.PoiApi;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.model.TravelListBo;

/**
 * 需要初始化加载的内容，放在这个Service里面进行，如城市信息等
 * 
 *
 */
public class InitService extends IntentService {
	
	public InitService() {
		super("InitService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing extra reads as 0, so nothing is loaded.
		int type = intent.getIntExtra("constant_type", 0);
		if (type == 1478) {
			// 加载城市信息并保存
			ApiResult result = PoiApi.listAllChineseCities(getApplicationContext());
			if (result != null && result.isSuccess()) {
				TravelListBo cities = (TravelListBo) result.getData();
				CityDao.saveCities(getApplicationContext(), cities);
			}
		}
	}

	
	
}
