/*
 * Checks that settings persist. A value written through SettingsProvider must show up at once in
 * the object the provider handed out. After an asynchronous save, it must also show up in a fresh
 * TravelSettingsStore filled from the configs table. TravelPreferencesImpl values must survive a
 * new instance, and UserAccount.PARSER must accept keys with a login prefix.
 */
package cn.ralvonex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.ralvonex.data.ConfigStore;
import cn.ralvonex.model.UserAccount;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.settings.impl.TravelSettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appSettingsSavedThroughTheProviderAreReadBackAfterARestart() throws Exception {
        AppSettings settings = SettingsProvider.getSettings(context);
        // The flag starts false here, so a later true can only come from the write below.
        assertFalse(settings.isDownloadOnlyInWifi());
        SettingsProvider.setSetting(context, "downloadonlyinwifi", "true");
        // The object fetched before the write already reports true, so setSetting changes what
        // that earlier object reports without a fresh fetch.
        assertTrue(settings.isDownloadOnlyInWifi());

        // the save runs on its own thread; a new settings object reads the configs table again
        AppSettings reloaded = new TravelSettingsStore();
        // Polls at most 100 times at 20 ms each, about 2 s. Each pass refills the fresh object
        // from every stored config row, and the loop stops as soon as the flag reads true. If the
        // save never lands, the assertion below fails.
        for (int i = 0; i < 100 && !reloaded.isDownloadOnlyInWifi(); i++) {
            Thread.sleep(20);
            ConfigStore.forEachConfig(context, reloaded);
        }
        assertTrue(reloaded.isDownloadOnlyInWifi());
    }

    @Test
    public void preferencesReadBackWhatWasWritten() throws Exception {
        SettingsStore prefs = new TravelPreferencesImpl(context);
        assertTrue(prefs.isLoggedIn());
        assertEquals(0, prefs.getPageSize());
        assertNull(prefs.getToken());
        assertNull(prefs.getUserName());

        prefs.setLoggedIn(false);
        prefs.setFontSize(7);
        prefs.setToken("20261213");
        UserAccount user = (UserAccount) UserAccount.PARSER.parse(new JSONObject(
                "{\"userName\":\"lvxing\",\"userId\":7,\"key\":\"k1\",\"cookie\":\"uid=7; sid=abc\"}"));
        prefs.setUserAccount(user);

        // A second instance has none of the first one's in-memory state, so these reads show the
        // values were written through. The value given to setFontSize comes back from getPageSize.
        SettingsStore again = new TravelPreferencesImpl(context);
        assertFalse(again.isLoggedIn());
        assertEquals(7, again.getPageSize());
        assertEquals("20261213", again.getToken());
        assertEquals("lvxing", again.getUserName());
        UserAccount stored = again.getUserAccount();
        assertEquals(7, stored.getUserId());
        assertEquals("uid=7; sid=abc", stored.getCookie());

        again.setUserAccount(null);
        assertNull(again.getUserName());
        assertNull(again.getUserAccount());
    }

    @Test
    public void anAccountWithLoginPrefixedKeysKeepsItsLoginCookie() throws Exception {
        UserAccount user = (UserAccount) UserAccount.PARSER.parse(new JSONObject(
                "{\"userName\":\"lvxing\",\"loginId\":7,\"loginIp\":\"10.2.3.4\",\"loginCookie\":\"uid=7; sid=abc\"}"));
        assertEquals("uid=7; sid=abc", user.getCookie());
    }
}
