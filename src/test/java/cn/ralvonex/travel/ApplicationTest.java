/*
 * Checks, under Robolectric, what the application has set up by the time a test runs. It must be
 * the app's own TravelApplication, the image loader must be initialised, settings must load, and
 * the default uncaught-exception handler must be CrashHandler. An InitService start must also be
 * queued.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;


import com.nostra13.universalimageloader.core.ImageLoader;

import cn.ralvonex.config.AppSettings;
import cn.ralvonex.config.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void onCreateInitialisesAndStartsInitService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TravelApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        AppSettings settings = SettingsProvider.getSettings(app);
        assertNotNull(settings);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof cn.ralvonex.travel.list.CrashHandler);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        // The extra is compared exactly; 0 is only what getIntExtra returns when the extra is
        // absent, so a missing extra fails this check.
        assertEquals(1478, started.getIntExtra("constant_type", 0));
    }
}
