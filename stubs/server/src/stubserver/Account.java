/*
 * Stand-in for the travel app's server, for tests and the app's start: login with captcha, and
 * everything that knows the user by the cookie login hands out (orders, comments, user detail,
 * message counts, bookmarks, the user's article list) plus feedback.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class Account {

    /** clearKeys bits, lowest first: 32 clears atMeCount. */
    private static final String[] COUNTS = {"replyCount", "inviteCount", "fanCount", "liuyanCount", "sysCount", "atMeCount", "requestCount", "shareCount"};

    private final StubServer s;
    private final Travel travel;

    private Account(StubServer s, Travel travel) {
        this.s = s;
        this.travel = travel;
    }

    static void register(StubServer s, Travel travel, JSONArray orders, JSONArray comments, JSONArray bookmarks) throws Exception {
        Account a = new Account(s, travel);
        for (JSONObject o : StubServer.rows(orders)) {
            JSONObject order = a.newOrder(o.getInt("userId"), o.getInt("productId"), o.getInt("count"), o.getString("linkman"), o.getString("contactPhone"));
            for (String k : new String[] {"status", "createTime", "payTime", "certificate"}) order.put(k, o.get(k));
        }
        for (JSONObject c : StubServer.rows(comments)) s.comments.add(c.put("commentId", s.nextId++).put("status", 1));
        for (JSONObject b : StubServer.rows(bookmarks)) s.bookmarks.add(b.put("id", String.valueOf(s.nextId++)));

        String p = "proxy/tyk/merchantprx.";
        s.on("ssl/login.do", a::login);
        s.on("ssl/imageCode.do", r -> a.imageCode());
        s.on(p + "addOrderInfo", a::addOrder);
        s.on(p + "createOrderInfo", r -> travel.productDetail(r.i("productId", 0), r.user()));
        s.on(p + "getPaginationOrderInfoByParam", a::orders);
        s.on(p + "payOrder", a::payOrder);
        s.on(p + "addComment", a::addComment);
        s.on(p + "getPaginationCommentByParam", a::comments);
        s.on("proxy/tyk/user.getTravelUserDetail", a::userDetail);
        s.on("q/read/select", a::messageCounts);
        s.on("proxy/qing/clearbatch", a::clearBatch);
        s.on("q/mark/bbsMarkSelect", a::bookmarks);
        s.on("q/mark/update", a::updateBookmark);
        s.on("service/recomStand", a::feedback);
        s.on("proxy/forumUserPrx/getUserArticleList", a::userArticles);
    }

    // ---- login ----

    /**
     * After 3 wrong passwords in a row for a name, login needs the captcha (vkey/vcode from
     * ssl/imageCode.do, each good for one try) until a login succeeds.
     */
    private JSONObject login(Req r) throws Exception {
        String name = r.s("userName");
        int failures = s.loginFailures.getOrDefault(name, 0);
        if (failures >= 3) {
            String code = s.captchas.remove(r.s("vkey"));
            if (code == null || !code.equalsIgnoreCase(r.s("vcode"))) throw new Fail(-201, "请输入正确的验证码");
        }
        JSONObject user = StubServer.find(s.users, "userName", name);
        if (name.isEmpty() || user == null || !user.getString("password").equals(r.s("password"))) {
            s.loginFailures.put(name, ++failures);
            if (failures >= 3) throw new Fail(-201, "用户名或密码错误，请输入验证码");
            throw new Fail(-200, "用户名或密码错误");
        }
        s.loginFailures.remove(name);
        String sid = s.hex();
        s.sessions.put(sid, user.getInt("userId"));
        JSONObject counts = counts(user);
        return new JSONObject().put("userId", user.getInt("userId")).put("userName", name).put("key", s.hex())
                .put("cookie", "uid=" + user.getInt("userId") + "; sid=" + sid).put("mobile", user.getString("mobile"))
                .put("userType", 0).put("expiresTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
                .put("totleMessageCount", counts.getInt("total")).put("systemMessageCount", counts.getInt("sysCount"))
                .put("userMessageCount", counts.getInt("userCount"));
    }

    private JSONObject imageCode() throws JSONException {
        String key = s.hex();
        s.captchas.put(key, String.valueOf(1000 + s.random.nextInt(9000)));
        return new JSONObject().put("imageUrl", s.img("captcha.png") + "?key=" + key).put("key", key);
    }

    // ---- orders ----

    /** A new order awaiting payment (status 2), priced from the product. */
    private JSONObject newOrder(int userId, int productId, int count, String linkman, String phone) throws Exception {
        double price = travel.product(productId).getDouble("presentPrice");
        JSONObject o = new JSONObject().put("orderId", s.nextId++).put("userId", userId).put("productId", productId).put("count", count)
                .put("unitPrice", price).put("amount", price * count).put("linkman", linkman).put("contactPhone", phone)
                .put("status", 2).put("createTime", StubServer.now()).put("payTime", "").put("certificate", new JSONArray());
        s.orders.add(o);
        return o;
    }

    private JSONObject addOrder(Req r) throws Exception {
        JSONObject o = newOrder(r.user().getInt("userId"), r.i("productId", 0), Math.max(1, r.i("count", 1)), r.s("linkman"), r.s("contactPhone"));
        return new JSONObject().put("id", String.valueOf(o.getInt("orderId")));
    }

    /** The user's orders, newest first; status > 0 filters; isConsumed N/Y: paid with / without unused certificates. */
    private JSONObject orders(Req r) throws Exception {
        int userId = r.user().getInt("userId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.orders) {
            if (o.getInt("userId") != userId || (r.i("status", 0) > 0 && o.getInt("status") != r.i("status", 0))) continue;
            if (!r.s("isConsumed").isEmpty()) {
                boolean unused = StubServer.stream(o.getJSONArray("certificate")).anyMatch(c -> c.optInt("status") == 1);
                if (o.getInt("status") != 1 || unused != r.s("isConsumed").equalsIgnoreCase("N")) continue;
            }
            JSONObject product = travel.product(o.getInt("productId"));
            JSONObject row = StubServer.copy(o).put("productName", product.getString("productName")).put("merchantId", product.getInt("merchantId"))
                    .put("productPicId", Integer.parseInt(product.getString("productPic").split(",")[0]))
                    .put("startValidityDate", product.getString("startValidityDate")).put("endValidityDate", product.getString("endValidityDate"));
            out.add(0, row);
        }
        return StubServer.page(r, out);
    }

    /** Payment info for an order awaiting payment; the payment SDK on the client confirms it, so the status stays. */
    private JSONObject payOrder(Req r) throws Exception {
        int userId = r.user().getInt("userId");
        JSONObject o = s.orders.stream().filter(x -> x.optInt("orderId") == r.i("orderId", 0) && x.optInt("userId") == userId).findFirst().orElse(null);
        if (o == null) throw new Fail(404, "订单不存在");
        if (o.getInt("status") != 2) throw new Fail(-3, "订单不是待支付状态");
        String paymentId = "P" + o.getInt("orderId") + "-" + s.nextId++;
        String name = travel.product(o.getInt("productId")).getString("productName");
        String info = String.format("partner=\"stub\"&out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"&payment_type=\"1\"&_input_charset=\"utf-8\"",
                paymentId, name, o.getDouble("amount"));
        return new JSONObject().put("paymentId", paymentId).put("info", info);
    }

    // ---- comments ----

    private JSONObject commentRow(JSONObject c) throws Exception {
        JSONObject p = travel.product(c.getInt("productId"));
        return StubServer.copy(c).put("productName", p.getString("productName")).put("merchantId", p.getInt("merchantId"))
                .put("merchantName", p.getString("merchantName")).put("userName", s.userName(c.getInt("userId")));
    }

    private JSONObject addComment(Req r) throws Exception {
        JSONObject user = r.user();
        travel.product(r.i("productId", 0));
        if (r.s("content").isEmpty()) throw new Fail(-3, "评论内容不能为空");
        JSONObject c = new JSONObject().put("commentId", s.nextId++).put("productId", r.i("productId", 0)).put("userId", user.getInt("userId"))
                .put("content", r.s("content")).put("score", r.i("score", 5)).put("status", 1).put("createTime", StubServer.now());
        s.comments.add(c);
        return commentRow(c);
    }

    /** A product's comments, newest first. */
    private JSONObject comments(Req r) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments) if (c.getInt("productId") == r.i("productId", 0)) out.add(commentRow(c));
        out.sort(Comparator.comparing((JSONObject c) -> c.optString("createTime")).thenComparingInt(c -> c.optInt("commentId")).reversed());
        return StubServer.page(r, out);
    }

    // ---- user, messages ----

    private JSONObject userDetail(Req r) throws Exception {
        JSONObject u = StubServer.find(s.users, "userId", r.i("userId", r.user().getInt("userId")));
        if (u == null) throw new Fail(404, "用户不存在");
        long notes = StubServer.stream(s.articles).filter(a -> a.optInt("userId") == u.optInt("userId")).count();
        JSONObject out = new JSONObject().put("noteCount", notes);
        for (String k : new String[] {"userName", "userId", "sex", "remark", "distance", "countryCount", "cityCount", "footprintCount"}) out.put(k, u.get(k));
        return out;
    }

    /** MessageCounts: the user's counts, their total, and the non-system part as userCount. */
    private JSONObject counts(JSONObject user) throws JSONException {
        JSONObject m = user.getJSONObject("messages"), out = new JSONObject();
        int total = 0;
        for (String k : COUNTS) {
            out.put(k, m.getInt(k));
            total += m.getInt(k);
        }
        return out.put("total", total).put("userCount", total - m.getInt("sysCount")).put("msgNum", m.getInt("liuyanCount"))
                .put("userId", user.getInt("userId"));
    }

    private JSONObject messageCounts(Req r) throws Exception {
        return counts(r.user());
    }

    private JSONObject clearBatch(Req r) throws Exception {
        JSONObject m = r.user().getJSONObject("messages");
        for (int i = 0; i < COUNTS.length; i++) if ((r.i("clearKeys", 0) & (1 << i)) != 0) m.put(COUNTS[i], 0);
        return new JSONObject();
    }

    // ---- bookmarks ----

    /** A bookmark with what is new in its article since the marked floor. */
    private JSONObject bookmarkRow(JSONObject b) throws Exception {
        JSONObject a = s.article(b.getInt("noteId"));
        int id = a.getInt("articleId"), last = a.getJSONArray("replies").length() + 1, mark = b.getInt("markFloorId");
        return new JSONObject().put("id", b.getString("id")).put("userId", b.getInt("userId")).put("title", a.getString("title"))
                .put("author", s.userName(a.getInt("userId"))).put("noteId", id).put("categoryId", a.getString("itemId"))
                .put("categoryName", s.boardName(a)).put("categoryUrl", "http://bbs.forum.example/m/list-" + a.getString("itemId") + "-1.shtml")
                .put("markResId", id * 100 + mark).put("markFloorId", mark).put("updateResId", id * 100 + last).put("updateFloorId", last)
                .put("updateResCount", last - mark).put("collectTime", StubServer.ms(b.getString("collectTime")))
                .put("updateTime", StubServer.ms(StubServer.lastReplyTime(a)));
    }

    private JSONObject bookmarks(Req r) throws Exception {
        int userId = r.user().getInt("userId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.bookmarks) if (b.getInt("userId") == userId) out.add(bookmarkRow(b));
        out.sort(Comparator.comparingLong((JSONObject b) -> b.optLong("collectTime")).reversed());
        return StubServer.page(r, out);
    }

    /** Marks the bookmarked article as read up to its last floor. */
    private JSONObject updateBookmark(Req r) throws Exception {
        int userId = r.user().getInt("userId");
        for (JSONObject b : s.bookmarks) {
            if (b.getInt("userId") == userId && b.getInt("noteId") == r.i("noteId", 0)) {
                b.put("markFloorId", s.article(b.getInt("noteId")).getJSONArray("replies").length() + 1);
                return new JSONObject();
            }
        }
        throw new Fail(404, "书签不存在");
    }

    // ---- feedback, user articles ----

    /** Kept in memory; a userName that is not the cookie's user answers -9999. */
    private JSONObject feedback(Req r) throws Exception {
        String name = r.s("userName");
        if (!name.isEmpty() && (r.user == null || !name.equals(r.user.getString("userName")))) throw new Fail(-9999, "用户名不匹配");
        s.feedback.add(new JSONObject().put("contact", r.s("contact")).put("content", r.s("content")).put("type", r.s("type"))
                .put("userName", name).put("time", StubServer.now()));
        return new JSONObject();
    }

    /** TopicList of a user's articles, newest first, continued from publicNextId (an article id). */
    private JSONObject userArticles(Req r) throws Exception {
        int next = r.i("publicNextId", Integer.MAX_VALUE), size = r.i("pageSize", 50) > 0 ? r.i("pageSize", 50) : 50;
        List<JSONObject> mine = s.articlesWhere(a -> a.optInt("userId") == r.i("userId", 0) && a.optInt("articleId") < next);
        mine.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("articleId")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject a : mine.subList(0, Math.min(size, mine.size()))) {
            rows.put(new JSONObject().put("id", a.getInt("articleId")).put("art_id", a.getInt("articleId")).put("title", a.getString("title"))
                    .put("user_name", s.userName(a.getInt("userId"))).put("item", a.getString("itemId")).put("item_name", s.boardName(a))
                    .put("compose_time", a.getString("time")).put("reply_time", StubServer.lastReplyTime(a))
                    .put("reply_counter", a.getJSONArray("replies").length()).put("click_counter", a.getInt("clickCount")).put("media", 1));
        }
        int publicNext = mine.size() > size ? mine.get(size - 1).getInt("articleId") : -1;
        return new JSONObject().put("rows", rows).put("public_next_id", publicNext).put("tech_next_id", -1).put("city_next_id", -1);
    }
}
