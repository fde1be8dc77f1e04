/*
 * Configures the process-wide ImageLoader singleton and hands it out, initialising it lazily on
 * first request. getImageLoader checks isInited, then checks again under a private lock so that
 * concurrent callers run initImageLoader only once; initImageLoader can also be called directly at
 * startup.
 */
package cn.ralvonex.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * ImageLoader配置
 */
public class ImageLoaderConfig {

    private static final Object LOCK = new Object();

    /**
     * 初始化
     */
    public static void initImageLoader(Context context) {
        // Four loader threads run at priority 3 and take tasks last-in-first-out, so the most
        // recently requested images load first; cached files are named by
        // UrlSuffixFileNameGenerator.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.threadPoolSize(4);
        config.diskCacheFileNameGenerator(new UrlSuffixFileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 获取实例
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader manager = ImageLoader.getInstance();
        if (!manager.isInited()) {
            synchronized (LOCK) {
                if (!manager.isInited()) {
                    initImageLoader(context);
                }
            }
        }
        return manager;
    }
}
