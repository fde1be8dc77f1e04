/*
 * Reads one response into four lists: hot cities, all cities, themes and sort options. Cities come
 * from either of two key spellings. Theme and sort are read with throwing lookups. CityListCreator
 * exposes this parsing through the ModelParser interface.
 */
package cn.ralvonex.travel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class CityListBo extends BaseBean {

    /**
     * The shared parser, which builds instances through the JSON constructor below.
     */
    public static final ModelParser CREATOR = new CityListCreator();

    /**
     * Each list is raw-typed and stays null unless its source array is present and non-empty.
     * Callers must test for null, not for emptiness.
     */
    private List hotCities; // 热门城市
    private List cities; // 所有城市
    private List themes; // 主题列表
    private List sorts; // 排序分类

    public CityListBo() {
        super();
    }

    /**
     * Any JSONException from parse reaches the caller, and no partly filled object is returned.
     */
    public CityListBo(JSONObject jResponse) throws JSONException {
        parse(jResponse);
    }

    /**
     * Hot cities prefer the key hotCity over hotCities, and all cities prefer city over allCities.
     * When both spellings are present, only the first is read. When neither is present, the list
     * stays null.
     */
    private void parse(JSONObject jResponse) throws JSONException {
        // 热门城市
        if (jResponse.has("hotCity")) {
            JSONArray hotArray = jResponse.getJSONArray("hotCity");
            if (hotArray != null && hotArray.length() > 0) {
                hotCities = new ArrayList();
                for (int i = 0; i < hotArray.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole parse.
                    JSONObject PreferCityJson = hotArray.getJSONObject(i);
                    PreferCityBo hotCity = new PreferCityBo(PreferCityJson);
                    hotCities.add(hotCity);
                }
            }
        } else if (jResponse.has("hotCities")) {
            // Fallback spelling, consulted only when hotCity is absent.
            JSONArray hotArray = jResponse.getJSONArray("hotCities");
            if (hotArray != null && hotArray.length() > 0) {
                hotCities = new ArrayList();
                for (int i = 0; i < hotArray.length(); i++) {
                    JSONObject PreferCityJson = hotArray.getJSONObject(i);
                    PreferCityBo hotCity = new PreferCityBo(PreferCityJson);
                    hotCities.add(hotCity);
                }
            }
        }

        // The city key takes precedence; allCities below is read only without it.
        if (jResponse.has("city")) {
            // 所有城市
            JSONArray cityArray = jResponse.getJSONArray("city");
            if (cityArray != null && cityArray.length() > 0) {
                cities = new ArrayList();
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject PreferCityJson = cityArray.getJSONObject(i);
                    PreferCityBo city = new PreferCityBo(PreferCityJson);
                    cities.add(city);
                }
            }
        } else if (jResponse.has("allCities")) {
            // 所有城市
            JSONArray cityArray = jResponse.getJSONArray("allCities");
            if (cityArray != null && cityArray.length() > 0) {
                cities = new ArrayList();
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject PreferCityJson = cityArray.getJSONObject(i);
                    PreferCityBo city = new PreferCityBo(PreferCityJson);
                    cities.add(city);
                }
            }
        }

        // 主题列表
        JSONArray themeArray = jResponse.getJSONArray("theme");
        // The getJSONArray call above throws JSONException when theme is missing or not an array.
        // Unlike the city keys, theme and sort are therefore required.
        if (themeArray != null && themeArray.length() > 0) {
            themes = new ArrayList();
            for (int i = 0; i < themeArray.length(); i++) {
                JSONObject themeJson = themeArray.getJSONObject(i);
                ThemeBo theme = new ThemeBo(themeJson);
                themes.add(theme);
            }
        }

        // 排序列表
        JSONArray sortArray = jResponse.getJSONArray("sort");
        // As with theme, a missing sort key has already thrown before this check.
        if (sortArray != null && sortArray.length() > 0) {
            sorts = new ArrayList();
            for (int i = 0; i < sortArray.length(); i++) {
                JSONObject sortJson = sortArray.getJSONObject(i);
                SortOptionBo sortOption = new SortOptionBo(sortJson);
                sorts.add(sortOption);
            }
        }
    }

    /**
     * Returns the stored list itself, so caller changes affect this object. The value may be null.
     */
    public List getHotCities() {
        return hotCities;
    }

    public List getCities() {
        return cities;
    }

    public List getThemes() {
        return themes;
    }

    public List getSorts() {
        return sorts;
    }

}
