/*
 * Drives MainActivity's discover tab through Robolectric: each test logs in, builds the activity,
 * opens the tab with r_lay_03 and works on the category pages through helpers. page finds a
 * category's fragment by its ViewPager tag, list waits until that page's rows have loaded, row
 * scrolls to an article and returns its view, pull fakes drag gestures and network switches
 * connectivity off and back on. The controller, main and saved fields are shared by these helpers.
 * The tests check paging, refresh, the banner, read and like counts, and failed loads.
 */
package com.solvero.jiaxiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.activity.LoginActivity;
import com.solvero.jiaxiao.activity.MainActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The discover tab: categories, article lists with paging, the banner, reading and liking articles. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    /**
     * Built fresh in setUp for every test, and paused, resumed or destroyed by some tests.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Holds the active network captured when it is switched off, so it can be put back; switching
     * on before any switch-off sets null.
     */
    private NetworkInfo saved;

    @Before
    public void setUp() {
        // Logging in before the activity is built makes the tab start in the logged-in state.
        TestSupport.login("13800000001", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** A category page, kept by the discover tab's own fragment manager. */
    private View page(int tab) {
        for (android.support.v4.app.Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            if (!(tabs instanceof DiscoverFragment)) continue;
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // pages; null means the page has not been created yet.
            android.support.v4.app.Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
            return page == null ? null : page.getView();
        }
        return null;
    }

    /** The shown article list of this category tab, once loaded. */
    private ListView list(int tab) {
        // Waits for more than one item because the first tab's list also holds the banner header,
        // so a count of 1 still means no articles.
        TestSupport.waitFor(() -> page(tab) != null && page(tab).findViewById(R.id.recycler_view).isShown()
                && ((ListView) page(tab).findViewById(R.id.recycler_view)).getCount() > 1);
        return (ListView) page(tab).findViewById(R.id.recycler_view);
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved only when switching off, so the later switch-on restores that same network.
        if (!on) saved = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? saved : null);
    }

    /** The shown row of this article position (the first tab's rows come after the banner header). */
    private View row(ListView list, int position) {
        list.setSelection(position);
        // Idling the main looper lets the scroll and layout finish before the child views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Converts the adapter position into a child index, for example position 19 with one
        // header and the first visible position at 15 gives child 5.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag on the pull-to-refresh layout around the list: down refreshes, up loads more. */
    private void pull(ListView list, boolean down) {
        // The list's parent is the pull-to-refresh layout that reads the gesture.
        View layout = (View) list.getParent();
        // Down drags from y 300 to 600 to refresh; up drags from 300 to 0 to load more, with a
        // midway move at 450 or 150 so the layout sees the drag progress.
        float from = 300, to = down ? 600 : 0;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void discoverShowsCategoriesPagedArticlesAndBanner() {
        main.findViewById(R.id.r_lay_03).performClick();
        ListView all = list(0);
        String screen = TestSupport.screen(main);
        assertTrue(screen.contains("全部\n学车技巧\n考试政策\n用车常识\n"));
        assertTrue(screen.contains("新规：科目一考试有变化"));
        // One item is subtracted for the banner header, so the first page holds 20 articles.
        assertEquals(20, all.getAdapter().getCount() - 1);
        main.findViewById(R.id.r_lay_01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.r_lay_03).performClick();
        // The same ListView comes back after switching to another tab and back, so the page was
        // kept and not rebuilt.
        assertEquals(all, list(0));

        ViewGroup gallery = (ViewGroup) all.findViewById(R.id.adgallery);
        gallery.getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        // Tapping the first banner image opens a WebViewActivity whose url ends in the banner page
        // path.
        assertTrue(banner.getStringExtra("url").endsWith("files/discover-1.html"));

        row(all, 19);
        pull(all, false);
        // Loading more at row 19, the last of the first page, brings the total to 22, so the
        // second page adds two articles.
        TestSupport.waitFor(() -> all.getAdapter().getCount() - 1 == 22);
        row(all, 21);
        pull(all, false);
        // Loading more again at row 21 finds nothing left and shows the no-more-data text.
        TestSupport.waitFor(() -> TestSupport.screen(main).contains("没有更多数据了"));

        row(all, 0);
        pull(all, true);
        TestSupport.waitFor(() -> TestSupport.screen(main).contains("刷新成功"));
        // A refresh from the top resets the list back to a single page of 20.
        assertEquals(20, all.getAdapter().getCount() - 1);

        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.category_strip)).getChildAt(0);
        // Child 1 of the strip is the second category, shown on screen as 学车技巧.
        strip.getChildAt(1).performClick();
        ListView skills = list(1);
        // This category's list has no banner header, so all 9 items are articles.
        assertEquals(9, skills.getCount());
        assertEquals(View.INVISIBLE, row(skills, 0).findViewById(R.id.discover_consult).getVisibility());
    }

    @Test
    public void tappingAnArticleCountsTheReadAndOpensItsPage() {
        main.findViewById(R.id.r_lay_03).performClick();
        View first = row(list(0), 0);
        int hits = Integer.parseInt(text(first, R.id.discover_list_read_txtnum));
        // Tapping the article body opens its page and sends a read that raises the shown count by
        // one.
        first.findViewById(R.id.discover_lay).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("files/article-22.html"));
        TestSupport.waitFor(() -> text(first, R.id.discover_list_read_txtnum).equals("" + (hits + 1)));

        ListView before = list(0);
        controller.pause().resume();
        // Pause and resume rebuilds the page, so the wait is for a new ListView instance; the
        // raised count then comes back from the reload.
        TestSupport.waitFor(() -> list(0) != before);
        assertEquals("" + (hits + 1), text(row(list(0), 0), R.id.discover_list_read_txtnum));
    }

    @Test
    public void likeAndUnlikeFollowTheIconAndCountAndStayAfterReload() {
        main.findViewById(R.id.r_lay_03).performClick();
        ListView all = list(0);
        View first = row(all, 0);
        int loves = Integer.parseInt(text(first, R.id.discover_list_coll_txtnum));
        // The icon's tag tells its state: faxian_19 for not liked, faxian_16 for liked.
        assertEquals(R.drawable.faxian_19, first.findViewById(R.id.discover_list_read_img).getTag());
        first.findViewById(R.id.discover_list_read_lin).performClick();
        TestSupport.waitFor(() -> text(first, R.id.discover_list_coll_txtnum).equals("" + (loves + 1)));
        assertEquals(R.drawable.faxian_16, first.findViewById(R.id.discover_list_read_img).getTag());
        assertEquals("点赞成功 ...", ShadowToast.getTextOfLatestToast());

        // A refresh reloads the rows, so the like count and icon below come from the reload and
        // not from the earlier click.
        pull(all, true);
        TestSupport.waitFor(() -> TestSupport.screen(main).contains("刷新成功"));
        View again = row(all, 0);
        assertEquals("" + (loves + 1), text(again, R.id.discover_list_coll_txtnum));
        assertEquals(R.drawable.faxian_16, again.findViewById(R.id.discover_list_read_img).getTag());
        // A second tap on a liked article removes the like, and the count and icon go back.
        again.findViewById(R.id.discover_list_read_lin).performClick();
        TestSupport.waitFor(() -> text(again, R.id.discover_list_coll_txtnum).equals("" + loves));
        assertEquals(R.drawable.faxian_19, again.findViewById(R.id.discover_list_read_img).getTag());
        assertEquals("已取消点赞 ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutLikeAsksForLoginWhileAReadStillCounts() {
        main.findViewById(R.id.r_lay_03).performClick();
        View first = row(list(0), 0);
        int hits = Integer.parseInt(text(first, R.id.discover_list_read_txtnum));
        // Logged out only after the rows have loaded, so the like tap meets the logged-out state.
        TestSupport.loggedOut();
        first.findViewById(R.id.discover_list_read_lin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录...", ShadowToast.getTextOfLatestToast());
        // Reading does not need a login and still raises the count.
        first.findViewById(R.id.discover_lay).performClick();
        TestSupport.waitFor(() -> text(first, R.id.discover_list_read_txtnum).equals("" + (hits + 1)));
    }

    @Test
    public void aLikeAnsweredAfterARefreshShortenedTheListStillCounts() {
        main.findViewById(R.id.r_lay_03).performClick();
        ListView all = list(0);
        row(all, 19);
        pull(all, false);
        TestSupport.waitFor(() -> all.getAdapter().getCount() - 1 == 22);
        View last = row(all, 21);
        int loves = Integer.parseInt(text(last, R.id.discover_list_coll_txtnum));
        row(all, 0);
        // The refresh and the like are both sent inside repliesAfter; as the test name says, the
        // like is answered after the refresh has cut the list back to 20, so row 21 is no longer
        // in the adapter.
        TestSupport.repliesAfter(() -> {
            pull(all, true);
            last.findViewById(R.id.discover_list_read_lin).performClick();
        });
        assertEquals(20, all.getAdapter().getCount() - 1);
        assertEquals("点赞成功 ...", ShadowToast.getTextOfLatestToast());
        // The held row view for position 21 still shows the new count.
        assertEquals("" + (loves + 1), text(last, R.id.discover_list_coll_txtnum));
        row(all, 19);
        pull(all, false);
        // Loading the second page again brings row 21 back, and tapping it now removes the like,
        // so the earlier like was kept.
        TestSupport.waitFor(() -> all.getAdapter().getCount() - 1 == 22);
        View again = row(all, 21);
        again.findViewById(R.id.discover_list_read_lin).performClick();
        TestSupport.waitFor(() -> text(again, R.id.discover_list_coll_txtnum).equals("" + loves));
    }

    @Test
    public void discoverLeftBeforeItsReplyTakesItQuietly() {
        TestSupport.repliesAfter(() -> {
            main.findViewById(R.id.r_lay_03).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is destroyed before the reply comes; the test passes if that late reply
            // throws nothing.
            controller.pause().stop().destroy();
        });
    }

    @Test
    public void failedLoadsShowRetryTextThatReloads() {
        // With no network the first load fails, showing the whole-tab loadfailed view and a toast;
        // tapping that view after reconnecting loads the list.
        network(false);
        main.findViewById(R.id.r_lay_03).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.loadfailed).isShown());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        network(true);
        main.findViewById(R.id.loadfailed).performClick();
        ListView all = list(0);

        network(false);
        // A refresh that fails once the list is shown instead puts a retry text inside the page.
        pull(all, true);
        TextView retry = (TextView) page(0).findViewById(R.id.disnews_loadfailed);
        TestSupport.waitFor(() -> retry.isShown() && retry.getText().toString().equals("加载失败，点击重试"));
        network(true);
        retry.performClick();
        // Tapping the retry text with the network back reloads the first page of 20.
        assertEquals(20, list(0).getAdapter().getCount() - 1);
    }
}
