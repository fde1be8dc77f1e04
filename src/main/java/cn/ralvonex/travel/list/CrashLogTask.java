/*
 * A Runnable that CrashHandler starts on a new thread, handing the uncaught throwable and the
 * handler's context to logToFile.
 */
package cn.ralvonex.travel.list;

/**
 * 将异常写入日志文件
 */
class CrashLogTask implements Runnable {
    final CrashHandler handler;
    final Throwable throwable;

    CrashLogTask(CrashHandler handler, Throwable throwable) {
        this.handler = handler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        handler.logToFile(handler.context, throwable);
    }
}
