/*
 * Drives the home tab of a Robolectric-built MainActivity after TestSupport.login, and follows
 * each tile, banner, strip and dialog to the screen it opens. Each test reads the screen a tap
 * started from the shadow's next started intent, builds that activity from the same intent, and
 * checks its views or the URL its WebView or VideoView was given. The helpers share two fields:
 * main, which holds the home views, and current, which is where views are looked up and intents
 * are read. Taps first let 600 ms of looper time pass. The counts and texts the tests expect
 * depend on which phone number logs in.
 */
package com.solvero.jiaxiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.activity.CoachElegantAemeanourActivity;
import com.solvero.jiaxiao.activity.ContacUsActivity;
import com.solvero.jiaxiao.activity.DrivingSchoolProfileActivity;
import com.solvero.jiaxiao.activity.DrivingStyleActivity;
import com.solvero.jiaxiao.activity.MainActivity;
import com.solvero.jiaxiao.activity.MorevideoActivity;
import com.solvero.jiaxiao.activity.MySchoolApplyActivity;
import com.solvero.jiaxiao.activity.RecruitmentActivity;
import com.solvero.jiaxiao.activity.StudentFriverFunAcivity;
import com.solvero.jiaxiao.activity.StudentvideoActivity;
import com.solvero.jiaxiao.activity.StudyProcessActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;
import com.solvero.jiaxiao.model.GongEModel;
import com.solvero.jiaxiao.model.SchoolZoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Built once per test by home(). webPage() and the tests point current back at it whenever
     * they return to the home tab.
     */
    private MainActivity main;
    /**
     * v() searches this activity and opened() reads its started intents. opened() moves it to each
     * new screen, so a test must set it back to main before it taps home views again, or lookups
     * run against the wrong activity.
     */
    private Activity current;

    private void home(String phone, String password) {
        TestSupport.login(phone, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        current = main;
        // Either condition ends the wait, so home() also returns for an account whose school fails
        // to load: 13800000003 never fills the grid and only shows zone_failure_txt.
        TestSupport.waitFor(() -> grid(main, R.id.schoolzone_gridView).getCount() > 0 || v(R.id.zone_failure_txt).isShown());
    }

    private View v(int id) {
        return current.findViewById(id);
    }

    private static AdapterView<?> grid(Object in, int id) {
        // The More dialog's grid is looked up on the Dialog rather than on an activity. Any other
        // object fails the Activity cast, and an id that isn't an AdapterView fails the outer
        // cast.
        return (AdapterView<?>) (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id));
    }

    private static String names(AdapterView<?> grid) {
        StringBuilder s = new StringBuilder();
        // Every item is cast to GongEModel, so this works only on module grids. Names are joined
        // by single spaces and trim() drops the last one, giving strings such as "驾校新闻 违章查询 ...
        // 更多".
        for (int i = 0; i < grid.getCount(); i++) s.append(((GongEModel) grid.getItemAtPosition(i)).getName()).append(' ');
        return s.toString().trim();
    }

    private static void idle(int ms) {
        // idleFor moves the paused main looper's clock forward and runs every post that falls due
        // in that span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view, after the pause Util.isFastClick asks between taps. */
    private static void tap(View view) {
        // Without this gap, two taps in one test would land inside the fast-click window and the
        // second would start nothing, so the following opened() would fail.
        idle(600);
        view.performClick();
        // idle() runs what the click posted without advancing the clock, so work queued by the
        // click is done before the test reads its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        idle(600);
        // getChildAt takes an index among the laid-out rows, hence the subtraction of the first
        // visible position. A row that is not laid out gives null. Unlike tap(), nothing is idled
        // after the click.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private void tapTile(Object in, String name) {
        // The dialog's tiles live in more_gonge_gridView and the home tiles in
        // schoolzone_gridView.
        AdapterView<?> g = grid(in, in instanceof Dialog ? R.id.more_gonge_gridView : R.id.schoolzone_gridView);
        // The loop keeps going after a match, so two tiles with the same name would both be
        // tapped. A name that is absent taps nothing, and the error shows up later in opened().
        for (int i = 0; i < g.getCount(); i++) if (((GongEModel) g.getItemAtPosition(i)).getName().equals(name)) tapItem(g, i);
    }

    /** A pull on an enabled refresh layout calls its listener once the spinner settles (an animation Robolectric doesn't run). */
    private static void pullDown(View layout) throws Exception {
        // A disabled layout cannot be pulled by a user, so the helper refuses it instead of firing
        // the listener regardless.
        assertTrue(layout.isEnabled());
        // This is the private listener field of the support library's SwipeRefreshLayout. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException. Calling onRefresh
        // directly skips the spinner animation.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The screen the last tap started, built from its intent. */
    private <T extends Activity> T opened(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // once. When nothing was started it gives null, and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the tapped intent, so the
        // extras the app put in reach it just as they would in the app.
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        current = screen;
        return screen;
    }

    private String webPage() {
        WebViewActivity web = opened(WebViewActivity.class);
        // Putting current back before returning lets callers go on tapping home views straight
        // after checking the page.
        current = main;
        TestSupport.screen(web);
        // This is the last URL the WebView was asked to load. Tests compare it with base() plus a
        // file name.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private String base() {
        return "http://127.0.0.1:" + TestSupport.server().port() + "/files/";
    }

    private void waitForList(int id, int count) {
        // The count is read from whichever activity current points at, so current must already be
        // the screen that holds the list.
        TestSupport.waitFor(() -> ((AdapterView<?>) v(id)).getCount() == count);
    }

    @Test
    public void homeShowsTheSchoolAndBannersFollowTheirLinks() throws Exception {
        home("13800000001", "123456");
        String screen = TestSupport.screen(main);
        assertTrue(screen.contains("Hi,欢迎来到安平驾校！") && screen.contains("安平驾校成立于2008年"));
        // These counts are the children of the style and coach strips for this account's school.
        // StubServer.getInfo builds them from style_images and from the coaches whose school_id
        // matches.
        assertEquals(4, ((ViewGroup) v(R.id.zone_base_list_lin)).getChildCount());
        assertEquals(3, ((ViewGroup) v(R.id.zone_jlfc_list_lin)).getChildCount());
        assertTrue(screen.contains("陈教练") && screen.contains("侧方停车"));
        // StubServer.getInfo puts at most min(4, videos) subject-two videos in xcspList, so 4 is
        // the cap being reached.
        assertEquals(4, grid(main, R.id.zone_video_gridView).getCount());
        assertEquals(3, grid(main, R.id.zone_fun_gallery).getCount());
        // Position 2 is the third story, and its page is numbered from 1 as story-3.html.
        tapItem(grid(main, R.id.zone_fun_gallery), 2);
        assertEquals(base() + "story-3.html", webPage());

        tapBanner(0);
        assertEquals(base() + "enrol-2024.html", webPage());
        tapBanner(1);
        // The simulate screen is checked by its class name string. getIntExtra defaults to 0, so a
        // missing km_type extra fails the check against 1.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvero.jiaxiao.activity.SimulatepracticeActivity", link.getComponent().getClassName());
        assertEquals(1, link.getIntExtra("km_type", 0));
        tapBanner(2);
        assertEquals(MySchoolApplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Banner 4 has no link: no intent is started and a toast is shown instead.
        tapBanner(4);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂无链接", ShadowToast.getTextOfLatestToast());
    }

    private void tapBanner(int index) {
        ViewPager banner = (ViewPager) v(R.id.adgallery);
        // Passing false jumps without smooth scrolling. idle(600) then lets the pager lay out the
        // page and opens the fast-click window.
        banner.setCurrentItem(index, false);
        idle(600);
        // The pager also keeps its neighbouring pages as children. The one on screen is the child
        // whose left edge equals scrollX, so only that child is clicked.
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
    }

    @Test
    public void gridShowsNineVisibleModulesAndMore_refreshAfterMoreUpdatesTheHomeGrid() throws Exception {
        home("13800000001", "123456");
        assertEquals("在线约课 在线约考 驾校新闻 违章查询 学车流程 学车路线 驾校简介 教练风采 驾校风采 更多", names(grid(main, R.id.schoolzone_gridView)));
        tapTile(main, "更多");
        Dialog more = ShadowDialog.getLatestDialog();
        // The dialog lists all 11 modules, while the home grid shows nine plus "更多".
        assertEquals(11, grid(more, R.id.more_gonge_gridView).getCount());
        // A delta of 0 means the window alpha must be exactly 0.9f.
        assertEquals(0.9f, more.getWindow().getAttributes().alpha, 0);
        tap(more.findViewById(R.id.more_back));
        assertTrue(!more.isShowing());

        boolean[] changed = {false};
        // The observer is registered before the pull, so only the refresh's own notify sets the
        // flag the wait below looks for.
        grid(main, R.id.schoolzone_gridView).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        pullDown(v(R.id.swipeRefreshLayout));
        TestSupport.waitFor(() -> changed[0]);
        assertEquals(10, grid(main, R.id.schoolzone_gridView).getCount());
        // After the refresh the dialog, which is already closed, still holds 11 modules.
        assertEquals(11, grid(more, R.id.more_gonge_gridView).getCount());
    }

    @Test
    public void hiddenModulesAndUnknownOnesLeaveOnlyTheVisibleTilesAndMore() throws Exception {
        home("13800000005", "111111");
        // Account 13800000005's school hides some modules and lists ones the app does not know.
        // Only the four visible, known ones become tiles, with "更多" added.
        assertEquals("在线约课 教练风采 驾校新闻 联系我们 更多", names(grid(main, R.id.schoolzone_gridView)));
        assertEquals(View.GONE, v(R.id.zong_jxfc_lin).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.zong_jlfc_lin).getVisibility());
        tapTile(main, "更多");
        // The dialog shows the same four tiles without a "更多" tile.
        assertEquals("在线约课 教练风采 驾校新闻 联系我们", names(grid(ShadowDialog.getLatestDialog(), R.id.more_gonge_gridView)));
    }

    @Test
    public void failedLoadShowsRetryTextThatReloads() throws Exception {
        home("13800000003", "654321");
        assertEquals(View.GONE, v(R.id.swipeRefreshLayout).getVisibility());
        // StubServer.getInfo answers fail("驾校不存在") when the school is not found, and the app shows
        // that msg as a toast.
        assertEquals("驾校不存在", ShadowToast.getTextOfLatestToast());
        // Clearing the toast means the wait below can only end on a new toast produced by the
        // retry tap.
        ShadowToast.reset();
        tap(v(R.id.zone_failure_txt));
        TestSupport.waitFor(() -> "驾校不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(v(R.id.zone_failure_txt).isShown());
    }

    @Test
    public void profileOpensFromGreetingAndModule() throws Exception {
        home("13800000001", "123456");
        tap(v(R.id.zone_chak_txt));
        String screen = TestSupport.screen(opened(DrivingSchoolProfileActivity.class));
        assertTrue(screen.contains("安平驾校") && screen.contains("两个训练场地"));
        // The profile screen is now current, so current goes back to main before the module tile
        // is tapped.
        current = main;
        tapTile(main, "驾校简介");
        opened(DrivingSchoolProfileActivity.class);
    }

    @Test
    public void styleAndCoachesOpenFromTheirModuleAndStrip() throws Exception {
        home("13800000001", "123456");
        tapTile(main, "驾校风采");
        assertEquals(4, ((ViewGroup) opened(DrivingStyleActivity.class).findViewById(R.id.style_img_lin)).getChildCount());
        current = main;
        tap(v(R.id.zone_fc_more_txt));
        CoachElegantAemeanourActivity coaches = opened(CoachElegantAemeanourActivity.class);
        assertEquals(3, grid(coaches, R.id.coach_ea_gridView).getCount());
        assertTrue(TestSupport.screen(coaches).contains("赵教练"));
    }

    @Test
    public void newsComeFromClickGgAndOpenTheirPage_storiesFromTheStripOpenTheirPage() throws Exception {
        home("13800000001", "123456");
        // StubServer.clickGg answers the school's "news" items for gg_id 12. It fails for a hidden
        // module or an id it doesn't map.
        tapTile(main, "驾校新闻");
        StudentFriverFunAcivity news = opened(StudentFriverFunAcivity.class);
        waitForList(R.id.student_fun_listview, 2);
        assertTrue(TestSupport.screen(news).contains("五一假期约课安排"));
        // Row 1 is the second news item, whose page is news-2.html.
        tapItem((ListView) v(R.id.student_fun_listview), 1);
        WebViewActivity page = opened(WebViewActivity.class);
        assertEquals(base() + "news-2.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        current = main;
        tap(v(R.id.zone_fun_txt));
        // The stories strip opens the same activity class as the news tile, this time with the
        // school's three stories.
        StudentFriverFunAcivity stories = opened(StudentFriverFunAcivity.class);
        assertEquals(3, ((ListView) v(R.id.student_fun_listview)).getCount());
        assertTrue(TestSupport.screen(stories).contains("学车趣事"));
        tapItem((ListView) v(R.id.student_fun_listview), 1);
        assertEquals(base() + "story-2.html", webPage());
    }

    @Test
    public void recruitmentContactsAndRoutesComeFromClickGg() throws Exception {
        home("13800000001", "123456");
        tapTile(main, "更多");
        Dialog more = ShadowDialog.getLatestDialog();
        tapTile(more, "人才招聘");
        RecruitmentActivity jobs = opened(RecruitmentActivity.class);
        TestSupport.waitFor(() -> TestSupport.screen(jobs).contains("持教练员证，驾龄 5 年以上"));

        current = main;
        // current was set back to main first, and the dialog that is still open is tapped again
        // without being reopened.
        tapTile(more, "联系我们");
        opened(ContacUsActivity.class);
        waitForList(R.id.contacus_listview, 2);
        // This gives the list time to lay out its rows, so getChildAt(1) is the second contact and
        // not null.
        idle(100);
        tap(((ListView) v(R.id.contacus_listview)).getChildAt(1).findViewById(R.id.contacus_phone_btn));
        Intent call = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone button starts ACTION_CALL with a tel: URI built from the contact's number.
        assertEquals("tel:0571-88887777", call.getDataString());

        current = main;
        tapTile(main, "学车路线");
        StudyProcessActivity routes = opened(StudyProcessActivity.class);
        waitForList(R.id.studyprocess_listview, 2);
        String screen = TestSupport.screen(routes);
        assertTrue(screen.contains("城北训练场") && screen.contains("0571-88882222") && screen.contains("拱墅区石祥路 16 号"));
    }

    @Test
    public void moreVideosPageRefreshAndPlay() throws Exception {
        home("13800000001", "123456");
        tapItem(grid(main, R.id.zone_video_gridView), 1);
        StudentvideoActivity player = opened(StudentvideoActivity.class);
        assertTrue(TestSupport.screen(player).contains("侧方停车"));
        // StubServer.videos numbers subject-two videos from 1 as video-2-n, so grid position 1
        // plays video-2-2.mp4.
        assertEquals(base() + "video-2-2.mp4", shadowOf((VideoView) v(R.id.student_video_view)).getVideoURIString());

        current = main;
        tap(v(R.id.zone_video_more_txt));
        MorevideoActivity videos = opened(MorevideoActivity.class);
        waitForList(R.id.morevideo_gridview, 20);
        assertTrue(TestSupport.screen(videos).contains("更多科目二视频"));
        tap(v(R.id.morevideo_even_lin));
        // With 23 subject-two videos, page 1 holds 20 and page 2 the remaining 3. A third tap
        // finds no more and shows a toast.
        waitForList(R.id.morevideo_gridview, 23);
        tap(v(R.id.morevideo_even_lin));
        TestSupport.waitFor(() -> "没有更多视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, grid(videos, R.id.morevideo_gridview).getCount());
        pullDown(v(R.id.swipeRefreshLayout));
        // The pull starts paging again from page 1, so the list drops back to 20 and load-more
        // gives 23 once more.
        waitForList(R.id.morevideo_gridview, 20);
        tap(v(R.id.morevideo_even_lin));
        waitForList(R.id.morevideo_gridview, 23);

        // Position 22 is the last of the 23, played from video-2-23.mp4.
        tapItem(grid(videos, R.id.morevideo_gridview), 22);
        player = opened(StudentvideoActivity.class);
        assertTrue(TestSupport.screen(player).contains("紧张怎么办"));
        VideoView view = (VideoView) v(R.id.student_video_view);
        assertEquals(base() + "video-2-23.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }

    @Test
    public void storyDotsFollowTheSelectionAfterARefresh() throws Exception {
        home("13800000001", "123456");
        AdapterView<?> stories = grid(main, R.id.zone_fun_gallery);
        // Selecting story 2 before the refresh means the dots must follow the later selection of
        // 1, not an index kept from before the refresh.
        stories.setSelection(2);
        idle(100);
        boolean[] changed = {false};
        stories.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        pullDown(v(R.id.swipeRefreshLayout));
        TestSupport.waitFor(() -> changed[0]);
        stories.setSelection(1);
        idle(100);
        ViewGroup dots = (ViewGroup) v(R.id.zone_fun_ovalLayout);
        for (int i = 0; i < dots.getChildCount(); i++)
            assertEquals(i == 1 ? R.drawable.dot_gall_focused : R.drawable.dot_gall_normal,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
    }

    @Test
    public void routeLabelsKeepTheirColourWhenRedrawn() throws Exception {
        home("13800000001", "123456");
        tapTile(main, "学车路线");
        opened(StudyProcessActivity.class);
        waitForList(R.id.studyprocess_listview, 2);
        ListView routes = (ListView) v(R.id.studyprocess_listview);
        ((BaseAdapter) routes.getAdapter()).notifyDataSetChanged();
        idle(100);
        int[] labels = {R.drawable.studypro_label1_bg, R.drawable.studypro_label2_bg};
        // labels has two entries, so this holds only because waitForList waited for exactly two
        // rows.
        for (int i = 0; i < routes.getChildCount(); i++)
            assertEquals(labels[i], shadowOf(routes.getChildAt(i).findViewById(R.id.studyprocess_item_label).getBackground()).getCreatedFromResId());
    }

    @Test
    public void coachCellsPastTheFirstRowHaveNoTopGapWhenReused() throws Exception {
        home("13800000001", "123456");
        tap(v(R.id.zone_fc_more_txt));
        // The intent is taken directly here instead of through opened(), so its "Jlfc" extra can
        // be changed before the screen is built.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SchoolZoneModel.DataBean school = (SchoolZoneModel.DataBean) intent.getSerializableExtra("Jlfc");
        // Picking i % 3 always takes from the first three coaches, so the list grows from 3 to 15
        // and is long enough to scroll.
        for (int i = 0; i < 12; i++) school.getJlfcList().add(school.getJlfcList().get(i % 3));
        intent.putExtra("Jlfc", school);
        current = Robolectric.buildActivity(CoachElegantAemeanourActivity.class, intent).setup().get();
        GridView coaches = (GridView) v(R.id.coach_ea_gridView);
        coaches.scrollListBy(coaches.getHeight() / 2);
        // Two scrolls of half the grid height each move the grid down by about one full grid
        // height.
        coaches.scrollListBy(coaches.getHeight() / 2);
        idle(100);
        // With the first visible position at 3 or more, the cells on screen are past the start of
        // the grid.
        assertTrue(coaches.getFirstVisiblePosition() >= 3);
        for (int i = 0; i < coaches.getChildCount(); i++)
            assertEquals(0, ((ViewGroup.MarginLayoutParams) coaches.getChildAt(i).findViewById(R.id.coach_ea_grid_img).getLayoutParams()).topMargin);
    }

    @Test
    public void moreVideosLoadMoreTappedTwiceWhileLoadingAddsOnePage() throws Exception {
        home("13800000001", "123456");
        tap(v(R.id.zone_video_more_txt));
        MorevideoActivity videos = opened(MorevideoActivity.class);
        waitForList(R.id.morevideo_gridview, 20);
        TestSupport.repliesAfter(() -> {
            // Both taps happen inside TestSupport.repliesAfter. The result must be 20 + 3 = 23,
            // meaning a single page was added.
            tap(v(R.id.morevideo_even_lin));
            tap(v(R.id.morevideo_even_lin));
        });
        assertEquals(23, grid(videos, R.id.morevideo_gridview).getCount());
    }

    @Test
    public void homeAndMoreVideosLeftBeforeTheirRepliesTakeThemQuietly() {
        TestSupport.login("13800000001", "123456");
        // No tap starts this screen, so the kemu and yemian extras are set directly on the intent.
        Intent videos = new Intent(RuntimeEnvironment.getApplication(), MorevideoActivity.class).putExtra("kemu", 2).putExtra("yemian", 1);
        // The test has no assertion. It passes as long as destroying both screens before their
        // replies throws nothing.
        TestSupport.repliesAfter(() -> {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(MorevideoActivity.class, videos).setup().pause().stop().destroy();
        });
    }

    @Test
    public void violationExamBookingAndSupportOpenWebPages() throws Exception {
        home("13800000001", "123456");
        tapTile(main, "违章查询");
        // peekNextStartedActivity leaves the intent in place, so webPage() can still take it
        // afterwards.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // StubServer.queryIndexPage builds "files/violation-" + student_id + ".html", so the 101
        // here is this account's student_id.
        assertEquals(base() + "violation-101.html", webPage());
        tapTile(main, "在线约考");
        assertTrue(webPage().endsWith("&city=3301"));
        // r_lay_04 switches to the me tab, where the my_kefu_rel row lives.
        tap(main.findViewById(R.id.r_lay_04));
        tap(main.findViewById(R.id.my_kefu_rel));
        assertTrue(webPage().startsWith("http://kefu.easemob.com/webim/im.html"));

        TestSupport.loggedOut();
        // r_lay_01 goes back to the home tab so the module tile can be tapped after logging out.
        tap(main.findViewById(R.id.r_lay_01));
        tapTile(main, "违章查询");
        // This is the message StubServer.queryIndexPage fails with when the phone, id or name
        // doesn't match a student.
        TestSupport.waitFor(() -> "请先登录后再查询违章".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
