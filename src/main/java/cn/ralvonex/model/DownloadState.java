/*
 * Download task states, each carrying an integer code that fromCode maps back to its constant.
 */
package cn.ralvonex.model;

/**
 * 下载状态枚举类
 **/
public enum DownloadState {
    // 无状态状态
    NONE(-1),
    /**
     * 下载准备状态, 即任务已经添加成功,但未开始下载.
     */
    READY(0),
    /**
     * 下载进行状态,即该任务正在下载
     */
    DOWNLOADING(1),
    /**
     * 下载完成状态,即任务文件下载已经完成
     */
    COMPLETED(2),
    /**
     * 暂停状态,即任务被暂停
     */
    STOPED(3),
    /**
     * 下载失败状态,即任务文件下载过程失败
     */
    FAILED(4),
    /**
     * 文件不存在状态,即要下载的文件资源已经不存在
     */
    NOEXISTS(5),
    /**
     * 下载过载状态,即下载任务超过任务队列数量
     */
    OVERLOAD(6),
    /**
     * 导入失败状态,即下载任务信息在添加时出现数据错误
     */
    ADDERROR(7);

    /**
     * Integer set per constant; getCode returns it and fromCode matches against it.
     */
    private final int code;

    DownloadState(int code) {
        this.code = code;
    }

    /**
     * Only codes 0 to 7 are matched; NONE's -1 and any other value throw IllegalArgumentException.
     * Example: fromCode(3) returns STOPED, while fromCode(-1) throws.
     */
    public static DownloadState fromCode(int code) {
        if (code == READY.code) {
            return READY;
        } else if (code == DOWNLOADING.code) {
            return DOWNLOADING;
        } else if (code == COMPLETED.code) {
            return COMPLETED;
        } else if (code == STOPED.code) {
            return STOPED;
        } else if (code == FAILED.code) {
            return FAILED;
        } else if (code == NOEXISTS.code) {
            return NOEXISTS;
        } else if (code == OVERLOAD.code) {
            return OVERLOAD;
        } else if (code == ADDERROR.code) {
            return ADDERROR;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int getCode() {
        return code;
    }
}
