/*
 * Robolectric tests that drive the bookings list and the orders tab against the server's data.
 * They check the tab filters, sign-in, calling the coach, paying and cancelling, a failed first
 * load, and replies that arrive after the list changed or after the screen has gone. Each test
 * that books first uses its own day or time, so runs do not collide over the same order. The
 * static helpers are shared: myBookings opens the screen the way a user would, order finds a
 * laid-out row, cancel confirms the dialog, and column binds every adapter row to read one view's
 * text. The tall screen set in @Config keeps every row laid out for order to find.
 */
package com.solvero.jiaxiao.activity;

import static com.solvero.jiaxiao.activity.BookingTest.day;
import static com.solvero.jiaxiao.activity.BookingTest.next;
import static com.solvero.jiaxiao.activity.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * My bookings (MyHoursubscribeActivity) and the orders tab (AppointmentFragment). Stand-in state these tests change
 * (dN = today + N): 101 signs in to d2 08:00, books and cancels d9 08:00 and d10 08:00, books d1 08:00 (its late cancel is
 * left unpaid), books and signs in to d1 14:00 (its late cancel is left unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class MyBookingsTest {
    @Before
    public void setUp() {
        // Every test starts from this login, so the orders the lists show are that account's
        // orders.
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void myBookingsListEveryStateByTabWithLessonHours() {
        Activity my = myBookings();
        String all = TestSupport.screen(my);
        // The hour totals are read from the screen text, with the labels and values split across
        // separate lines.
        assertTrue(all.contains("科目二：\n总课时 \n16\n  已学 "));
        assertTrue(all.contains("科目三：\n总课时 \n24\n  已学 "));
        // A TreeSet holds each state label once, so this checks which states the default tab
        // shows, not how many rows show each one.
        assertEquals(new TreeSet<>(Arrays.asList("未上课", "未付款", "预约成功", "已上课", "已取消")), column(my, R.id.myhours_state_txt));
        // containsAll is used because other rows may show further hints.
        assertTrue(column(my, R.id.myhours_hint_txt).containsAll(Arrays.asList("友情提示：您已经违约了！请您前往驾校进行违约处理后才可以进行约课哦！",
                "请提前15分钟到训练场签到；上课前一天内取消需支付违约金")));
        // One unpaid booking on day 3 offers sign in, pay and cancel together.
        assertTrue(all.contains(day(3, "yyyy-MM-dd") + " 09:00-11:00\n签到\n去支付\n取消"));
        int rows = list(my).getCount();
        // A negative dy drags upward, which loads more. With every row already in, only the
        // no-more-data toast is expected.
        pull(my, -600);
        TestSupport.waitFor(() -> "没有更多数据了 ...".equals(ShadowToast.getTextOfLatestToast()));
        // Dragging down refreshes the list. The unchanged count on the next lines shows the
        // refresh replaces the rows instead of appending them.
        pull(my, 600);
        TestSupport.waitFor(() -> TestSupport.screen(my).contains("刷新成功"));
        assertEquals(rows, list(my).getCount());

        // Each tab click reloads the list. The expected string is the TreeSet's toString, so it
        // matches only when every row is in that one state.
        showsOnly(my, R.id.myhours_lin_1, "[预约成功]");
        showsOnly(my, R.id.myhours_lin_2, "[已上课]");
    }

    @Test
    public void signInCallTheCoachAndPayAnUnpaidBooking() {
        Activity my = myBookings();
        View lesson = order(my, day(2, "yyyy-MM-dd") + " 08:00-10:00");
        lesson.findViewById(R.id.myhours_signin_txt).performClick();
        TestSupport.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the reply, since the list may have rebound its views
        // and the old View would then show stale text.
        assertEquals("已签到", text(order(my, day(2, "yyyy-MM-dd") + " 08:00-10:00"), R.id.myhours_signin_txt));
        order(my, day(2, "yyyy-MM-dd") + " 08:00-10:00").findViewById(R.id.myhours_coachcalls_img).performClick();
        Intent call = next(my);
        // The action and the number are joined into one string, so a failure shows both.
        assertEquals(Intent.ACTION_CALL + " tel:13900000011", call.getAction() + " " + call.getData());

        order(my, day(3, "yyyy-MM-dd") + " 09:00-11:00").findViewById(R.id.myhours_fukuan).performClick();
        Intent toPay = next(my);
        // Type 1 marks a booking payment. The late-cancel test below expects type 3 for the fee.
        assertEquals(1, toPay.getIntExtra("type", 0));
        PaymentTest.payScreen(toPay, "预约付款", "150.0元");
    }

    @Test
    public void cancellingReloadsTheListShown() throws IOException {
        // A lesson nine days out is beyond the one-day window in the hint text, so this cancel
        // should bring no fee screen.
        assertEquals("0", BookingTest.book(101, 9, "08:00-10:00", 1));
        Activity my = myBookings();
        int rows = list(my).getCount();
        cancel(my, day(9, "yyyy-MM-dd") + " 08:00-10:00");
        // While the list reloads, the row may not be laid out and order throws AssertionError. The
        // lambda treats that as not ready yet and keeps polling.
        TestSupport.waitFor(() -> {
            try {
                return "已取消".equals(text(order(my, day(9, "yyyy-MM-dd") + " 08:00-10:00"), R.id.myhours_state_txt));
            } catch (AssertionError reloading) {
                return false;
            }
        });
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // The cancelled order stays in the list with a new state, so the row count does not
        // change.
        assertEquals(rows, list(my).getCount());
        assertTrue(TestSupport.screen(my).contains("预约成功"));
    }

    @Test
    public void lateCancellationGoesToPayingTheFee() throws IOException {
        // Tomorrow's lesson falls inside the one-day window, so cancelling it leads to paying the
        // fee instead of a plain cancel.
        assertEquals("0", BookingTest.book(101, 1, "08:00-10:00", 1));
        Activity my = myBookings();
        cancel(my, day(1, "yyyy-MM-dd") + " 08:00-10:00");
        Intent toPay = next(my);
        assertEquals(3, toPay.getIntExtra("type", 0));
        PaymentTest.payScreen(toPay, "取消预约付款", "20.0元");
    }

    @Test
    public void ordersOfAnotherTabShowAfterAFailedFirstLoad() {
        // The current network info is kept so it can be put back once the first load has failed.
        NetworkInfo up = network().getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(network()).setActiveNetworkInfo(null);
        // The screen is built directly, without the me tab, so its first load happens while
        // offline.
        Activity my = Robolectric.buildActivity(MyHoursubscribeActivity.class).setup().get();
        assertTrue(TestSupport.screen(my).contains("加载失败，点击重试。。。"));
        shadowOf(network()).setActiveNetworkInfo(up);
        // After a failed first load, switching tabs must still load the orders and show them in
        // place of the failure view.
        showsOnly(my, R.id.myhours_lin_2, "[已上课]");
        assertTrue(list(my).isShown());
    }

    @Test
    public void cancelWhoseReloadCannotBeSentKeepsTheOrdersShown() throws IOException {
        assertEquals("0", BookingTest.book(101, 10, "08:00-10:00", 1));
        Activity my = myBookings();
        int rows = list(my).getCount();
        // Inside repliesAfter, the cancel is confirmed and its work run, and then the network is
        // cut before the list reload after the cancel can go out.
        TestSupport.repliesAfter(() -> {
            cancel(my, day(10, "yyyy-MM-dd") + " 08:00-10:00");
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(network()).setActiveNetworkInfo(null);
        });
        assertEquals("网络链接失败，请检查网络！", ShadowToast.getTextOfLatestToast());
        // A reload that could not be sent leaves the rows already shown in place.
        assertEquals(rows, list(my).getCount());
    }

    @Test
    public void repliesAfterTheListChangedReachTheirOwnOrder() throws IOException {
        assertEquals("0", BookingTest.book(101, 1, "14:00-17:00", 1));
        Activity my = myBookings();
        String lesson = day(1, "yyyy-MM-dd") + " 14:00-17:00";
        // Sign-in, cancel and a tab switch all happen before any reply is handled, so each reply
        // arrives after the rows have changed under it.
        TestSupport.repliesAfter(() -> {
            order(my, lesson).findViewById(R.id.myhours_signin_txt).performClick();
            cancel(my, lesson);
            shadowOf(Looper.getMainLooper()).idle();
            my.findViewById(R.id.myhours_lin_1).performClick();
        });
        // The screen the late cancel reply opens must carry the booking it was sent for, not
        // whichever row now sits at its old position.
        assertEquals(lesson, ((MyHoursubscribeModel.DataBean.ListBean) next(my).getSerializableExtra("mykeshi")).getLesson_time());
        // For every server order that is also in the shown list, the row's sign-in flag must match
        // the server's. This shows the sign-in reply updated its own order.
        for (JsonElement o : TestSupport.server().table("orders"))
            for (int i = 0; i < list(my).getCount(); i++) {
                MyHoursubscribeModel.DataBean.ListBean row = (MyHoursubscribeModel.DataBean.ListBean) list(my).getItemAtPosition(i);
                if (row.getOrder_sn().equals(o.getAsJsonObject().get("order_sn").getAsString()))
                    assertEquals(row.getLesson_time(), o.getAsJsonObject().get("is_sign").getAsInt(), row.getIs_sign());
            }
    }

    @Test
    public void leavingBeforeTheRepliesTouchesNoScreen() {
        // The controller is kept so this screen can be taken down while its tab request is still
        // pending.
        ActivityController<MyHoursubscribeActivity> orders = Robolectric.buildActivity(MyHoursubscribeActivity.class).setup();
        TestSupport.waitFor(() -> list(orders.get()).getCount() > 0);
        // The test has no assertions. It passes only if replies reaching destroyed screens throw
        // nothing.
        TestSupport.repliesAfter(() -> {
            orders.get().findViewById(R.id.myhours_lin_1).performClick();
            orders.pause().stop().destroy();
            Robolectric.buildActivity(MyHoursubscribeActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(MySchoolApplyActivity.class).setup().pause().stop().destroy();
        });
    }

    @Test
    public void ordersTabListsTheBookings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_02).performClick();
        // The orders tab loads inside MainActivity under the same list id. The wait covers both
        // the fragment appearing and its first layout.
        TestSupport.waitFor(() -> list(main) != null && list(main).getChildCount() > 0 && !list(main).isLayoutRequested());
        assertTrue(TestSupport.screen(main).contains("科目二：\n总课时 \n16"));
        assertEquals(new TreeSet<>(Arrays.asList("未上课", "未付款", "预约成功", "已上课", "已取消")), column(main, R.id.myhours_state_txt));
        showsOnly(main, R.id.myhours_lin_2, "[已上课]");
    }

    /** My bookings as the me tab's row opens it, once its first page is in. */
    static Activity myBookings() {
        // The me tab is opened and the looper is idled so the tab's views exist before the
        // bookings row is looked up.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_lay_04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_yueke_rel).performClick();
        Activity my = Robolectric.buildActivity(MyHoursubscribeActivity.class, next(main)).setup().get();
        // Waiting for layout to finish lets order find child views and not just adapter items.
        TestSupport.waitFor(() -> list(my).getCount() > 0 && !list(my).isLayoutRequested());
        return my;
    }

    static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The id reads as a recycler view, but the widget is a ListView.
     */
    static ListView list(Activity my) {
        return my.findViewById(R.id.recycler_view);
    }

    /** The texts one view of every row shows, all rows bound as the list binds them. */
    static Set<String> column(Activity my, int id) {
        Set<String> texts = new TreeSet<>();
        // getView with a null convertView binds a fresh view for every position, including rows
        // scrolled off screen, unlike order, which reads only laid-out children.
        for (int i = 0; i < list(my).getCount(); i++) texts.add(text(list(my).getAdapter().getView(i, null, list(my)), id));
        return texts;
    }

    static void showsOnly(Activity my, int tab, String states) {
        my.findViewById(tab).performClick();
        // The tab click reloads asynchronously, so the state column is polled until it matches.
        TestSupport.waitFor(() -> states.equals(column(my, R.id.myhours_state_txt).toString()));
    }

    /**
     * Only laid-out children are searched. If the row is missing, AssertionError is thrown, which
     * callers may catch while the list reloads.
     */
    static View order(Activity my, String lessonTime) {
        ListView list = list(my);
        for (int i = 0; i < list.getChildCount(); i++)
            if (lessonTime.equals(text(list.getChildAt(i), R.id.myhours_time_txt))) return list.getChildAt(i);
        throw new AssertionError("no booking " + lessonTime);
    }

    static void cancel(Activity my, String lessonTime) {
        order(my, lessonTime).findViewById(R.id.myhours_cancel).performClick();
        // The positive button of the newest alert dialog confirms the cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A second on, drags the list by dy (down refreshes, up loads more) through the pull-to-refresh layout. */
    static void pull(Activity my, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = my.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y offset from 1000, all at time t and x 100. For dy -600
        // the touch goes down at y 1000, moves to 700 and then 400, and lifts at 400.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, 1000 + e[1], 0));
    }
}
