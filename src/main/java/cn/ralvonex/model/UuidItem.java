/*
 * File record with a random UUID identity, plus selection, paging and offline-download bookkeeping
 * held in plain fields. equals and hashCode use only the UUID, so two separately built items are
 * unequal even when every other field matches.
 */
package cn.ralvonex.model;

import android.text.TextUtils;

import java.util.UUID;

public class UuidItem extends FileRecord {

    /**
     * Drawn once in the constructor and final afterwards, so an item's hash stays fixed while it
     * sits in a hash-based collection.
     */
    private final String uuid;

    /**
     * Selection flag that is left out of equality, so toggling it does not change how the item is
     * found in sets or lists.
     */
    private boolean selected;

    // 离线下载任务的进度、离线库位置（fileIndex为-1表示不在离线库中）和状态
    private int pageIndex;
    private int pageCount;
    private int fileIndex;
    private int sdOfflineId;
    private int authorId;
    private int bookChapterId;
    private int fileVersion;
    private boolean needRefresh;
    private boolean hasNextPage;
    private boolean started;
    private boolean hasNew;

    public UuidItem() {
        uuid = UUID.randomUUID().toString();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getUuid() {
        return uuid;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getSdOfflineId() {
        return sdOfflineId;
    }

    public void setSdOfflineId(int sdOfflineId) {
        this.sdOfflineId = sdOfflineId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getBookChapterId() {
        return bookChapterId;
    }

    public void setBookChapterId(int bookChapterId) {
        this.bookChapterId = bookChapterId;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    @Override
    public boolean equals(Object obj) {
        // null and non-UuidItem objects are unequal; otherwise the other item's UUID must be
        // non-empty and equal to this one.
        if (obj == null || !(obj instanceof UuidItem))
            return false;

        String u = ((UuidItem) obj).getUuid();
        return !TextUtils.isEmpty(u) && u.equals(uuid);
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the uuid.
        return uuid.hashCode();
    }
}
