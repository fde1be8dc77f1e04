package cn.ralvonex.imageloader;

import cn.ralvonex.util.FileDownloader;

import com.c.a.a.a.b.c;

/**
 * UrlSuffixFileNameGenerator
 */
public class UrlSuffixFileNameGenerator extends c {
    @Override
    public String a(String imageUri) {
        // A null extension leaves the base name unchanged. Otherwise the extension is appended, so
        // cached files keep the URL's suffix.
        String ext = FileDownloader.getFileExtension(imageUri);
        String filename = super.a(imageUri);
        return ext == null ? filename : filename + ext;
    }
}
