/*
 * Stores and reads user records in the user table through the content resolver. Each row holds a
 * user name, a USERDATA blob written by UserStorage.encodeUser and decoded by
 * UserStorage.loadUser, LASTLOGINTIME, ORDERNO and TIME_STAMP. Rows are turned into Notice objects
 * with title set to the name, noticeId set to _id, createTime set to the last login time and
 * expireTime set to TIME_STAMP. saveUser inserts or updates by name, saveUserAccounts rewrites
 * rows so one mobile number stays on one account, and the others load and delete rows. Failures
 * are printed and returned as null or false rather than thrown.
 */
package cn.ralvonex.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonex.model.Notice;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.serial.UserStorage;
import cn.ralvonex.util.DbColumns;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 用户账号提供器
 * 
 */
public class UserDao {

    /**
     * Read a user record from a cursor
     * 
     * @param cursor the cursor to read from: _id, USERNAME,USERDATA, LASTLOGINTIME, TIME_STAMP
     * @param context the context
     */
    private static Notice readUserAccount(Context context, final Cursor cursor) {
        // Returns null when USERDATA is null, when decoding yields no user, or when anything
        // throws. The title comes from the decoded user's name, not from the USERNAME column.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        UserAccount user = null;
        byte[] userdata = cursor.getBlob(cursor.getColumnIndex("USERDATA"));
        if (userdata != null) {
            try {
                user = UserStorage.loadUser(context, userdata);
                if (user == null) {
                    return null;
                }
                Notice notice = new Notice();
                String userName = user.getUserName();
                notice.setTitle(userName);
                notice.setNoticeId(id);
                notice.setUser(user);

                // LASTLOGINTIME may be SQL NULL, because saveUser writes it only when asked to,
                // and in that case createTime is left unset.
                int pos = cursor.getColumnIndex("LASTLOGINTIME");
                if (!cursor.isNull(pos)) {
                    notice.setCreateTime(new Date(cursor.getLong(pos)));
                }
                // timeStamp
                notice.setExpireTime(new Date(cursor.getLong(cursor.getColumnIndex("TIME_STAMP"))));

                return notice;
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * all user list
     * 
     * @param context
     * @return
     */
    public static List loadAllUsers(Context context) {
        Cursor cursor = null;
        List result = null;
        try {
            Uri contentUri = new UserTable().getContentUri(context);

            // Rows come back ordered by the USERNAME column.
            cursor = context.getContentResolver().query(contentUri, null, null, null, "USERNAME");
            if (cursor != null) {
                result = new ArrayList();
                // A table with no rows gives an empty list, while a null cursor falls through to
                // return null, so callers must handle both.
                if (!cursor.moveToFirst()) {
                    return result;
                }
                // Column indices are looked up once instead of on every row.
                int idIndex = cursor.getColumnIndex("_id");
                int usernameIndex = cursor.getColumnIndex("USERNAME");
                int userdataIndex = cursor.getColumnIndex("USERDATA");
                int lasttimeIndex = cursor.getColumnIndex("LASTLOGINTIME");
                int timestampIndex = cursor.getColumnIndex("TIME_STAMP");

                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(idIndex);

                    byte[] userdata = cursor.getBlob(userdataIndex);
                    UserAccount user = null;
                    if (userdata != null) {
                        try {
                            // loadUser may also return null without throwing; that row is kept
                            // with a null user and its stored name.
                            user = UserStorage.loadUser(context, userdata);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // The cursor must advance before continue, or the same row would be
                            // read again forever. A row whose blob fails to decode is left out of
                            // the list.
                            cursor.moveToNext();
                            continue;
                        }
                    }
                    String userName = cursor.getString(usernameIndex);
                    // A purely numeric stored name is replaced by the decoded user's name. If
                    // USERDATA was null or decoded to no user, the stored name is kept.
                    if (TextUtils.isDigitsOnly(userName) && user != null) {
                        userName = user.getUserName();
                    }

                    Notice notice = new Notice();
                    notice.setTitle(userName);
                    notice.setUser(user);

                    notice.setNoticeId(id);

                    if (!cursor.isNull(lasttimeIndex)) {
                        notice.setCreateTime(new Date(cursor.getLong(lasttimeIndex)));
                    }
                    // timeStamp
                    notice.setExpireTime(new Date(cursor.getLong(timestampIndex)));

                    result.add(notice);
                    cursor.moveToNext();
                }
                cursor.close();
                return result;
            }

            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * user accounts.
     * 
     * @param context
     * @param notice 对象data不能为空，判断相同的依据用户名，用户名相同则更新
     * @return
     */
    public static boolean saveUserAccounts(Context context, Notice notice) {

        String nickname = notice.getTitle();
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }
        ContentTable contentTable = new UserTable();
        Uri contentUri = contentTable.getContentUri(context);

        Cursor cursor = null;

        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // Reads every row so that each stored account can be compared with the notice being
            // saved.
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    Notice htimp = readUserAccount(context, cursor);
                    // 手机号相同而用户名不同的其他账号，清空其手机号
                    if (htimp != null && notice.getUser().getMobile().equals(htimp.getUser().getMobile())
                            && !notice.getTitle().equals(htimp.getUser().getUserName())) {
                        htimp.getUser().setMobile("");
                        // The selection uses htimp's title, which readUserAccount took from the
                        // decoded user, and the new values come from buildUserValues. The row's
                        // existing TIME_STAMP and last login therefore carry over through
                        // expireTime and createTime.
                        operations.add(ContentProviderOperation.newUpdate(contentUri).withSelection("USERNAME=?", new String[] {htimp.getTitle()})
                                .withValues(buildUserValues(context, htimp)).build());
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // The notice's own row is updated last in the same batch. This is only ever an update,
            // so a name that has no row yet is not inserted by this method.
            operations.add(ContentProviderOperation.newUpdate(contentUri).withSelection("USERNAME=?", new String[] {notice.getTitle()})
                    .withValues(buildUserValues(context, notice)).build());
            if (operations.size() > 0) {
                // All operations go to the provider together as one applyBatch call under the
                // table's authority.
                context.getContentResolver().applyBatch(contentTable.getAuthority(context), operations);
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Add user.
     * 
     * @param context
     * @param notice 对象data不能为空，判断相同的依据用户名，用户名相同则更新
     * @return
     */
    public static boolean saveUser(Context context, Notice notice, boolean isSaveLastLoginTime) {
        // 如果当前用户不为空，那么需要保存当前用户的数据
        String nickname = notice.getTitle();
        // A notice with an empty title is rejected before any database access.
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }

        ContentTable contentTable = new UserTable();
        Uri contentUri = contentTable.getContentUri(context);

        String id = null;
        Cursor cursor = null;
        try {
            // Finds the _id of an existing row with the same user name, and only the first match
            // is used. A null id after this step means the save below will insert a new row.
            cursor = context.getContentResolver().query(contentUri, DbColumns.PROJECTION_ID, "USERNAME=?", new String[] {notice.getTitle()},
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getString(0);
                }

                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        try {
            byte[] userData = null;
            try {
                // A null encoding or a JSONException ends the save with false, and nothing is
                // written.
                userData = UserStorage.encodeUser(context, notice.getUser());
                if (userData == null) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            Date now = new Date();
            ContentValues values = new ContentValues();
            // On update, leaving LASTLOGINTIME out of the values keeps the row's previous login
            // time unchanged.
            if (isSaveLastLoginTime) {
                values.put("LASTLOGINTIME", now.getTime());
            }
            values.put("USERNAME", notice.getTitle());// 用户名
            values.put("USERDATA", userData);// 用户原始数据
            values.put("ORDERNO", 1);
            // Updates leave TIME_STAMP untouched, so the column keeps the time the row was first
            // inserted, which is set only at the insert step below.
            if (id != null) {
                notice.setNoticeId(Integer.parseInt(id));
                context.getContentResolver().update(contentUri, values, "_id=?", new String[] {id});
            } else {
                values.put("TIME_STAMP", now.getTime());
                Uri insertUri = context.getContentResolver().insert(contentUri, values);
                // The inserted row's URI is queried back to read its _id into the notice, so
                // callers get the new noticeId.
                cursor = context.getContentResolver().query(insertUri, DbColumns.PROJECTION_ID, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        notice.setNoticeId(cursor.getInt(0));
                    }

                    cursor.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Delete <code>Notice</code> by username.
     * 
     * @param context
     * @param username
     * @return
     */
    public static boolean deleteUser(final Context context, final String username) {
        // Returns true even when no row matched the name; false only means the resolver call
        // threw.
        boolean result = true;
        try {
            Uri contentUri = new UserTable().getContentUri(context);
            context.getContentResolver().delete(contentUri, "USERNAME=?", new String[] {username});
        } catch (final Throwable t) {
            t.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Builds the values that saveUserAccounts writes. If encoding throws, userDatas stays null and
     * the returned ContentValues is empty.
     */
    private static ContentValues buildUserValues(Context context, Notice noticeTmp) {
        byte[] userDatas = null;
        try {
            userDatas = UserStorage.encodeUser(context, noticeTmp.getUser());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ContentValues values = new ContentValues();
        if (userDatas != null) {
            if (noticeTmp.getCreateTime() != null) {
                values.put("LASTLOGINTIME", noticeTmp.getCreateTime().getTime());
            }
            values.put("USERNAME", noticeTmp.getTitle());// 用户名
            values.put("USERDATA", userDatas);// 用户原始数据
            values.put("ORDERNO", 1);
            // Keeps the stored TIME_STAMP when expireTime came from the row, and uses the current
            // time only when expireTime is null.
            Date now = (noticeTmp.getExpireTime() == null) ? new Date() : noticeTmp.getExpireTime();
            values.put("TIME_STAMP", now.getTime());

        }
        return values;
    }
}
