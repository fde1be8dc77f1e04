/*
 * Stand-in for the travel app's server, for tests and the app's start: the public travel
 * endpoints under proxy/tyk/ (cities, POIs, hotels, merchant products, themes, the travel forum)
 * and search/qiye. No cookie is needed here.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class Travel {

    private final StubServer s;

    private Travel(StubServer s) {
        this.s = s;
    }

    static Travel register(StubServer s) {
        Travel t = new Travel(s);
        String p = "proxy/tyk/";
        s.on(p + "poi.listAllChineseCities", r -> t.cities());
        s.on(p + "poi.getPOIByLatLng", r -> StubServer.page(r, StubServer.nearest(r, t.spots(o -> true), 0)));
        s.on(p + "poi.getPvncPoiByCity", r -> StubServer.page(r, t.spots(o -> StubServer.same(o.optString("province"), t.provinceOf(r.s("cityName"))))));
        s.on(p + "poi.getCityPoi", r -> StubServer.page(r, t.spots(o -> StubServer.same(o.optString("city"), r.s("cityName")))));
        s.on(p + "poi.search", r -> StubServer.page(r, t.pois(o -> StubServer.contains(o.optString("name"), r.s("name")))));
        s.on(p + "poi.getPOIInfo", t::poiInfo);
        s.on(p + "hotelbooking.getHotelList", t::hotels);
        s.on(p + "merchantprx.getMerchantSearchItems", r -> t.searchItems());
        s.on(p + "merchantprx.getPaginationProductInfoByParam", t::products);
        s.on(p + "merchantprx.showProductDetail", r -> t.productDetail(r.i("productId", 0), null));
        s.on(p + "theme.getThemes", t::themes);
        s.on(p + "theme.getThemeInfo", t::themeInfo);
        s.on(p + "travelbbs.getTravelBbsItems", r -> t.boardGroups());
        s.on(p + "travelbbs.getBbsItemByP", t::provinceBoard);
        s.on(p + "travelbbs.getTravelHotArticles", t::hotArticles);
        s.on(p + "travelbbs.getPvncArticles", r -> t.userFormat(r, a -> StubServer.same(t.poi(a).optString("province"), r.s("province"))));
        s.on(p + "travelbbs.getCityArticles", r -> t.userFormat(r, a -> StubServer.same(t.poi(a).optString("city"), r.s("city"))));
        s.on(p + "travelbbs.getPoiArticles", r -> t.userFormat(r, a -> StubServer.same(t.poi(a).optString("name"), r.s("poiName"))));
        s.on("search/qiye", t::searchNotes);
        return t;
    }

    // ---- POIs and hotels ----

    /** Cities are POIs of type 1; "hot" lists the hot ones, "list" all of them by pinyin. */
    private JSONObject cities() throws JSONException {
        List<JSONObject> all = new ArrayList<>(), hot = new ArrayList<>();
        for (JSONObject c : StubServer.rows(s.pois)) {
            if (c.optInt("type") != 1) continue;
            JSONObject row = new JSONObject().put("poiId", c.optString("poiId")).put("name", c.optString("name"))
                    .put("province", c.optString("province")).put("py", c.optString("py"));
            all.add(row);
            if (c.optInt("hot") == 1) hot.add(row);
        }
        all.sort(Comparator.comparing((JSONObject o) -> o.optString("py")));
        return new JSONObject().put("hot", new JSONArray(hot)).put("list", new JSONArray(all));
    }

    /** POIs passing the test, as TravelPoi rows (picture URL, product count). */
    private List<JSONObject> pois(Predicate<JSONObject> test) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : StubServer.rows(s.pois)) {
            if (!test.test(p)) continue;
            JSONObject o = StubServer.copy(p).put("pic", s.img(p.optString("pic"))).put("continent", "亚洲").put("country", "中国");
            out.add(o.put("productCount", productsNear(p).size()));
        }
        return out;
    }

    /** Sights only (POI type 2). */
    private List<JSONObject> spots(Predicate<JSONObject> test) throws JSONException {
        return pois(o -> o.optInt("type") == 2 && test.test(o));
    }

    /** The province of a city name, or the name itself when it names a province. */
    private String provinceOf(String name) {
        return StubServer.stream(s.pois).filter(o -> StubServer.same(o.optString("city"), name))
                .map(o -> o.optString("province")).findFirst().orElse(name);
    }

    private JSONObject poi(JSONObject article) {
        JSONObject p = s.poiOf(article);
        return p == null ? new JSONObject() : p;
    }

    /** Products of merchants within 5 km of the POI. */
    private List<JSONObject> productsNear(JSONObject poi) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : allProducts()) {
            if (StubServer.meters(p, poi.optDouble("latitude"), poi.optDouble("longitude")) <= 5000) out.add(p);
        }
        return out;
    }

    /** PoiDetail: the POI, and as pictures its own and those of articles about it. */
    private JSONObject poiInfo(Req r) throws Exception {
        List<JSONObject> found = pois(o -> o.optString("poiId").equals(r.s("poiId")));
        if (found.isEmpty()) throw new Fail(404, "景点不存在");
        JSONObject o = found.get(0);
        List<String> pics = new ArrayList<>();
        pics.add(o.optString("pic"));
        for (JSONObject a : s.articlesWhere(a -> a.optString("poiId").equals(o.optString("poiId")))) pics.add(s.img(a.optString("pic")));
        return o.put("pics", String.join(",", pics));
    }

    /** Hotels by province (or city) name and/or within "distance" km of latitude/longitude. */
    private JSONObject hotels(Req r) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : StubServer.rows(s.hotels)) {
            if (r.s("province").isEmpty() || StubServer.same(h.optString("province"), r.s("province"))
                    || StubServer.same(h.optString("city"), r.s("province"))) out.add(StubServer.copy(h));
        }
        return StubServer.page(r, StubServer.nearest(r, out, r.d("distance")));
    }

    // ---- merchants and products ----

    /** A product row with the defaults, pictures, the merchant's place and the comment count. */
    JSONObject product(JSONObject row) throws JSONException {
        JSONObject o = StubServer.copy(s.merchant.getJSONObject("productDefaults"));
        for (Iterator<String> k = row.keys(); k.hasNext(); ) {
            String key = k.next();
            o.put(key, row.get(key));
        }
        int id = o.getInt("productId");
        JSONObject m = StubServer.find(s.merchant.getJSONArray("merchants"), "merchantId", o.getInt("merchantId"));
        for (String k : new String[] {"latitude", "longitude", "province", "city", "region", "merchantName"}) o.put(k, m.get(k));
        long commentCount = s.comments.stream().filter(c -> c.optInt("productId") == id).count();
        return o.put("productPic", (id * 10 + 1) + "," + (id * 10 + 2)).put("country", "中国").put("commentCount", commentCount)
                .put("details", o.getString("productName") + "，由" + m.getString("merchantName") + "提供。");
    }

    List<JSONObject> allProducts() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : StubServer.rows(s.merchant.getJSONArray("products"))) out.add(product(p));
        return out;
    }

    /**
     * Filters: status, country (a province name also matches), city, theme, productName, and
     * latitude/longitude within "distance" km. sort2: 2 price, 3 sales, 4 newest, else by id.
     */
    private JSONObject products(Req r) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : allProducts()) {
            if (!r.s("status").isEmpty() && p.optInt("status") != r.i("status", 1)) continue;
            if (!r.s("country").isEmpty() && !StubServer.same(p.optString("country"), r.s("country"))
                    && !StubServer.same(p.optString("province"), r.s("country"))) continue;
            if (!r.s("city").isEmpty() && !StubServer.same(p.optString("city"), r.s("city"))) continue;
            if (r.i("theme", 0) > 0 && p.optInt("theme") != r.i("theme", 0)) continue;
            if (!r.s("productName").isEmpty() && !StubServer.contains(p.optString("productName"), r.s("productName"))) continue;
            out.add(p);
        }
        Comparator<JSONObject> order;
        switch (r.i("sort2", 0)) {
            case 2: order = Comparator.comparingDouble(o -> o.optDouble("presentPrice")); break;
            case 3: order = Comparator.comparingInt((JSONObject o) -> o.optInt("sellCount")).reversed(); break;
            case 4: order = Comparator.comparing((JSONObject o) -> o.optString("createTime")).reversed(); break;
            default: order = Comparator.comparingInt(o -> o.optInt("productId"));
        }
        out.sort(order);
        return StubServer.page(r, StubServer.nearest(r, out, r.d("distance")));
    }

    JSONObject product(int productId) throws Exception {
        JSONObject row = StubServer.find(s.merchant.getJSONArray("products"), "productId", productId);
        if (row == null) throw new Fail(404, "商品不存在");
        return product(row);
    }

    /** ProductDetail: product, merchant, and the contact of the given user (if any). */
    JSONObject productDetail(int productId, JSONObject user) throws Exception {
        JSONObject product = product(productId);
        JSONObject m = StubServer.find(s.merchant.getJSONArray("merchants"), "merchantId", product.getInt("merchantId"));
        JSONObject out = new JSONObject().put("product", product).put("merchant", m);
        if (user != null) {
            out.put("userInfo", new JSONObject().put("userId", user.getInt("userId")).put("userName", user.getString("userName"))
                    .put("linkman", user.getString("userName")).put("telephone", user.getString("mobile")));
        }
        return out;
    }

    /** CityListBo: cities that have products (hot ones apart), product themes and sort options. */
    private JSONObject searchItems() throws JSONException {
        Map<String, JSONObject> cities = new LinkedHashMap<>();
        JSONArray hot = new JSONArray();
        for (JSONObject p : allProducts()) {
            JSONObject c = StubServer.find(s.pois, "name", p.getString("city"));
            if (cities.containsKey(c.getString("name"))) continue;
            String py = c.getString("py");
            JSONObject row = new JSONObject().put("name", c.getString("name")).put("pinyin", py).put("initial", py.substring(0, 1).toUpperCase());
            cities.put(c.getString("name"), row);
            if (c.optInt("hot") == 1) hot.put(row);
        }
        return new JSONObject().put("hotCity", hot).put("city", new JSONArray(cities.values()))
                .put("theme", s.merchant.getJSONArray("themes")).put("sort", s.merchant.getJSONArray("sorts"));
    }

    // ---- themes ----

    private JSONObject themes(Req r) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : StubServer.rows(s.themes)) {
            if (r.s("province").isEmpty() || StubServer.same(t.optString("province"), r.s("province"))) {
                out.add(StubServer.copy(t).put("pic", s.img(t.optString("pic"))));
            }
        }
        return StubServer.list(out);
    }

    /** The articles of a theme, as Article rows with their POI. */
    private JSONObject themeInfo(Req r) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.articlesWhere(a -> a.optInt("themeId") == r.i("themeId", -1))) {
            JSONObject poi = poi(a);
            out.add(new JSONObject().put("poiId", poi.optString("poiId")).put("poiName", poi.optString("name"))
                    .put("poiInfo", poi.optString("info").replaceAll("<[^>]+>", "")).put("articleTitle", a.optString("title"))
                    .put("articleId", a.optInt("articleId")).put("itemId", a.optString("itemId")).put("articlePic", s.img(a.optString("pic")))
                    .put("articleAuthorName", s.userName(a.optInt("userId"))).put("articleClickCount", a.optInt("clickCount"))
                    .put("articleReplyCount", a.optJSONArray("replies").length()).put("pics", s.img(a.optString("pic")))
                    .put("poiInfoDetail", new JSONObject().put("productCount", productsNear(poi).size())));
        }
        return StubServer.list(out);
    }

    // ---- travel forum ----

    /** Boards grouped: [{categoryName, item:[{itemId, itemName}]}]. */
    private JSONObject boardGroups() throws JSONException {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject b : StubServer.rows(s.boards)) {
            groups.computeIfAbsent(b.optString("group"), g -> new JSONArray())
                    .put(new JSONObject().put("itemId", b.optString("itemId")).put("itemName", b.optString("itemName")));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) out.add(new JSONObject().put("categoryName", g.getKey()).put("item", g.getValue()));
        return StubServer.list(out);
    }

    private JSONObject provinceBoard(Req r) throws Exception {
        JSONObject b = StubServer.stream(s.boards).filter(o -> StubServer.same(o.optString("province"), r.s("province"))).findFirst().orElse(null);
        if (b == null) throw new Fail(404, "没有该省份的版块");
        return new JSONObject().put("itemId", b.optString("itemId")).put("itemName", b.optString("itemName"));
    }

    /** Most clicked first, in the standard article format. */
    private JSONObject hotArticles(Req r) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> sorted = s.articlesWhere(a -> true);
        sorted.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("clickCount")).reversed());
        for (JSONObject a : sorted) {
            out.add(new JSONObject().put("articleId", a.optInt("articleId")).put("title", a.optString("title"))
                    .put("authorName", s.userName(a.optInt("userId"))).put("authorId", a.optInt("userId"))
                    .put("itemId", a.optString("itemId")).put("itemName", s.boardName(a)).put("time", a.optString("time"))
                    .put("replyTime", StubServer.lastReplyTime(a)).put("pic", s.img(a.optString("pic")))
                    .put("replyCounter", a.optJSONArray("replies").length()).put("clickCounter", a.optInt("clickCount")));
        }
        return StubServer.page(r, out);
    }

    /** Newest first, in the user article format (createTime in epoch ms). */
    private JSONObject userFormat(Req r, Predicate<JSONObject> test) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.articlesWhere(test)) {
            out.add(new JSONObject().put("articleId", a.optInt("articleId")).put("title", a.optString("title"))
                    .put("userName", s.userName(a.optInt("userId"))).put("userId", a.optInt("userId"))
                    .put("itemId", a.optString("itemId")).put("itemName", s.boardName(a)).put("createTime", StubServer.ms(a.optString("time")))
                    .put("picUrl", s.img(a.optString("pic"))).put("replyCount", a.optJSONArray("replies").length()).put("pv", a.optInt("clickCount")));
        }
        return StubServer.page(r, out);
    }

    /** Articles whose title or text has the word, as Note rows. */
    private JSONObject searchNotes(Req r) throws JSONException {
        String word = r.s("word");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.articlesWhere(a -> StubServer.contains(a.optString("title"), word) || StubServer.contains(a.optString("content"), word))) {
            out.add(new JSONObject().put("noteId", a.optInt("articleId")).put("categoryId", a.optString("itemId")).put("categoryName", s.boardName(a))
                    .put("title", a.optString("title")).put("author", s.userName(a.optInt("userId"))).put("authorId", a.optInt("userId"))
                    .put("createTime", a.optString("time")).put("replyTime", StubServer.lastReplyTime(a)).put("content", a.optString("content"))
                    .put("pic", s.img(a.optString("pic"))).put("replyCount", a.optJSONArray("replies").length()).put("clickCount", a.optInt("clickCount")));
        }
        return StubServer.page(r, out);
    }
}
