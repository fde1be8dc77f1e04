package cn.ralvonex.travel.adapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;

import com.c.a.b.a.c;
import com.c.a.b.d_2;
import com.c.a.b.g_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads thumbnails by id and remembers ids that failed with file-not-found so they are not
 * requested again.
 */
public class FailedImageListener implements com.c.a.b.f.a {

    /**
     * Shared between display calls and loader callbacks, hence the synchronized list; it grows
     * without bound.
     */
    private final List<String> failedIds = Collections.synchronizedList(new ArrayList<String>(100));
    /**
     * Weak so a listener kept by the loader does not keep an Activity alive.
     */
    private final WeakReference<Context> contextRef;

    public FailedImageListener(final Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public synchronized void displayImage(final ImageView image, final int imageId) {
        displayImage(image, imageId, false);
    }

    public synchronized void displayImage(final ImageView image, final int imageId,
            final boolean displayThumbnail) {
        final String imageIdText = String.valueOf(imageId);
        // Ids whose image was not found before are skipped
        if (!failedIds.contains(imageIdText)) {
            Context context = contextRef.get();
            // Once the context is gone, requests are silently dropped.
            if (context != null) {
                final String imageUrl = ImageLoaderHelper.buildImageUrl(context, imageId);
                d_2 options = ImageLoaderHelper.thumbnailOptions;
                g_2 imageLoader = ImageLoaderConfig.getImageLoader(context);
                imageLoader.a(imageUrl, image, options, this, null, displayThumbnail);
            }
        }
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        // Only a missing file blacklists an id; network or decode errors may be retried.
        if (failReason.a() == c.FILENOTFOUND) {
            final int index = imageUri.lastIndexOf("/");
            if (index >= 0) {
                final int startIndex = index + 1;
                // Search starts after the slash, so a '?' earlier in the URL is ignored.
                final int endIndex = imageUri.indexOf("?", startIndex);
                // For ".../12345?w=80" the id is "12345"; with no query the whole tail is used.
                final String imageIdText = endIndex > 0 ? imageUri.substring(startIndex, endIndex)
                        : imageUri.substring(startIndex);
                // Non-numeric tails are skipped; an empty tail passes isDigitsOnly and gets added.
                if (TextUtils.isDigitsOnly(imageIdText) && !failedIds.contains(imageIdText)) {
                    failedIds.add(imageIdText);
                }
            }
        }
    }

    @Override
    public void b(String imageUri, View view) {

    }

}
