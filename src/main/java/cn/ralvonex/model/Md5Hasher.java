/*
 * Computes an MD5 digest incrementally: callers feed chunks through update, which also adds each
 * chunk's length to readBytes, then call digestHex for the hex result. totalBytes, progress and
 * count are bookkeeping set from outside and do not affect the hash. If MD5 is unavailable, digest
 * stays null, update only counts bytes and digestHex returns null.
 */
package cn.ralvonex.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.ralvonex.util.Md5Utils;

/**
 * <p>
 * Md5 计算，分段计算md5
 * </p>
 */
public final class Md5Hasher {

    private MessageDigest digest;
    private long totalBytes;
    private long readBytes;
    private int progress;

    public Md5Hasher() {
        try {
            // 计算 md5 摘要
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private long count = 0;

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void update(byte[] buffer, int offset, int len) {
        // Bytes are counted even when no digest exists.
        readBytes += len;
        if (null != digest) {
            digest.update(buffer, offset, len);
        }
    }

    public long getReadBytes() {
        return readBytes;
    }

    public void setReadBytes(long readBytes) {
        this.readBytes = readBytes;
    }

    public String digestHex() {
        if (null != digest) {

            // MessageDigest.digest resets the digest, so a second call without new updates returns
            // the hash of empty input.
            return Md5Utils.toHexString(digest.digest());
        } else {
            return null;
        }
    }

    public void increment() {
        count++;
    }

    public long getCount() {
        return count;
    }
}
