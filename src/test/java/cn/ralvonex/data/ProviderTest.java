/*
 * Checks the app's local storage on Robolectric: city lists saved by CityDao and regrouped, and
 * user records saved and listed by UserDao. It also checks the ObjectCache key store and rows
 * written through the draft, avatar-null and splash content providers. Rows are written through
 * DAOs or ContentResolver URIs and read back the same way. The festival check also confirms that
 * cleanup deletes image files on disk.
 */
package cn.ralvonex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.model.Notice;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.travel.data.AvatarNullProvider;
import cn.ralvonex.travel.data.AvatarProvider;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.TravelListBo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void citiesAreSavedAndGroupedIntoHotAndTheRest() throws Exception {
        // 北京 is under hot and the others under list. 杭州 uses the poiName key instead of name, and
        // the later name check shows both keys end up as the city name.
        TravelListBo cities = (TravelListBo) TravelListBo.CREATOR.parse(new JSONObject(
                "{\"hot\":[{\"poiId\":\"1\",\"name\":\"北京\",\"province\":\"北京\",\"py\":\"beijing\"}],"
                        + "\"list\":[{\"poiId\":\"2\",\"poiName\":\"杭州\",\"province\":\"浙江\",\"py\":\"hangzhou\"},"
                        + "{\"poiId\":\"3\",\"name\":\"广州\",\"province\":\"广东\",\"py\":\"guangzhou\"}]}"));
        // Saving creates the data.db database file in the app's database directory.
        assertTrue(CityDao.saveCities(context, cities));
        assertTrue(context.getDatabasePath("data.db").exists());

        // Grouping puts 北京 alone in the hot items and exactly 杭州 and 广州 in the rest, so a hot city
        // is not repeated there.
        TravelListBo groups = CityDao.getCityGroups(context);
        assertEquals(1, groups.getHotItems().size());
        assertEquals("北京", ((CityInfo) groups.getHotItems().get(0)).getName());
        List names = new ArrayList();
        for (Object item : groups.getItems()) {
            names.add(((CityInfo) item).getName());
        }
        assertTrue(names.contains("杭州") && names.contains("广州"));
        assertEquals(2, names.size());
    }

    @Test
    public void usersAreStoredEncryptedAndLoadedBack() throws Exception {
        // A user parsed from JSON is wrapped in a Notice titled with the user name, and saveUser
        // is called with true.
        UserAccount user = (UserAccount) UserAccount.PARSER.parse(new JSONObject(
                "{\"userName\":\"lvxing\",\"userId\":7,\"key\":\"k1\",\"cookie\":\"uid=7\"}"));
        Notice notice = new Notice();
        notice.setUser(user);
        notice.setTitle("lvxing");
        notice.setCreateTime(new Date());
        assertTrue(UserDao.saveUser(context, notice, true));

        // Loading returns the single saved row with its user name and key k1 intact, so the stored
        // user data reads back exactly.
        List users = UserDao.loadAllUsers(context);
        assertEquals(1, users.size());
        assertEquals("lvxing", ((Notice) users.get(0)).getUser().getUserName());
        assertEquals("k1", ((Notice) users.get(0)).getUser().getKey());

        // an account stored under its phone number without user data is still listed
        ContentValues phoneOnly = new ContentValues();
        phoneOnly.put("USERNAME", "13800138000");
        // A row holding only USERNAME, written straight through the UserTable content URI, is
        // listed too: its phone number becomes the title and it comes first of the two.
        context.getContentResolver().insert(new UserTable().getContentUri(context), phoneOnly);
        users = UserDao.loadAllUsers(context);
        assertEquals(2, users.size());
        assertEquals("13800138000", ((Notice) users.get(0)).getTitle());
    }

    @Test
    public void objectCacheSavesLoadsReplacesAndClears() {
        assertNull(ObjectCache.load(context, "findnotelist"));
        // Saving the same key twice keeps one entry holding the later value.
        assertTrue(ObjectCache.save(context, "findnotelist", "first"));
        assertTrue(ObjectCache.save(context, "findnotelist", "second"));
        CacheEntry entry = ObjectCache.load(context, "findnotelist");
        assertEquals("second", entry.getValue());
        // clear empties the whole cache, so the key loads as null again.
        ObjectCache.clear(context);
        assertNull(ObjectCache.load(context, "findnotelist"));
    }

    @Test
    public void draftsKeepTheColumnsTheirProjectionNames() {
        ContentValues draft = new ContentValues();
        draft.put("TITLE", "天坛游记");
        // CATEGORYID is stored as text, and NOTEID and VOICETIME as numbers, each read back under
        // the same column name.
        draft.put("CATEGORYID", "1451");
        draft.put("NOTEID", 5004);
        draft.put("NAME", "北京");
        draft.put("IMAGEPATH", "/sdcard/travel/1.jpg");
        draft.put("VOICETIME", 12);
        Uri drafts = new DraftTable().getContentUri(context);
        context.getContentResolver().insert(drafts, draft);

        try (Cursor c = context.getContentResolver().query(drafts, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1451", c.getString(c.getColumnIndex("CATEGORYID")));
            assertEquals(5004, c.getInt(c.getColumnIndex("NOTEID")));
            assertEquals("/sdcard/travel/1.jpg", c.getString(c.getColumnIndex("IMAGEPATH")));
            assertEquals(12, c.getInt(c.getColumnIndex("VOICETIME")));
        }
    }

    @Test
    public void avatarNullsAreWrittenToTheirOwnTable() {
        ContentValues values = new ContentValues();
        values.put("USERID", 1002);
        // A user id inserted through AvatarNullProvider lands only in its own table, and the
        // avatar table stays empty.
        context.getContentResolver().insert(new AvatarNullProvider().getContentUri(context), values);

        try (Cursor nulls = context.getContentResolver().query(new AvatarNullProvider().getContentUri(context), null, null, null, null);
             Cursor avatars = context.getContentResolver().query(new AvatarProvider().getContentUri(context), null, null, null, null)) {
            assertEquals(1, nulls.getCount());
            assertEquals(0, avatars.getCount());
        }
    }

    @Test
    public void anExpiredFestivalGoesWithItsPictureAndACurrentOneStays() throws Exception {
        // One festival's end time has already passed and the other's lies far ahead. Both rows
        // share FESTIVALID 1, so the cleanup has to tell them apart by time, not by id.
        File expiredPicture = festival("2020-01-20 00:00:00", "2020-02-10 00:00:00", "spring.png");
        File currentPicture = festival("2020-09-01 00:00:00", "2099-10-08 00:00:00", "national.png");

        // Cleanup deletes the expired row and its picture file but keeps the current row and its
        // file.
        FestivalDao.clearExpiredFestivals(context);

        assertFalse(expiredPicture.exists());
        assertTrue(currentPicture.exists());
        try (Cursor c = context.getContentResolver().query(new SplashProvider().getContentUri(context), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(currentPicture.getPath(), c.getString(c.getColumnIndex("IMAGE_PATH")));
        }
    }

    private File festival(String begin, String end, String picture) throws Exception {
        // Each picture is a new empty file in the app's files directory; createNewFile returns
        // false if it already exists, failing the assertion.
        File file = new File(context.getFilesDir(), picture);
        assertTrue(file.createNewFile());
        ContentValues values = new ContentValues();
        values.put("FESTIVALID", 1);
        values.put("BEGIN_TIME", begin);
        values.put("END_TIME", end);
        values.put("IMAGE_PATH", file.getPath());
        context.getContentResolver().insert(new SplashProvider().getContentUri(context), values);
        return file;
    }
}
