/*
 * Loads thumbnails by numeric image id and remembers ids whose load failed with an I/O error, so
 * later requests for them are not sent. displayImage builds the URL through ImageLoaderHelper and
 * passes this object as the load listener. onLoadingFailed pulls the id back out of the failed URL
 * and adds it to failedIds. The list lasts as long as the listener, and no entry is ever removed.
 */
package cn.ralvonex.travel.adapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ralvonex.imageloader.ImageLoaderConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FailedImageListener implements ImageLoadingListener {

    /**
     * 100 is only the initial capacity, not a limit. The synchronized wrapper keeps contains and
     * add consistent when they are called from different threads.
     */
    private final List<String> failedIds = Collections.synchronizedList(new ArrayList<String>(100));
    /**
     * The Context is held weakly so the listener does not keep it alive. Once the Context is
     * collected, displayImage starts no load.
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
        // Ids are kept as decimal strings so they match the text extracted from failed URLs.
        final String imageIdText = String.valueOf(imageId);
        // Ids whose image was not found before are skipped
        if (!failedIds.contains(imageIdText)) {
            Context context = contextRef.get();
            if (context != null) {
                final String imageUrl = ImageLoaderHelper.buildImageUrl(context, imageId);
                DisplayImageOptions options = ImageLoaderHelper.thumbnailOptions;
                ImageLoader imageLoader = ImageLoaderConfig.getImageLoader(context);
                imageLoader.displayImage(imageUrl, image, options, this);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only an I/O failure (stock UIL reports a missing file as one) blacklists an id; decode errors may be retried.
        if (failReason.getType() == FailReason.FailType.IO_ERROR) {
            // For a URL ending in "/42?s=1" the id is "42". Without a query part, everything after
            // the last slash is taken.
            final int index = imageUri.lastIndexOf("/");
            if (index >= 0) {
                final int startIndex = index + 1;
                final int endIndex = imageUri.indexOf("?", startIndex);
                final String imageIdText = endIndex > 0 ? imageUri.substring(startIndex, endIndex)
                        : imageUri.substring(startIndex);
                // Non-numeric segments are ignored, and the contains check keeps each id in the
                // list only once.
                if (TextUtils.isDigitsOnly(imageIdText) && !failedIds.contains(imageIdText)) {
                    failedIds.add(imageIdText);
                }
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}
