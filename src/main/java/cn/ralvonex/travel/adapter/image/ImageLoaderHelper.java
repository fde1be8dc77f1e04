/*
 * Builds remote image URLs from integer ids and hands them to the shared image loader. Two format
 * strings are read from string resources on first use and cached for the life of the process.
 * Thumbnail loads use the first format with thumbnailOptions. Full loads use the alt format with
 * fullOptions and an optional listener. The loading methods ignore ids below 1, leaving the view's
 * current content untouched.
 */
package cn.ralvonex.travel.adapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicReference;

public class ImageLoaderHelper {
    
    private static final String TAG = ImageLoaderHelper.class.getSimpleName();

    /**
     * Null means the format has not been read yet. Once set, later reads need no lock.
     */
    private static final AtomicReference<String> fileNameFormatCache = new AtomicReference<String>(
            null);
    private static final AtomicReference<String> thumbnailFormatCache = new AtomicReference<String>(
            null);

    /**
     * Options for small images; they differ from fullOptions only by the extra cacheOnDisk step.
     */
    public static final DisplayImageOptions thumbnailOptions
            = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tyr_default_product)
                    .showImageOnFail(R.drawable.tyr_default_product)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

    /**
     * Used by loadBitmap for full-size images.
     */
    public static final DisplayImageOptions fullOptions
            = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tyr_default_product)
                    .showImageOnFail(R.drawable.tyr_default_product)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

    /**
     * Starts an asynchronous load of the alt-format URL into imageView and reports progress to
     * listener if one is given. Ids below 1 start no load.
     */
    public static Bitmap loadBitmap(final Context context, final ImageView imageView, final int imageId,
            final ImageLoadingListener listener, final boolean invalidate) {
        Bitmap bitmap = null;
        if (imageId >= 1) {
            final String imageUrl = buildAltImageUrl(context, imageId);
            final ImageLoader imageLoader = ImageLoaderConfig.getImageLoader(context);
            imageLoader.displayImage(imageUrl, imageView, fullOptions, listener);
        }
        return bitmap;
    }

    public static String buildImageUrl(final Context context, final int imageId) {
        // This is double-checked caching: the lock is taken only while the format is unset. The
        // second get inside the lock stops two threads from both reading the resource.
        String imageUrlFormat = fileNameFormatCache.get();
        if (imageUrlFormat == null) {
            synchronized (fileNameFormatCache) {
                imageUrlFormat = fileNameFormatCache.get();
                if (imageUrlFormat == null) {
                    // The first caller's Context supplies the format, and later calls ignore their
                    // Context for it.
                    imageUrlFormat = context.getString(R.string.tyr_remote_image_file_name);
                    fileNameFormatCache.set(imageUrlFormat);
                }
            }
        }
        // The cached format receives the id as its only argument, so a pattern like ".../%d" with
        // id 7 yields ".../7".
        return String.format(imageUrlFormat, imageId);
    }

    public static void displayThumbnail(final Context context, final ImageView image,
            final int imageId) {
        showThumbnail(context, image, imageId, false);
    }

    public static void showThumbnail(final Context context, final ImageView image,
            final int imageId, final boolean invalidate) {
        // Filter invalid id
        if (imageId >= 1) {
            final String imageUrl = buildImageUrl(context, imageId);
            final ImageLoader imageLoader = ImageLoaderConfig.getImageLoader(context);
            imageLoader.displayImage(imageUrl, image, thumbnailOptions);
        }
    }

    /**
     * Loads with no listener after checking only that imageView is not null. A null view returns
     * null and starts nothing.
     */
    public static Bitmap loadBitmapIfVisible(final Context context, final ImageView imageView,
            final int imageId, final boolean invalidate) {
        if (imageView != null) {
            return loadBitmap(context, imageView, imageId, null, false);
        }
        return null;
    }

    /**
     * Same lazy caching as buildImageUrl, but it reads the alt-image format and keeps it in its
     * own cache, so the two formats never mix.
     */
    public static String buildAltImageUrl(final Context context, final int imageId) {
        String url = thumbnailFormatCache.get();
        if (url == null) {
            synchronized (thumbnailFormatCache) {
                url = thumbnailFormatCache.get();
                if (url == null) {
                    url = context.getString(R.string.tyr_remote_alt_image_file_name);
                    thumbnailFormatCache.set(url);
                }
            }
        }
        return String.format(url, imageId);
    }
}
