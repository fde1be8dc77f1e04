/*
 * Picks the source for a note image and hands it to Universal Image Loader. A locally saved copy
 * of the middle image is used when the file exists; otherwise the small or middle remote URL is
 * used, depending on the display mode. The options, target size, loader and listener given to the
 * constructor pass unchanged into every display call.
 */
package cn.ralvonex.note;

import android.net.Uri;
import android.widget.ImageView;

import cn.ralvonex.note.image.ImageSize;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class NoteImageLoader {

    /**
     * Despite the names, this field holds the display options and the next one holds the target
     * size, as the displayImage call shows.
     */
    private DisplayImageOptions imageLoader;
    private com.nostra13.universalimageloader.core.assist.ImageSize displayOptions;
    private ImageLoader imageDisplayer;
    private ImageLoadingListener loadListener;
    private String remotePrefix;
    private String localSubDir;
    private String localRootDir;

    public NoteImageLoader(DisplayImageOptions imageLoader, com.nostra13.universalimageloader.core.assist.ImageSize displayOptions,
                           ImageLoader imageDisplayer, ImageLoadingListener loadListener, String remotePrefix, String localSubDir, String localRootDir) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.imageDisplayer = imageDisplayer;
        this.loadListener = loadListener;
        this.remotePrefix = remotePrefix;
        this.localSubDir = localSubDir;
        this.localRootDir = localRootDir;
    }

    public void displayImage(ImageView imageView, String smallURL, String middleURL, String largeURL, ImageSize mode) {
        String uri = null;
        if (middleURL != null && remotePrefix != null && localRootDir != null) {
            String filePath = localRootDir + File.separator + localSubDir + (middleURL.substring(remotePrefix.length()));
            File file = new File(filePath);
            if (file.exists()) {
                uri = Uri.fromFile(file).toString();
            }
        }
        if (uri == null) {
            // Only SMALL selects the small URL; NONE, BIG and AUTO all fall through to the middle
            // URL.
            uri = mode == ImageSize.SMALL ? smallURL : middleURL;
        }
        imageDisplayer.displayImage(uri, new ImageViewAware(imageView), imageLoader, displayOptions, loadListener, null);
    }
}
