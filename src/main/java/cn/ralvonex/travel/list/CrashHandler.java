/*
 * Catches any exception that no thread handles, once an instance is built, because the constructor
 * installs it as the process-wide default handler. On a crash it starts a CrashLogTask thread that
 * writes the stack trace to a timestamped file on external storage. It then prints the trace,
 * optionally starts a CrashToast thread, waits two seconds and kills the process. The log and
 * toast threads share this object's context and run alongside the crashing thread, and neither is
 * joined, so the two-second sleep is the only time they get.
 */
package cn.ralvonex.travel.list;

import android.content.Context;
import android.os.Environment;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.log.Logger;
import cn.ralvonex.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类 
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final boolean showToast;
    final Context context;

    //构造方法
    public CrashHandler(Context context, boolean showToast) {
        // The previous default must be read before this handler is installed; in the reverse order
        // this field would point at this handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
        this.showToast = showToast;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Does nothing when external storage is not mounted. IO failures are printed and swallowed, so
     * a failed write never raises a second exception inside the crash path.
     */
    final void logToFile(Context context, Throwable e) {
        Logger.info("TyUncaughtExceptionHandler", "logReportToFile=");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String loginName = SettingsHolder.getSettings(context).getSdDataPath();
            // The directory is external storage, then the value of getSdDataPath, then log; mkdirs
            // also creates any missing parent folders.
            String saveDirectory = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + loginName + "/log/";
            File dir = new File(saveDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String saveLogFile = saveDirectory + TimeUtils.getCurrentTimeString() + ".log";
            File file = new File(saveLogFile);
            try {
                file.createNewFile();
                // autoFlush is true and close flushes the rest, so the whole trace reaches the
                // file before the writer is released.
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(saveLogFile)), true);
                e.printStackTrace(printWriter);
                printWriter.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns true in every case, including a null exception; the toast thread starts only when
     * showToast was set in the constructor.
     */
    private boolean handleException(Throwable ex) {
        if (ex != null) {
            ex.printStackTrace();
            if (showToast) {
                new CrashToast(this).start();
            }
        }
        return true;
    }

    /**
     * 这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法 
     * thread为出现未捕获异常的线程，ex为未捕获的异常，有了这个ex，我们就可以得到异常信息。 
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Log writing runs on its own thread, so it overlaps the toast and the sleep below.
        new Thread(new CrashLogTask(this, ex)).start();
        //如果自定义的没有处理则让系统默认的异常处理器来处理  
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //等待2秒后结束进程
            try {
                // Gives the log-writing and toast threads two seconds; System.exit(10) runs only
                // if the process is still alive after killProcess.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
