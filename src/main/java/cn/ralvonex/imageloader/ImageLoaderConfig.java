package cn.ralvonex.imageloader;

import android.content.Context;

import com.c.a.b.a.h;
import com.c.a.b.g_2;
import com.c.a.b.j;

/**
 * ImageLoader配置
 */
public class ImageLoaderConfig {

    private static final Object LOCK = new Object();

    /**
     * 初始化
     */
    public static void initImageLoader(Context context) {
        // The builder is configured and then built into the shared instance in a single pass.
        j config = new j(context);
        config.b(3);
        config.a(4);
        config.a(new UrlSuffixFileNameGenerator());
        config.a(h.LIFO);

        g_2.a().a(config.a());
    }

    /**
     * 获取实例
     */
    public static g_2 getImageLoader(Context context) {
        g_2 manager = g_2.a();
        // The check is repeated inside the lock, so two threads racing here initialize the shared
        // instance only once.
        if (!manager.b()) {
            synchronized (LOCK) {
                if (!manager.b()) {
                    initImageLoader(context);
                }
            }
        }
        return manager;
    }
}
