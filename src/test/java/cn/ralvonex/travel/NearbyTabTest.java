/*
 * Drives the Nearby tab against a StubServer on port 18080. nearbyTab() sets the order most tests
 * depend on. It runs the InitService start the application queued, so cities are stored, then
 * gives a location, then opens tab 1. The test that picks a city first swaps the last two steps.
 * The city picker's choice comes back through returnTo, which feeds the picker's result to the
 * Nearby tab by hand. West Lake's details, reached through spotDetail, lead on to nearby spots and
 * hotels, the map's navigation chooser and saving a photo, which needs the nested ImageDecoder
 * shadow.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvonex.travel.model.CityInfo;
import cn.ralvonex.travel.model.IndexedItemBo;
import cn.ralvonex.travel.model.TravelPoi;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.ui.MapActivity;
import cn.ralvonex.travel.ui.TravelSpotDetailActivity;
import cn.ralvonex.travel.ui.WebViewActivity;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import stubserver.StubServer;

/** The Nearby tab: the fix's city, notes and spots, the city picker, spot details, search, map and photos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class NearbyTabTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The start: InitService saves the cities, a fix arrives, and the Nearby tab opens. */
    private static Activity nearbyTab() throws Exception {
        // The application queued InitService when it started; handleIntent on a built
        // IntentService runs that work here, so the cities exist before the tab or picker needs
        // them.
        Intent init = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(InitService.class, init).handleIntent();
        Start.giveLocationFix(RuntimeEnvironment.getApplication());
        return Start.tab(1);
    }

    private static String cityAt(ListView list, int position) {
        // Picker rows wrap each CityInfo in an IndexedItemBo, so the name is two casts away; a row
        // of any other type throws ClassCastException.
        return ((CityInfo) ((IndexedItemBo) list.getItemAtPosition(position)).getValue()).getName();
    }

    @Test
    public void theFixsCityAndItsSpotsNearestFirst() throws Exception {
        Activity nearby = nearbyTab();
        nearby.findViewById(R.id.thirdtab).performClick();
        Start.idle();
        String texts = Start.texts(nearby);
        // The texts begin with a space, so startsWith checks that the first text is the located
        // city's title, 杭州周边.
        assertTrue(texts.startsWith(" [杭州周边]"));
        // Spots come nearest first: 1771m, then 5026m, then 8303m; West Lake also shows its deal
        // count.
        assertTrue(texts.contains("[西湖] [西湖区] [1771m] [4优惠] [灵隐寺] [西湖区] [5026m] [西溪湿地] [西湖区] [8303m]"));
    }

    @Test
    public void theNotesTabAfterLeavingItAndComingBackShowsThePostsOnce() throws Exception {
        Activity nearby = nearbyTab();
        // Switching to the second and third tabs and back to the first reloads the notes; a count
        // of 5 shows the posts are not added a second time.
        nearby.findViewById(R.id.secondtab).performClick();
        nearby.findViewById(R.id.thirdtab).performClick();
        nearby.findViewById(R.id.firsttab).performClick();
        Start.idle();
        ListView notes = ((PullToRefreshListView) nearby.findViewById(R.id.list)).getRefreshableView();
        assertEquals(5, notes.getCount() - notes.getHeaderViewsCount());
    }

    /** Hands the picker's result back to the Nearby tab that started it. */
    private static void returnTo(Activity nearby, Activity picker) throws InterruptedException {
        // The picker must have finished itself. Its own intent is passed as the request, with its
        // result code and data, and Start.idle lets the tab reload for the new city.
        assertTrue(picker.isFinishing());
        shadowOf(nearby).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Start.idle();
    }

    @Test
    public void theCityPickerSearchesPicksAndGoesBackToTheLocatedCity() throws Exception {
        Activity nearby = nearbyTab();
        Activity picker = Start.press(nearby, R.id.citytitle);
        ((EditText) picker.findViewById(R.id.search_edit)).setText("丽");
        Start.idle();
        ListView found = picker.findViewById(R.id.search_list);
        assertEquals(1, found.getCount());
        assertEquals("丽江", cityAt(found, 0));
        found.performItemClick(null, 0, 0);
        returnTo(nearby, picker);
        assertTrue(Start.texts(nearby).startsWith(" [丽江周边]"));
        // The notes follow the chosen city, shown here by its guide post.
        assertTrue(Start.texts(nearby).contains("[玉龙雪山一日游攻略]"));

        picker = Start.press(nearby, R.id.citytitle);
        TextView located = picker.findViewById(R.id.locate_city);
        // The picker's header keeps the located city, so tapping it brings back 杭州 even after 丽江
        // was chosen.
        assertEquals("定位城市：杭州", located.getText().toString());
        located.performClick();
        returnTo(nearby, picker);
        assertTrue(Start.texts(nearby).startsWith(" [杭州周边]"));
        assertTrue(Start.texts(nearby).contains("[西湖一日游攻略]"));
    }

    @Test
    public void aCityPickedBeforeTheFixStaysWhenTheFixArrives() throws Exception {
        Intent init = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(InitService.class, init).handleIntent();
        Activity nearby = Start.tab(1);
        Activity picker = Start.press(nearby, R.id.citytitle);
        ((EditText) picker.findViewById(R.id.search_edit)).setText("丽");
        Start.idle();
        ((ListView) picker.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
        returnTo(nearby, picker);
        // The location arrives only after 丽江 was picked. The title must stay 丽江 and the pager must
        // still have its 3 pages.
        Start.giveLocationFix(RuntimeEnvironment.getApplication());
        Start.idle();
        assertTrue(Start.texts(nearby).startsWith(" [丽江周边]"));
        assertEquals(3, ((ViewPager) nearby.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void theSideBarsLetterPutsItsFirstCityAtTheTop() throws Exception {
        Activity picker = Start.press(nearbyTab(), R.id.citytitle);
        View sideBar = picker.findViewById(R.id.sidebar);
        // "L" is the 15th of the bar's 29 letters
        float y = sideBar.getHeight() * 14.5f / 29;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Idles the main looper so work the touch posted runs before the hint and the list are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L", ((TextView) picker.findViewById(R.id.sectionHint)).getText().toString());
        ListView cities = picker.findViewById(R.id.list);
        // The list's first visible row must be the first city under L.
        assertEquals("乐山", cityAt(cities, cities.getFirstVisiblePosition()));
    }

    /** West Lake's details, opened from the spots tab. */
    private static Activity spotDetail() throws Exception {
        Activity nearby = nearbyTab();
        nearby.findViewById(R.id.thirdtab).performClick();
        Start.idle();
        ((PullToRefreshListView) nearby.findViewById(R.id.fm_nearbylist_list)).getRefreshableView().performItemClick(null, 1, 0);
        Activity detail = Start.next(nearby);
        assertTrue(Start.texts(detail).startsWith(" [西湖]"));
        return detail;
    }

    @Test
    public void aSpotsNearbySpotsAndHotelsShowTheirDistances() throws Exception {
        Activity detail = spotDetail();
        Activity around = Start.press(detail, R.id.nearby);
        // Distances here are measured from West Lake, so 灵隐寺 shows 4704m instead of the 5026m in
        // the tab's list.
        assertTrue(Start.texts(around).contains("[灵隐寺] [西湖区] [4704m] [西溪湿地]"));
        // The second tab switches the same screen to hotels, each with stars, score, lowest price
        // and distance.
        around.findViewById(R.id.same_style).performClick();
        assertTrue(Start.texts(around).contains(
                "[杭州快捷酒店] [2星级    4.2分] [168元起] [3054m] [杭州国际大酒店] [5星级    4.7分] [688元起] [3973m]"));
    }

    @Test
    public void theMapsNavigationChooserHandsThePlaceToTheChosenApp() throws Exception {
        Activity detail = spotDetail();
        // A maps app is registered with a filter for VIEW on geo URIs, so the chooser dialog lists
        // exactly one app.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Maps");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(maps, geo);

        Activity map = Start.press(detail, R.id.spot_text);
        assertTrue(map instanceof MapActivity);
        map.findViewById(R.id.locate).performClick();
        GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        assertEquals(1, apps.getCount());
        apps.performItemClick(null, 0, 0);
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals("com.example.maps", nav.getPackage());
        // The intent is pinned to the chosen package. Its geo URI gives the spot's coordinates as
        // both the point and the query, with the spot's name URI-encoded in brackets.
        assertEquals("geo:30.2431,120.15?q=30.2431,120.15(" + Uri.encode("西湖") + ")", nav.getDataString());
    }

    /** Robolectric's legacy ImageDecoder shadow opens a file only in SDK 30's form; SDK 31 on also pass its length. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoderShadow extends ShadowImageDecoder {
        /**
         * Replaces the native create that takes a descriptor and a length. The length and the
         * animation flag are ignored, and the file is read as a stream through the inherited
         * stream decoder with an 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    /**
     * This shadow is added for this test alone, on top of the class's TabHostShadow.
     */
    @Test
    @Config(shadows = FileImageDecoderShadow.class)
    public void savingAPhotoPutsItInTheGallery() throws Exception {
        Activity detail = spotDetail();
        Activity photos = Start.press(detail, R.id.img_content);
        // The photo viewer shows the spot's name, a save button and the first of two photos.
        assertTrue(Start.texts(photos).contains("[西湖] [保存] [1/2]"));
        photos.findViewById(R.id.view_topbar_merchant_favorite).performClick();
        Start.idle();
        // The toast names the saved file. The last insert into the content resolver must go to
        // external images with the same display name.
        assertEquals("图片已保存：/photo.png", Start.toast());
        List<InsertStatement> inserts = shadowOf(photos.getContentResolver()).getInsertStatements();
        // Taking the last insert checks this save no matter how many inserts came before it.
        InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("/photo.png", saved.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void placeAndPostSearch() throws Exception {
        Activity search = Start.press(nearbyTab(), R.id.nearby_search);
        ((EditText) search.findViewById(R.id.edit_search)).setText("丽江");
        search.findViewById(R.id.search_button).performClick();
        Start.idle();
        // One search for 丽江 fills both a place list, with city and spot sections, and a post list.
        assertTrue(Start.texts(search).contains("[城市] [丽江] [景点] [丽江]"));
        ListView places = search.findViewById(R.id.place_list);
        assertEquals(3, places.getCount());
        // Position 2 of the three place rows opens spot details for 丽江古城, passed as a TravelPoi
        // under constant_data.
        places.performItemClick(null, 2, 0);
        Intent spot = shadowOf(search).getNextStartedActivity();
        assertEquals(TravelSpotDetailActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("丽江古城", ((TravelPoi) spot.getSerializableExtra("constant_data")).getName());

        assertTrue(Start.texts(search).contains("[玉龙雪山一日游攻略]"));
        ((ListView) search.findViewById(R.id.post_list)).performItemClick(null, 0, 0);
        Intent post = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("http://bbs.forum.example/m/post-1455-5027-1.shtml?f=at", post.getStringExtra("constant_webview_url"));
    }
}
