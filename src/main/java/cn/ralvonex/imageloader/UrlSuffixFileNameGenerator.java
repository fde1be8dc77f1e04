/*
 * Names disk-cache files by the hash-code name the parent class produces, plus the URI's file
 * extension when FileDownloader finds one, appended with no separator added here.
 */
package cn.ralvonex.imageloader;

import cn.ralvonex.util.FileDownloader;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * UrlSuffixFileNameGenerator
 */
public class UrlSuffixFileNameGenerator extends HashCodeFileNameGenerator {
    @Override
    public String generate(String imageUri) {
        String ext = FileDownloader.getFileExtension(imageUri);
        String filename = super.generate(imageUri);
        return ext == null ? filename : filename + ext;
    }
}
