package cn.ralvonex.travel.adapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;
import cn.ralvonex.travel.R;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers that build image URLs from numeric ids and hand them to the shared loader.
 */
public class ImageLoaderHelper {
    
    private static final String TAG = ImageLoaderHelper.class.getSimpleName();

    /**
     * Format strings are read from resources once and then reused for every URL.
     */
    private static final AtomicReference<String> fileNameFormatCache = new AtomicReference<String>(
            null);
    private static final AtomicReference<String> thumbnailFormatCache = new AtomicReference<String>(
            null);

    /**
     * Options for small images; they differ from fullOptions only by the extra a() step.
     */
    public static final d_2 thumbnailOptions
            = new f_2().c(R.drawable.tyr_default_product)
                    .b(R.drawable.tyr_default_product)
                    .b()
                    .a()
                    .a(Bitmap.Config.RGB_565)
                    .c();

    public static final d_2 fullOptions
            = new f_2().c(R.drawable.tyr_default_product)
                    .b(R.drawable.tyr_default_product)
                    .b()
                    .a(Bitmap.Config.RGB_565)
                    .c();

    /**
     * Only ids of 1 or more are requested; otherwise null is returned without loading.
     */
    public static Bitmap loadBitmap(final Context context, final ImageView imageView, final int imageId,
            final com.c.a.b.f.a listener, final boolean invalidate) {
        Bitmap bitmap = null;
        if (imageId >= 1) {
            final String imageUrl = buildAltImageUrl(context, imageId);
            final g_2 imageLoader = ImageLoaderConfig.getImageLoader(context);
            bitmap = imageLoader.a(imageUrl, imageView, fullOptions, listener, null, invalidate);
        }
        return bitmap;
    }

    public static String buildImageUrl(final Context context, final int imageId) {
        String imageUrlFormat = fileNameFormatCache.get();
        if (imageUrlFormat == null) {
            // Double-checked: the string is read again under the lock, so only one thread loads
            // it.
            synchronized (fileNameFormatCache) {
                imageUrlFormat = fileNameFormatCache.get();
                if (imageUrlFormat == null) {
                    imageUrlFormat = context.getString(R.string.tyr_remote_image_file_name);
                    fileNameFormatCache.set(imageUrlFormat);
                }
            }
        }
        // The resource must hold one format placeholder that accepts an int, or this throws.
        return String.format(imageUrlFormat, imageId);
    }

    public static void displayThumbnail(final Context context, final ImageView image,
            final int imageId) {
        showThumbnail(context, image, imageId, false);
    }

    /**
     * Ids below 1 are skipped and the view keeps its current content.
     */
    public static void showThumbnail(final Context context, final ImageView image,
            final int imageId, final boolean invalidate) {
        // Filter invalid id
        if (imageId >= 1) {
            final String imageUrl = buildImageUrl(context, imageId);
            final g_2 imageLoader = ImageLoaderConfig.getImageLoader(context);
            imageLoader.a(imageUrl, image, thumbnailOptions, null, null, invalidate);
        }
    }

    public static Bitmap loadBitmapIfVisible(final Context context, final ImageView imageView,
            final int imageId, final boolean invalidate) {
        if (imageView != null) {
            // The invalidate argument is not passed on; false is always used.
            return loadBitmap(context, imageView, imageId, null, false);
        }
        return null;
    }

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
        // The alt-image resource likewise needs one placeholder that accepts an int.
        return String.format(url, imageId);
    }
}
