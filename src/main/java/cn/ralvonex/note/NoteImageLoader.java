package cn.ralvonex.note;

import android.net.Uri;
import android.widget.ImageView;

import cn.ralvonex.note.image.ImageSize;

import com.c.a.b.a.f;
import com.c.a.b.d_2;
import com.c.a.b.f.a;
import com.c.a.b.g_2;

import java.io.File;

public class NoteImageLoader {

    private d_2 imageLoader;
    private f displayOptions;
    private g_2 imageDisplayer;
    private a loadListener;
    private String remotePrefix;
    private String localSubDir;
    private String localRootDir;

    /**
     * Prefers a local copy of the middle image, found by swapping remotePrefix for the local
     * directories; falls back to the small URL in SMALL mode, otherwise the middle URL.
     */
    public void displayImage(ImageView imageView, String smallURL, String middleURL, String largeURL, ImageSize mode) {
        String uri = null;
        if (middleURL != null && remotePrefix != null && localRootDir != null) {
            // Assumes middleURL starts with remotePrefix; a shorter middleURL throws
            // StringIndexOutOfBoundsException.
            String filePath = localRootDir + File.separator + localSubDir + (middleURL.substring(remotePrefix.length()));
            File file = new File(filePath);
            if (file.exists()) {
                uri = Uri.fromFile(file).toString();
            }
        }
        if (uri == null) {
            uri = mode == ImageSize.SMALL ? smallURL : middleURL;
        }
        imageDisplayer.a(uri, imageView, displayOptions, imageLoader, loadListener, null, false);
    }
}
