/*
 * Returns the city list from three tiers in order. First is a static in-memory copy, then the
 * ObjectCache entry under "prefer_city_list" if TimeUtils.isStillValid accepts its date. Last is a
 * MerchantApi.getMerchantSearchItems call, whose result is saved back to ObjectCache and kept in
 * memory for later calls.
 */
package cn.ralvonex.travel.callback;

import android.content.Context;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.travel.api.MerchantApi;
import cn.ralvonex.travel.model.CityListBo;
import cn.ralvonex.util.TimeUtils;

public class PreferCityManager {

    static String PREF_KEY = "prefer_city_list";
    private static CityListBo cachedCities;

    private static int CACHE_VERSION = 1;
    private static PreferCityManager INSTANCE = new PreferCityManager();

    private PreferCityManager() {}

    public static PreferCityManager getInstance() {
        return INSTANCE;
    }

    public CityListBo getPreferCities(Context context) {
        if (cachedCities != null)
            return cachedCities;

        CacheEntry entry = ObjectCache.load(context, PREF_KEY);
        if (entry != null && entry.getValue() != null) {
            CityListBo cities = (CityListBo) entry.getValue();
            // A stale disk entry is not kept as a fallback, so if the network call below fails the
            // method returns null.
            if (cities != null && TimeUtils.isStillValid(entry.getDate(), CACHE_VERSION)) {
                cachedCities = cities;
                return cachedCities;
            }
        }


        ApiResult result = MerchantApi.getMerchantSearchItems(context);
        if (result != null && result.isSuccess()) {
            CityListBo cities = (CityListBo) result.getData();
            if (cities != null) {
                cachedCities = cities;
                ObjectCache.save(context, PREF_KEY, cities);
            }
        }

        // cachedCities is still null here unless the network call produced a non-null list.
        return cachedCities;

    }

}
