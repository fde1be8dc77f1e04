/*
 * Exercises the reader views with hand-built touch streams and content. fingers builds one
 * MotionEvent, twoFingers strings such events into a full two-finger gesture following the given
 * spans, and fling sends a 60 ms one-finger drag. The list tests check that spread and pinch step
 * the stored note font size when zoomfont is on, and that a fling low on the screen reaches the
 * swipe callbacks while one near the top does not. The layout tests cover loading a floor's
 * picture from a local file and restyling a reused layout.
 */
package cn.ralvonex.note.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.config.AppSettings;
import cn.ralvonex.config.SettingsProvider;
import cn.ralvonex.model.Reply;
import cn.ralvonex.note.NoteImageLoader;
import cn.ralvonex.note.image.ImageSize;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader views: pinch zoom and swipes over NoteListView, and a floor's picture in NoteLayoutView. */
@RunWith(RobolectricTestRunner.class)
public class NoteViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Fingers on y=200, centred on x=160, the span apart; the first {@code count} of two are down. */
    private static MotionEvent fingers(long time, int action, int count, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits span/2 left of x=160 and pointer 1 sits span/2 right, so the gap
            // between them is exactly span. A span of 200 puts them at 60 and 260.
            coords[i].x = i == 0 ? 160 - span / 2 : 160 + span / 2;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Puts two fingers down the first span apart, moves them through the spans, and lifts them. */
    private static void twoFingers(View view, float... spans) {
        // Pointer index 1 is shifted into the action's index bits, so the POINTER_DOWN and
        // POINTER_UP below name the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        float last = spans[spans.length - 1];
        long t = 0;
        // The stream is DOWN with one finger, POINTER_DOWN, one MOVE per span, POINTER_UP and UP,
        // each 20 ms after the last. For three spans that is seven events from 0 to 120 ms.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, spans[0]));
        view.dispatchTouchEvent(fingers(t += 20, MotionEvent.ACTION_POINTER_DOWN | second, 2, spans[0]));
        for (float span : spans) {
            view.dispatchTouchEvent(fingers(t += 20, MotionEvent.ACTION_MOVE, 2, span));
        }
        view.dispatchTouchEvent(fingers(t += 20, MotionEvent.ACTION_POINTER_UP | second, 2, last));
        view.dispatchTouchEvent(fingers(t + 20, MotionEvent.ACTION_UP, 1, last));
    }

    private static void fling(View view, float fromX, float toX, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // One move at the halfway point, then the lift 30 ms later, so the drag covers fromX to
        // toX in 60 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void spreadAndPinchOverTheListStepTheNoteFontSizeWhenZoomIsOn() {
        SettingsProvider.setSetting(context, "zoomfont", "true");
        SettingsProvider.setSetting(context, "notefontsize", "16");
        AppSettings settings = SettingsProvider.getSettings(context);
        NoteListView list = new NoteListView(context, null);

        // Widening from 200 to 300 px ends with the size at 18, two above the 16 set earlier.
        // Narrowing back returns it to 16.
        twoFingers(list, 200, 250, 300);
        assertEquals(18, settings.getNoteFontSize());
        twoFingers(list, 300, 250, 200);
        assertEquals(16, settings.getNoteFontSize());
    }

    @Test
    public void aFlingOverTheLowerHalfCallsOnSwipeRightOrLeft() {
        final List<String> swipes = new ArrayList<String>();
        NoteListView list = new NoteListView(context, null);
        list.setLeftRightGestureHelper(new LeftRightGestureHelper(context) {
            @Override
            public boolean onSwipeRight(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                return swipes.add("right");
            }

            @Override
            public boolean onSwipeLeft(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                return swipes.add("left");
            }
        });
        // 90% of the screen height lies in its lower half. The third fling at y=10 is near the top
        // and must add nothing, so the list ends with exactly two entries.
        float y = context.getResources().getDisplayMetrics().heightPixels * 0.9f;

        // A left-to-right drag from 20 to 300 counts as a right swipe, and the reverse as a left
        // one.
        fling(list, 20, 300, y);
        fling(list, 300, 20, y);
        fling(list, 20, 300, 10);
        assertEquals(Arrays.asList("right", "left"), swipes);
    }

    @Test
    public void aFloorsPictureIsShownFromItsDownloadedCopy() throws Exception {
        File root = context.getExternalFilesDir(null);
        // The copy sits under the external files root at pics/forum plus the image URL's path
        // after the loader's base. The final check expects the loader to report this file's URI.
        File copy = new File(root, "pics/forum/5004/1.png");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<String> loaded = new ArrayList<String>();
        NoteImageLoader loader = new NoteImageLoader(null, null, ImageLoader.getInstance(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loaded.add(imageUri);
            }
        }, "http://localhost:18080/img", "pics/forum", root.getPath());
        Reply floor = new Reply();
        floor.readJson(new JSONObject().put("author", "xiaoyu")
                .put("content", "南门的机位\n[imgstart]http://localhost:18080/img/5004/1.png[imgend]"));

        NoteLayoutView layout = new NoteLayoutView(context);
        layout.showContent(loader, new NoteEditText(context, null), floor, null, null, null, ImageSize.SMALL, 16, 0, 0);
        // Polls at most 250 times at 20 ms each, about 5 s. Each pass idles the main looper so
        // that results posted back to the main thread reach the listener.
        for (int i = 0; i < 250 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(Uri.fromFile(copy).toString()), loaded);
        ImageView picture = (ImageView) layout.getChildAt(2);
        // A width of 8 shows the view holds the 8×8 PNG written above.
        assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFloorShownAgainWithOtherTextTakesTheNewFontSizeAndColour() throws Exception {
        NoteLayoutView layout = new NoteLayoutView(context);
        NoteEditText style = new NoteEditText(context, null);
        Reply floor = new Reply();
        floor.readJson(new JSONObject().put("author", "xiaoyu").put("content", "南门的机位"));
        layout.showContent(null, style, floor, null, null, null, ImageSize.SMALL, 16, 0xff000000, 0);
        floor.readJson(new JSONObject().put("author", "traveler").put("content", "北门人少"));
        // The same layout and NoteEditText are shown a second time, with new text, size 20 and
        // another colour.
        layout.showContent(null, style, floor, null, null, null, ImageSize.SMALL, 20, 0xff333333, 0);

        TextView text = (TextView) layout.getChildAt(0);
        assertEquals("北门人少", text.getText().toString());
        // getTextSize returns pixels, so size 20 is expected scaled by scaledDensity, within 0.01.
        assertEquals(20 * context.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertEquals(0xff333333, text.getCurrentTextColor());
    }
}
