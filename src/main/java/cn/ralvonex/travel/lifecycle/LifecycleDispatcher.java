/*
 * Process-wide registry that passes foreground and background events to its listeners in the order
 * they were registered.
 */
package cn.ralvonex.travel.lifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifecycleDispatcher {
    private final List listeners;
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static LifecycleDispatcher instance = new LifecycleDispatcher();

    private LifecycleDispatcher() {
        this.listeners = new ArrayList();
    }

    public static LifecycleDispatcher getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        // Duplicates are detected with equals and skipped, so adding a listener twice still
        // delivers each event once.
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void notifyForeground() {
        // Only ForegroundListener instances are called; plain Listener objects are kept but
        // ignored. Adding or removing listeners from inside a callback would break the ArrayList
        // iterator.
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            Listener listener = (Listener)iterator.next();
            if(listener instanceof ForegroundListener) {
                ((ForegroundListener)listener).onForeground();
            }
        }

    }

    public void notifyBackground() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            Listener listener = (Listener)iterator.next();
            if(listener instanceof ForegroundListener) {
                ((ForegroundListener)listener).onBackground();
            }
        }

    }
}
