/*
 * Reuses the Post type for a file entry by mapping inherited accessors onto file fields: the
 * summary is the file name, the view count is the file size and the status is the file type. It
 * also holds the raw bytes, dimensions, a second status, download progress and state, finished and
 * cancelled flags, and a creation time. Apart from those overrides, the members are plain getters
 * and setters with no validation.
 */
package cn.ralvonex.model;

import java.util.Date;

/**
 * <p>
 * 文件记录对象
 * </p>
 */
public class FileRecord extends Post {
    private int id;
    private String name;
    private int type;
    private int size;
    private int width;
    private int height;
    private int status2;
    private byte[] data;
    private int progress;
    private DownloadState downloadState;
    private boolean finished;
    private boolean cancelled;
    /**
     * Backs getCreateTime and setCreateTime, kept apart from any field Post declares.
     */
    private Date createTime2;

    @Override
    public String getSummary() {
        // Callers that treat this object as a Post see the file name as its summary.
        return name;
    }

    @Override
    public int getViewCount() {
        // Reads the size field, which setViewCount also writes: setViewCount(2048) makes
        // getViewCount return 2048 as the file size.
        return size;
    }

    @Override
    public int getStatus() {
        // Status reads and writes the type field rather than any status Post keeps.
        return type;
    }

    public int getId() {
        return id;
    }

    public int getStatus2() {
        return status2;
    }

    public byte[] getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Date getCreateTime() {
        return createTime2;
    }

    public int getHeight() {
        return height;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setData(byte[] data) {
        // Stores the array reference as given, so later changes to the caller's array show through
        // getData.
        this.data = data;
    }

    public void setCreateTime(Date createTime) {
        this.createTime2 = createTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setStatus(int status) {
        this.type = status;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void setViewCount(int viewCount) {
        this.size = viewCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
