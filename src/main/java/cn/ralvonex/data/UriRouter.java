/*
 * Chooses which ContentTable serves a uri by comparing the uri's last path segment and full path
 * against fixed names, and throws IllegalArgumentException for a uri that matches none. Each call
 * returns a new table instance.
 */
package cn.ralvonex.data;

import android.content.Context;
import android.net.Uri;

/**
 * Uri导航器。
 */
public class UriRouter {

    /**
     * 获取数据库表。
     *
     * @param context 上下文。
     * @param uri     地址。
     * @return 数据库表。
     */
    protected ContentTable resolveTable(Context context, Uri uri) {
        // Branches are tried in order and the first hit wins. A uri that ends in a name, or whose
        // path contains "/name/", selects that table. So "drafts" and "drafts/4" both give
        // DraftTable, while "users/3/drafts" goes to UserTable because its path contains
        // "/users/".
        ContentTable contentTable;
        String lastPathSegment = uri.getLastPathSegment();
        String path = uri.getPath();
        if (lastPathSegment.equals("users") || path.contains("/users/")) {
            contentTable = new UserTable();
        } else if (lastPathSegment.equals("modulegroups") || path.contains("/modulegroups/")) {
            contentTable = new ModuleGroupProvider();
        } else if (lastPathSegment.equals("modules") || path.contains("/modules/")) {
            contentTable = new ModuleProvider();
        } else if (lastPathSegment.equals("historycounts")) {
            contentTable = new HistoryCountProvider();
        } else if (lastPathSegment.equals("historys") || path.contains("/historys/")) {
            contentTable = new HistoryTable();
        } else if (lastPathSegment.equals("modulehistorys") || path.contains("/modulehistorys/")) {
            contentTable = new ModuleHistoryProvider();
        } else if (lastPathSegment.equals("pages") || path.contains("/pages/")) {
            contentTable = new PageProvider();
        } else if (lastPathSegment.equals("plans") || path.contains("/plans/")) {
            contentTable = new SplashProvider();
        } else if (lastPathSegment.equals("configes") || path.contains("/configes/")) {
            contentTable = new ConfigTable();
        } else if (lastPathSegment.equals("userInfos") || path.contains("/userInfos/")) {
            contentTable = new UserInfoTable();
        } else if (lastPathSegment.equals("drafts") || path.contains("/drafts/")) {
            contentTable = new DraftTable();
        } else if (lastPathSegment.equals("imcontacts") || path.contains("/imcontacts/")) {
            contentTable = new ImContactProvider();
        } else if (lastPathSegment.equals("immessages") || path.contains("/immessages/")) {
            contentTable = new ImMessageProvider();
        } else if (lastPathSegment.equals("useraccounts") || path.contains("/useraccounts/")) {
            contentTable = new UserAccountTable();
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return contentTable;
    }
}
