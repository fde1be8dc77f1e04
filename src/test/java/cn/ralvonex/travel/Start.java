package cn.ralvonex.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ralvonex.facade.task.LoginTask;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The program's start under Robolectric, its host here: starts the stand-in server, launches the
 * manifest's launcher activity, runs the clock past the splash, and prints what each screen it
 * reaches shows, down to the main tabs. Run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block even when a screen throws, so port 18080 is
        // freed for the next run.
        StubServer server = StubServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The fix is given before anything launches, so the first screens already have a
            // position.
            giveLocationFix(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Follows the chain of started screens. The loop ends when a screen starts none, or at
            // MainActivity.
            while (intent != null) {
                Activity activity = launch(intent);
                if (activity instanceof MainActivity) {
                    List<Intent> tabs = tabIntents((MainActivity) activity);
                    // Only the first three tabs are launched directly; the Mine tab is handled
                    // below.
                    for (Intent tab : tabs.subList(0, 3)) {
                        launch(tab);
                    }
                    // Mine: the tab asks for login first while nobody is logged in
                    ((MainActivity) activity).getTabWidget().getChildAt(3).performClick();
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    // If Mine started the login screen, that screen is shown; otherwise the tab's
                    // own intent is launched.
                    launch(next != null ? next : tabs.get(3));
                    break;
                }
                if (activity instanceof GuideActivity) {
                    clickEnter(activity);
                } else {
                    // Moves the paused main-looper clock 2 s ahead, so posts delayed by up to that
                    // long run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** The device's position: West Lake, Hangzhou. */
    static void giveLocationFix(Context context) {
        Bundle extras = new Bundle();
        extras.putString("city", "杭州");
        extras.putString("province", "浙江");
        giveLocationFix(context, extras);
    }

    /** A fix at West Lake whose extras carry the place names that the locator found, if any. */
    static void giveLocationFix(Context context, Bundle extras) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // This point is not the 西湖 spot's own 30.2431,120.15, which is why the spots tab shows
        // 1771m to it.
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1490);
        fix.setTime(System.currentTimeMillis());
        fix.setExtras(extras);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The Intent that MainActivity gives each tab: Robolectric's TabHost runs no intent content. */
    static List<Intent> tabIntents(MainActivity main) {
        List<Intent> intents = new ArrayList<>();
        TabHost tabs = main.getTabHost();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            // A tab's spec can be read only while that tab is current. The loop visits each tab in
            // turn, then goes back to tab 0.
            tabs.setCurrentTab(i);
            // A tab with no spec gets a null entry, so list indexes still match tab positions.
            intents.add(shadowOf(tabs).getCurrentTabSpec() == null ? null
                    : shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
        }
        tabs.setCurrentTab(0);
        return intents;
    }

    /** Starts MainActivity and launches its tab at the index, as the tab bar would. */
    static Activity tab(int index) throws Exception {
        // Every call builds a new MainActivity.
        return launch(tabIntents(Robolectric.buildActivity(MainActivity.class).setup().get()).get(index));
    }

    /** Swipes to the guide's last page and presses its enter button. */
    static void clickEnter(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // false skips the smooth scroll, so the last page is current at once. The idle then lets
        // its views settle.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById would return the first view with this id even if it is hidden. Only a
        // visible one is pressed here.
        View enter = findVisible(guide.getWindow().getDecorView(), R.id.enter_button);
        enter.performClick();
    }

    private static View findVisible(View view, int id) {
        // The walk is depth-first and the first visible match wins. Unlike find, it still descends
        // into hidden groups.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisible(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity launch(Intent intent) throws Exception {
        // The intent must name its component, or getComponent returns null and this throws. The
        // class must also be an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(); // let the screen's first loads from the server arrive
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts(activity));
        return activity;
    }

    /** Launches the screen that the activity started last. */
    static Activity next(Activity activity) throws Exception {
        return launch(shadowOf(activity).getNextStartedActivity());
    }

    /** Presses the view and launches the screen it starts. */
    static Activity press(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        return next(screen);
    }

    /** Logs traveler in, as the login screen's task does. */
    static void login(Activity activity) throws Exception {
        new LoginTask(activity, new TravelPreferencesImpl(activity), "traveler", "travel123", null, null, null).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the loads on their worker threads answer (2 s). */
    static void idle() throws InterruptedException {
        // Always waits the full 2 s, because the condition is never true.
        await(20, () -> false);
    }

    /** Runs the main looper until a task's answer from the server has arrived (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        await(100, done);
    }

    private static void await(int tenths, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one already true returns without idling
        // at all.
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the app's latest toast (its own view). */
    static String toast() {
        // Reads the message view of the app's own toast layout, so this throws if no toast was
        // shown or the toast has no such view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(cn.ralvonex.R.id.message)).getText().toString();
    }

    /** Taps the visible text under root as a finger would: its clickable view, or its list row. */
    static void tap(View root, String text) {
        // Walks up from the text's view. If the text is not shown, find returns null and the first
        // check throws a NullPointerException.
        for (View v = find(root, text); ; v = (View) v.getParent()) {
            // Whichever comes first going up wins: a view with a click listener, or a row directly
            // under an AdapterView.
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped whole.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drag over the list, from one height to another. */
    static void drag(PullToRefreshListView list, float from, float to) {
        // All four events share down time t and step 10 ms apart. The midpoint move gives the list
        // more than one move to track.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Scrolls to the list's end and pulls up there, for its next page. */
    static void pullUpAtTheEnd(PullToRefreshListView list) throws InterruptedException {
        // Selecting the last row puts the list at its end before the pull.
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging from y 500 to 100 moves upward, which is a pull up.
        drag(list, 500, 100);
        // Waits up to 10 s for the next page's load to finish.
        await(() -> !list.isRefreshing());
    }

    /** The texts of the screen's visible views. */
    static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Invisible and gone views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Each text is appended as " [text]", so a non-empty result
        // starts with a space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
