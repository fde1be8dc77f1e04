package cn.ralvonex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.model.CacheEntry;
import cn.ralvonex.model.Notice;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.travel.data.CityDao;
import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.TravelListBo;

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
        TravelListBo cities = (TravelListBo) TravelListBo.CREATOR.parse(new JSONObject(
                "{\"hot\":[{\"poiId\":\"1\",\"name\":\"北京\",\"province\":\"北京\",\"py\":\"beijing\"}],"
                        + "\"list\":[{\"poiId\":\"2\",\"poiName\":\"杭州\",\"province\":\"浙江\",\"py\":\"hangzhou\"},"
                        + "{\"poiId\":\"3\",\"name\":\"广州\",\"province\":\"广东\",\"py\":\"guangzhou\"}]}"));
        assertTrue(CityDao.saveCities(context, cities));
        assertTrue(context.getDatabasePath("data.db").exists());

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
        UserAccount user = (UserAccount) UserAccount.PARSER.parse(new JSONObject(
                "{\"userName\":\"lvxing\",\"userId\":7,\"key\":\"k1\",\"cookie\":\"uid=7\"}"));
        Notice notice = new Notice();
        notice.setUser(user);
        notice.setTitle("lvxing");
        notice.setCreateTime(new Date());
        assertTrue(UserDao.saveUser(context, notice, true));

        List users = UserDao.loadAllUsers(context);
        assertEquals(1, users.size());
        assertEquals("lvxing", ((Notice) users.get(0)).getUser().getUserName());
        assertEquals("k1", ((Notice) users.get(0)).getUser().getKey());
    }

    @Test
    public void objectCacheSavesLoadsReplacesAndClears() {
        assertNull(ObjectCache.load(context, "findnotelist"));
        assertTrue(ObjectCache.save(context, "findnotelist", "first"));
        assertTrue(ObjectCache.save(context, "findnotelist", "second"));
        CacheEntry entry = ObjectCache.load(context, "findnotelist");
        assertEquals("second", entry.getValue());
        ObjectCache.clear(context);
        assertNull(ObjectCache.load(context, "findnotelist"));
    }
}
