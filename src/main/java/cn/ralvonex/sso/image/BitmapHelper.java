/*
 * Decodes image files into Bitmaps that are shrunk by powers of two to fit a size limit, and makes
 * JPEG thumbnails of about 32 KB or less. loadBitmap first reads only the image header to get the
 * dimensions. It then rewinds or reopens the file and decodes again with a computed inSampleSize.
 * The thumbnail methods get their first bytes from o.a, then recompress through compressToBytes at
 * falling quality while the result is still too large. maxTextureSize is read once in the static
 * initializer and is used by any call that passes a limit of zero or less.
 */
package cn.ralvonex.sso.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.tencent.mm.sdk.platformtools.o;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {
    /**
     * Upper bound used whenever a caller passes 0 or a negative width or height limit.
     */
    private static int maxTextureSize;
    static {
        // GL_MAX_TEXTURE_SIZE, but never below 2048
        int[] iArray = new int[1];
        GLES10.glGetIntegerv(3379, iArray, 0);
        BitmapHelper.maxTextureSize = Math.max(iArray[0], 2048);
    }

    public BitmapHelper() {
        super();
    }

    /**
     * Doubles the sample size from 1 until both integer-divided dimensions fit. Example: 4000x3000
     * with maxWidth 1080 and maxHeight 0, which becomes the texture limit of at least 2048. 4000/1
     * and 4000/2 exceed 1080, while 4000/4 = 1000 and 3000/4 = 750 fit, so the result is 4.
     */
    private static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        if(maxHeight <= 0) {
            maxHeight = BitmapHelper.maxTextureSize;
        }

        if(maxWidth <= 0) {
            maxWidth = BitmapHelper.maxTextureSize;
        }

        int sampleSize;
        for(sampleSize = 1; width / sampleSize > maxWidth || height / sampleSize > maxHeight; sampleSize *= 2) {
        }

        if (sampleSize >= 1) {
            return sampleSize;
        }

        sampleSize = 1;
        return sampleSize;
    }
    
    public static Bitmap loadBitmap(String imgPath) throws FileNotFoundException {
        // Limits the width to 1080 and leaves the height bounded only by the texture limit.
        return loadBitmap(imgPath, 1080, 0);
    }

    public static Bitmap loadBitmap(String imgPath, int maxWidth, int maxHeight) throws java.io.FileNotFoundException {
        BitmapFactory.Options options;
        ImageSize size;
        InputStream stream = openStream(imgPath);
        try {
            // The bounds pass reads the header of the stream, so the stream must be rewound before
            // the real decode.
            size = decodeBounds(stream);
            stream = rewindStream(stream, imgPath);
            options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = calculateInSampleSize(size.getWidth(), size.getHeight(), maxWidth, maxHeight);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);

            return  bitmap;
        }
        finally {
            // Closes whichever stream is held now, which may be a newly opened one after
            // rewindStream; rewindStream closes the stream it replaces.
            IoUtils.closeSilently(stream);
        }

    }
    private static ImageSize decodeBounds(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }
    // Rewinds the stream, or reopens the file if it cannot be reset.
    private static InputStream rewindStream(InputStream stream, String imgPath) throws java.io.FileNotFoundException {
        try {
            stream.reset();
        }
        catch(IOException e) {
            IoUtils.closeSilently(stream);
            stream = openStream(imgPath);
        }

        return stream;
    }
    public static byte[] createThumbnail(String imgPath) {
        return BitmapHelper.createThumbnail(imgPath, 150, 150);
    }
    public static byte[] createThumbnail(String imgPath, int wid, int hei) {
        Bitmap bitmap;
        int  attempt;
        byte[] bitmapdata;
        // Decodes at full size before scaling, and a null decode result returns
        // null.
        bitmap = BitmapFactory.decodeFile(imgPath);
        if(bitmap == null) {
            return null;
        }
        // Scales to exactly wid x hei, so the source aspect ratio is not kept; the full-size
        // bitmap is recycled right after.
        Bitmap src = Bitmap.createScaledBitmap(bitmap, wid, hei, true);
        bitmap.recycle();
        bitmapdata = o.a(src, false);
        int i = 100;
        attempt = 1;
        // Lower the JPEG quality until the data fits in 32 KB
        while(attempt < 5) {
            // At most four recompressions run, at quality 100, 90, 80 and 70. After the last one
            // the data is returned even if it is still over 32 KB, and a null result from o.a ends
            // the loop at once.
            if(bitmapdata != null && bitmapdata.length > 32768) {
                bitmapdata = BitmapHelper.compressToBytes(src, i, false);
                i -= 10;
                ++attempt;
            } else {
                break;
            }
        }
        src.recycle();
        return bitmapdata;
    }

    /**
     * Compresses to JPEG at the given quality. Callers pass recycle as false so the same bitmap
     * can be compressed again at a lower quality.
     */
    private static byte[] compressToBytes(Bitmap bitmap, int quality, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        if(recycle) {
            bitmap.recycle();
        }

        byte[] imageData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imageData;
    }

    protected static InputStream openStream(String pathName) throws FileNotFoundException {
        // Uses a 32 KB read buffer, and the file length is passed on as the stream's content
        // length.
        InputStream buffered = new BufferedInputStream(new FileInputStream(pathName), 32768);
        ContentLengthInputStream stream = new ContentLengthInputStream(buffered, ((int)new File(pathName).length()));
        return stream;
    }

    public static byte[] createCompressedThumbnail(String imgPath) {
        byte[] bitmapdata;
        Bitmap bitmap;
        try {
            // The width is reduced only by power-of-two sampling until it is at most 150, so
            // unlike createThumbnail the result has no exact size.
            bitmap = BitmapHelper.loadBitmap(imgPath, 150, 0);
            bitmapdata = o.a(bitmap, false);
            int i = 100;
            int attempt = 1;
            while(attempt < 5) {
                if(bitmapdata != null && bitmapdata.length > 32768) {
                    bitmapdata = BitmapHelper.compressToBytes(bitmap, i, false);
                    ++attempt;
                    i -= 10;
                    continue;
                }

                break;
            }

            bitmap.recycle();
        }
        catch(Exception e) {
            bitmapdata = null;
        }

        return bitmapdata;
    }
}
