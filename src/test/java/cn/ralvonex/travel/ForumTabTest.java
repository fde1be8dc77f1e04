/*
 * Drives the Forum tab against a StubServer on port 18080 and checks exactly which URL each opened
 * web view loads. The tap helper clicks a list position and returns the screen that click starts,
 * so tests read the web view from that screen. Covered are paging hot articles to the end, the
 * boards screen and one board, and the first article. The last test logs in, then checks the
 * session cookie on the loaded page and that a followed forum link is loaded with the same query
 * parameter added.
 */
package cn.ralvonex.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ralvonex.travel.model.ArticleBo;
import cn.ralvonex.travel.pulltorefresh.PullToRefreshListView;
import cn.ralvonex.travel.ui.TravelModuleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The Forum tab: hot articles paged to the end, the boards list, an article or a board opened in the web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class ForumTabTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity forum() throws Exception {
        return Start.tab(2);
    }

    /** Taps the item at a position of a list and launches the screen that it starts. */
    private static Activity tap(Activity activity, AdapterView<?> list, int position) throws Exception {
        // A null view is enough here: the click listener gets the position and the id the adapter
        // reports for it.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        return Start.next(activity);
    }

    @Test
    public void hotArticlesPageToTheEnd() throws Exception {
        Activity tab = forum();
        PullToRefreshListView list = tab.findViewById(R.id.pull_refresh_list);
        ListView rows = list.getRefreshableView();
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Counts leave out headers and are taken before each pull. The string therefore
            // records 20 before any pull, 27 after the first pull and 27 after the second; the
            // third pull's result is only seen through the toast.
            counts.append(rows.getCount() - rows.getHeaderViewsCount()).append(' ');
            Start.pullUpAtTheEnd(list);
        }
        // 27 articles on the server, 20 a page: the third pull finds no more
        assertEquals("20 27 27 ", counts.toString());
        assertEquals(tab.getString(R.string.page_noData), Start.toast());
    }

    @Test
    public void theBoardsListShowsEachGroupsBoardsAndOpensOne() throws Exception {
        Activity tab = forum();
        Activity boards = Start.press(tab, R.id.forum_cateogry_more);
        // The boards screen lists the region group and its boards, then the theme group.
        assertTrue(boards instanceof TravelModuleActivity);
        assertTrue(Start.texts(boards).contains("[地区版块] [北京游] [上海游] [浙江游] [四川游] [云南游] [主题版块] [自驾游]"));
        Activity page = tap(boards, (ListView) boards.findViewById(R.id.common_listview), 6);
        // Opening a board loads its forum page in the web view, with the same query parameter as
        // the article pages.
        assertEquals("http://bbs.forum.example/m/list-1462-1.shtml?f=at",
                shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
    }

    @Test
    public void anArticleOpensTheWebViewWithItsUrl() throws Exception {
        Activity tab = forum();
        ListView rows = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        ArticleBo article = (ArticleBo) rows.getItemAtPosition(first);
        Activity page = tap(tab, rows, first);
        // The expected URL is built from the first article's own category and note ids, so the
        // check holds for whichever article the server lists first.
        assertEquals("http://bbs.forum.example/m/post-" + article.getCategoryId() + "-" + article.getNoteId() + "-1.shtml?f=at",
                shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
    }

    @Test
    public void aLoggedInUsersForumPageCarriesTheCookieAndFollowedLinksTheMobileParameter() throws Exception {
        Activity tab = forum();
        Start.login(tab);
        Activity page = tap(tab, (AdapterView<?>) tab.findViewById(R.id.forum_cateogry_gridview), 0);
        WebView web = page.findViewById(R.id.web_webView);
        // The cookie is looked up for the exact URL that was loaded, and it must carry the
        // logged-in user's uid.
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl()).contains("uid=1001"));
        // Calling the client directly acts as a tap on a link inside the page; the page then loads
        // that link with the query parameter appended.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bbs.forum.example/m/post-1453-5010-1.shtml");
        assertEquals("http://bbs.forum.example/m/post-1453-5010-1.shtml?f=at", shadowOf(web).getLastLoadedUrl());
    }
}
