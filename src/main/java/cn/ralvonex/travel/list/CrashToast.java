/*
 * A thread that shows the crash tip toast while the crashing thread sleeps.
 */
package cn.ralvonex.travel.list;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import cn.ralvonex.travel.R;

/**
 * 显示崩溃提示
 */
class CrashToast extends Thread {
    final CrashHandler handler;

    CrashToast(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread; prepare creates one and loop runs it,
        // blocking until the process is killed.
        Looper.prepare();
        Toast toast = Toast.makeText(handler.context, R.string.app_crash_tips, Toast.LENGTH_LONG);
        // Replaces the LENGTH_LONG given to makeText with 8 * 1000.
        toast.setDuration(8 * 1000);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        try {
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Looper.loop();
    }
}
