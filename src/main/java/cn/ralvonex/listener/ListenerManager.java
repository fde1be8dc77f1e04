/*
 * Process-wide registry that sends events to listeners according to which interface they
 * implement. Callers add and remove listeners. Each dispatch method walks all registered listeners
 * and calls only those that implement the matching interface, so one object implementing several
 * interfaces receives each kind of event.
 */
package cn.ralvonex.listener;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件监听器管理类。
 */
public class ListenerManager {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * creating two instances.
     */
    private static ListenerManager instance = null;
    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot. Listeners added or removed
     * during a dispatch take effect from the next dispatch, and no ConcurrentModificationException
     * arises.
     */
    private final List listeners = new CopyOnWriteArrayList();


    private ListenerManager() {
    }


    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void dispatchPage(int page) {
        for (Object listener : listeners) {
            if (listener instanceof PageListener) {
                ((PageListener) listener).onPage(page);
            }
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatchTitle(String title) {
        for (Object listener : listeners) {
            if (listener instanceof TitleListener) {
                ((TitleListener) listener).onTitle(title);
            }
        }
    }

    public void dispatchMainThread() {
        // When called off the main thread, it returns without notifying any listener.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isMainThread) {
            return;
        }
        for (Object listener : listeners) {
            if (listener instanceof MainThreadListener) {
                ((MainThreadListener) listener).onMainThread();
            }
        }
    }

    public void dispatchCount(int count) {
        for (Object listener : listeners) {
            if (listener instanceof CountListener) {
                ((CountListener) listener).onCount(count);
            }
        }
    }

    public void addListener(Listener listener) {
        // A listener that equals one already registered is not added a second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
