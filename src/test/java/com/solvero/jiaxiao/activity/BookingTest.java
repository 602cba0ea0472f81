/*
 * Robolectric tests drive the lesson schedule (HoursubscribeActivity) the way a student reaches
 * it. Each test logs in through TestSupport, opens MainActivity, taps home module 13, then taps
 * calendar days and slot buttons and checks each row's places, button text and clickability. The
 * static helpers are shared with the other booking tests: fromHome and schedule build the screen,
 * tapDay pages the calendar, and awaitList blocks until the slot adapter has refilled. slot,
 * button and assertSlot find rows by time and lesson kind, while book, student and pin read or
 * change the server's data through the API and TestSupport.server(). Every day offset goes through
 * date(), which derives the server's "today" once and caches it in a static field.
 */
package com.solvero.jiaxiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.api.ApiService;
import com.solvero.jiaxiao.api.Retrofit;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.GongEModel;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.model.HoursubscribeModel.DataBean.ClassTypeInfoListBean;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.widget.ScheduleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Booking from the schedule (HoursubscribeActivity). Stand-in state these tests change (dN = today + N):
 * 102 binds lesson 2 to coach 13 and books d5 14:00, d6 10:00 pre-exam (unpaid), d8 14:00; 101 books d4 16:00,
 * books and cancels d7 08:00, registers interest in d5 14:00.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookingTest {
    @Before
    public void setUp() {
        // Every test starts as this account, and tests that need another student log in again or
        // swap MyApplication.student.
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void scheduleShowsTheTappedDaysSlotsByLessonType() {
        TestSupport.login("13800000003", "654321"); // no school, so no home modules: the screen alone
        Activity none = Robolectric.buildActivity(HoursubscribeActivity.class).setup().get();
        assertTrue(TestSupport.screen(none).contains("您还未报名，暂时不能约课"));
        assertEquals(View.GONE, none.findViewById(R.id.hours_succeed_lin).getVisibility());

        // The test returns to the enrolled account before fromHome, because the schedule is
        // reached through that student's home module 13.
        TestSupport.login("13800000001", "123456");
        Activity ha = schedule();
        // tapDay returns only after the list has refilled, so the assertions below see day 1's
        // rows rather than today's.
        tapDay(ha, 1);
        // TestSupport.screen joins visible texts with newlines, so the year and month each take
        // their own lines, followed by the two lesson-type tabs.
        assertTrue(TestSupport.screen(ha).contains(day(1, "yyyy\n年\nM\n月\n科目二\n科目三")));
        assertSlot(ha, "10:00-12:00", "普通", "剩余名额2", "预约", true);
        // Two rows with zero places differ: this one offers the reminder button and stays
        // clickable, while 16:00 keeps its booking text but is not clickable.
        assertSlot(ha, "14:00-16:00", "普通", "剩余名额0", "我想约课", true);
        assertSlot(ha, "16:00-18:00", "普通", "剩余名额0", "预约", false);
        // Tapping the second lesson-type tab refills the list with that type's slots only, so a
        // coach from the first tab must no longer appear.
        awaitList(ha, () -> ((ViewGroup) ha.findViewById(R.id.horizon_list_type)).getChildAt(1).performClick());
        assertTrue(TestSupport.screen(ha).contains("赵教练\n科目三\n考前\n09:00-11:00"));
        assertFalse(TestSupport.screen(ha).contains("陈教练"));
    }

    @Test
    public void unboundLessonTypeGoesThroughCoachBinding() {
        // Loading student 102's server record into MyApplication.student makes the schedule treat
        // the lesson type as having no coach, so it starts BindingcoachActivity with a toast
        // instead of showing slots.
        MyApplication.student = new Gson().fromJson(student(102), LoginModel.DataBean.class);
        Intent toBind = next(fromHome());
        assertEquals("绑定教练", ShadowToast.getTextOfLatestToast());
        Activity bind = Robolectric.buildActivity(BindingcoachActivity.class, toBind).setup().get();
        assertTrue(TestSupport.screen(bind).contains("绑定教练\n科目三\n赵教练\n★\n★\n★\n★\n★\n教龄：\n12\n年\n查看\n绑定"));
        View coach = ((ListView) bind.findViewById(R.id.bindingcoach_listview)).getChildAt(0);
        coach.findViewById(R.id.btn_toview).performClick();
        Activity view = Robolectric.buildActivity(ViewArrangementActivity.class, next(bind)).setup().get();
        assertTrue(TestSupport.screen(view).contains(day(1, "yyyy-MM-dd")));
        assertTrue(TestSupport.screen(view).contains("赵教练\n近"));

        coach.findViewById(R.id.btn_binding).performClick();
        // The confirm button is looked up inside the dialog that holds it, because a later dialog
        // from MainActivity may be the newest one shown.
        dialogWith(R.id.pop_win_bangding).findViewById(R.id.pop_win_bangding).performClick();
        // The loading dialog is captured right after confirming, so its dismissal can be checked
        // once the bind reply has reopened the schedule.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(HoursubscribeActivity.class.getName(), next(bind).getComponent().getClassName());
        assertEquals("绑定成功，您的科目三教练是赵教练", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertTrue(shadowOf(loading).hasBeenDismissed());
    }

    @Test
    public void bookingAFreeSlotOpensSuccessAndTakesItsPlace() {
        Activity ha = schedule();
        tapDay(ha, 4);
        assertSlot(ha, "16:00-18:00", "普通", "剩余名额1", "预约", true);
        // Booking a free slot starts ReservationSuccessActivity, and its intent carries type 4,
        // which the test checks before building that screen.
        button(ha, "16:00-18:00", "普通").performClick();
        Intent done = next(ha);
        assertEquals(4, done.getIntExtra("type", 0));
        Activity success = Robolectric.buildActivity(ReservationSuccessActivity.class, done).setup().get();
        assertTrue(TestSupport.screen(success).contains("课时预约成功\n您已成功预约\n" + day(4, "yyyy-MM-dd") + " 16:00-18:00 科目二 陈教练 的课时"));
        // Tapping the same day again reloads it from the server, so the row now shows the place
        // taken by this student and offers cancelling.
        tapDay(ha, 4);
        assertSlot(ha, "16:00-18:00", "普通", "剩余名额0", "取消预约", true);
    }

    @Test
    public void slotTakenMeanwhileIsRefusedAndTheDayReloaded() throws IOException {
        Activity ha = schedule();
        tapDay(ha, 8);
        // Student 102 takes the last place through the API after the screen has loaded day 8, so
        // the row still shows a free place when it is tapped.
        assertEquals("0", book(102, 8, "14:00-16:00", 1));
        // The refused booking reloads the day, so the tap is wrapped in awaitList and the row is
        // checked only after the refill.
        awaitList(ha, () -> button(ha, "14:00-16:00", "普通").performClick());
        assertEquals("该时段名额已满", ShadowToast.getTextOfLatestToast());
        assertSlot(ha, "14:00-16:00", "普通", "剩余名额0", "我想约课", true);
    }

    @Test
    public void registeringInterestInAFullSlotSetsAReminder() throws IOException {
        // This booking happens before the screen opens, so day 5's 14:00 row already shows zero
        // places when it loads.
        assertEquals("0", book(102, 5, "14:00-16:00", 1));
        Activity ha = schedule();
        tapDay(ha, 5);
        // The reminder request opens a dialog, and the row switches to a non-clickable reminded
        // state without a reload.
        awaitList(ha, () -> button(ha, "14:00-16:00", "普通").performClick());
        assertTrue(dialogWith(R.id.register_dialog_btn).isShowing());
        assertSlot(ha, "14:00-16:00", "普通", "剩余名额0", "已提醒", false);
        // After the day is reloaded, the reminded state still shows, so it is kept in the server's
        // reply and not only in the row.
        tapDay(ha, 5);
        assertSlot(ha, "14:00-16:00", "普通", "剩余名额0", "已提醒", false);
    }

    @Test
    public void fullPreExamPlaceOffersAReminderWhileOrdinaryPlacesRemain() throws IOException {
        // Kind 2 books the pre-exam row of the same time, and the booking answers status "20". The
        // ordinary row keeps its two places while the pre-exam row drops to zero.
        assertEquals("20", book(102, 6, "10:00-12:00", 2));
        Activity ha = schedule();
        tapDay(ha, 6);
        assertSlot(ha, "10:00-12:00", "普通", "剩余名额2", "预约", true);
        assertSlot(ha, "10:00-12:00", "考前", "剩余名额0", "我想约课", true);
    }

    @Test
    public void cancellingFromTheScheduleGivesThePlaceBack() throws IOException {
        // Student 101 is the logged-in account, so this booking shows up on the schedule as the
        // student's own row, with a cancel button.
        assertEquals("0", book(101, 7, "08:00-10:00", 1));
        Activity ha = schedule();
        tapDay(ha, 7);
        assertSlot(ha, "08:00-10:00", "普通", "剩余名额2", "取消预约", true);
        button(ha, "08:00-10:00", "普通").performClick();
        // The test waits for the place count rather than using awaitList, and three places means
        // the cancel reply has been applied to the row.
        TestSupport.waitFor(() -> "剩余名额3".equals(text(slot(ha, "08:00-10:00", "普通"), R.id.hours_placesnum_txt)));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertSlot(ha, "08:00-10:00", "普通", "剩余名额3", "预约", true);
    }

    @Test
    public void dayWithoutLessonTypesOrScheduleListShowsNoSlots() throws IOException, ReflectiveOperationException {
        Activity ha = schedule();
        tapDay(ha, 1);
        // setHorizontype is private. Reflection lets the test feed the screen edited replies
        // without changing the server's data.
        Method show = HoursubscribeActivity.class.getDeclaredMethod("setHorizontype", HoursubscribeModel.class);
        show.setAccessible(true);
        // Day 1's real reply is fetched synchronously and turned into a JSON tree, so each case
        // below edits its own copy.
        HoursubscribeModel day = Retrofit.getApiService().getSchedule(101, day(1, "yyyyMMdd"), 0).execute().body();
        JsonObject reply = new Gson().toJsonTree(day).getAsJsonObject();
        // An empty lesson-type list leaves no tabs and only the blank row in the adapter.
        reply.getAsJsonObject("data").add("classTypeInfoList", new JsonArray());
        show.invoke(ha, new Gson().fromJson(reply, HoursubscribeModel.class));
        assertEquals(0, ((ViewGroup) ha.findViewById(R.id.horizon_list_type)).getChildCount());
        assertEquals(1, list(ha).getAdapter().getItemCount()); // the blank row alone

        reply = new Gson().toJsonTree(day).getAsJsonObject();
        // The second type loses its scheduleList while the first keeps its own, so the first tab
        // still fills the list. Tapping the second tab must then leave just the blank row.
        reply.getAsJsonObject("data").getAsJsonArray("classTypeInfoList").get(1).getAsJsonObject().remove("scheduleList");
        show.invoke(ha, new Gson().fromJson(reply, HoursubscribeModel.class));
        assertTrue(list(ha).getAdapter().getItemCount() > 1);
        ((ViewGroup) ha.findViewById(R.id.horizon_list_type)).getChildAt(1).performClick();
        assertEquals(1, list(ha).getAdapter().getItemCount());
    }

    // ---- shared with the other booking tests ----

    /** The schedule as the home tab's module 13 opens it. */
    static Activity fromHome() {
        // Each call builds a new MainActivity, so the home grid loads again before the module can
        // be found.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.schoolzone_gridView);
        TestSupport.waitFor(() -> modules.getCount() > 0);
        // The loop walks the grid until a tile's GongEModel id is 13; its position is used as both
        // position and id for the click.
        int tile = 0;
        while (((GongEModel) modules.getItemAtPosition(tile)).getId() != 13) tile++;
        modules.performItemClick(null, tile, tile);
        // The schedule is built from the intent the home tile started, so it gets the same extras
        // as in the app.
        return Robolectric.buildActivity(HoursubscribeActivity.class, next(main)).setup().get();
    }

    /** The schedule from home, once today's slots are in. */
    static Activity schedule() {
        Activity ha = fromHome();
        // Type tabs appear only once a day's reply has been shown, so a non-zero child count means
        // today's slots are in.
        TestSupport.waitFor(() -> ((ViewGroup) ha.findViewById(R.id.horizon_list_type)).getChildCount() > 0);
        return ha;
    }

    static RecyclerView list(Activity ha) {
        // The slot rows live in the RecyclerView inside ScheduleLayout, not directly in the
        // activity's layout.
        return ((ScheduleLayout) ha.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
    }

    /** Runs the action and waits until the slot list has been refilled. */
    static void awaitList(Activity ha, Runnable action) {
        // A one-element array lets the anonymous observer set a flag that the wait lambda can
        // read.
        boolean[] changed = {false};
        // The observer is registered before the action runs, so a refill that happens during the
        // action is not missed. Only onChanged sets the flag.
        list(ha).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        action.run();
        // The test also waits for layout to finish, so getChildAt on the list returns the new rows
        // and not the old ones.
        TestSupport.waitFor(() -> changed[0] && !list(ha).isLayoutRequested());
    }

    /** Taps the calendar cell of today + plus (the month shown runs between its first and second "1"; a later month is paged to). */
    static void tapDay(Activity ha, int plus) {
        // Months are counted as year*12 + zero-based month. With the calendar showing 2024/12,
        // shown is 2024*12+11; for a day in January 2025, part is 1 + (2025*12+0) - (2024*12+11) =
        // 2.
        Calendar day = date(plus);
        int shown = Integer.parseInt(((TextView) ha.findViewById(R.id.txt_year)).getText().toString()) * 12
                + Integer.parseInt(((TextView) ha.findViewById(R.id.txt_month)).getText().toString()) - 1;
        int part = 1 + day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) - shown, ones = 0;
        ViewGroup weeks = (ViewGroup) ((ViewGroup) ha.findViewById(R.id.slSchedule)).getChildAt(0);
        TextView nextMonth = null;
        // The calendar grid has 42 cells, six weeks of seven, and the test walks them row by row.
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(i / 7)).getChildAt(i % 7);
            ones += cell.getText().toString().equals("1") ? 1 : 0;
            // The second cell reading "1" is the first day of the following month, and tapping it
            // pages the calendar forward.
            if (ones == 2 && nextMonth == null) nextMonth = cell;
            // A cell matches only when it is in the wanted month section, counted by the "1" cells
            // seen so far, and shows the wanted day number.
            if (ones == part && cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                awaitList(ha, cell::performClick);
                return;
            }
        }
        // The day is not in the grid, so the next month's first day is tapped to page forward. The
        // recursive call then recomputes shown from the updated year and month labels.
        awaitList(ha, nextMonth::performClick);
        tapDay(ha, plus);
    }

    static View slot(Activity ha, String time, String kind) {
        RecyclerView list = list(ha);
        // Only attached children are searched, so a slot has to be laid out on screen to be found.
        // The class's tall h2000dp qualifier gives room for the rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows whose hours_layout is not visible, such as the blank row, are skipped even when
            // their texts would match.
            if (row.findViewById(R.id.hours_layout).getVisibility() == View.VISIBLE && time.equals(text(row, R.id.hours_time_txt))
                    && kind.equals(text(row, R.id.hours_keshi_type))) return row;
        }
        throw new AssertionError("no slot " + time + " " + kind);
    }

    static TextView button(Activity ha, String time, String kind) {
        return (TextView) slot(ha, time, kind).findViewById(R.id.cancel_or_appointment);
    }

    static void assertSlot(Activity ha, String time, String kind, String places, String button, boolean clickable) {
        TextView b = button(ha, time, kind);
        assertEquals(places, text(slot(ha, time, kind), R.id.hours_placesnum_txt));
        assertEquals(button, b.getText().toString());
        assertEquals(clickable, b.isClickable());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String day(int plus, String pattern) {
        // SimpleDateFormat uses the default locale, and date() supplies the calendar day.
        return new SimpleDateFormat(pattern).format(date(plus).getTime());
    }

    private static LocalDate today;

    /** The stand-in's today + plus: it dated its slots and orders when it started, so a run past midnight keeps to them. */
    static Calendar date(int plus) {
        // Today is the first slot's date minus the first slot_days offset. For example, a slot
        // dated 20250110 with offset 3 gives 2025-01-07. The value is computed once per class
        // load, so a run past midnight keeps the same base.
        if (today == null) today = LocalDate.parse(TestSupport.server().table("slots").get(0).getAsJsonObject().get("date").getAsString(),
                DateTimeFormatter.BASIC_ISO_DATE).minusDays(TestSupport.server().table("slot_days").get(0).getAsInt());
        // Calendar months are zero-based, hence the minus 1. GregorianCalendar is lenient, so day
        // overflow rolls into the next month; for example, January 30 plus 5 becomes February 4.
        return new GregorianCalendar(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth() + plus);
    }

    static Intent next(Activity from) {
        Intent[] started = {null};
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // activity started and the loop polls until one exists.
        TestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A booking through the app's API, as the student's own phone sends it (slot found in 101's schedule); answers its status. */
    static String book(int student, int plus, String time, int kind) throws IOException {
        ApiService api = Retrofit.getApiService();
        // The slot is always looked up in student 101's schedule with 0 as the third argument, and
        // the order is then placed for the given student. The first slot whose time and
        // ordinary_or_preexam match is used.
        for (ClassTypeInfoListBean type : api.getSchedule(101, day(plus, "yyyyMMdd"), 0).execute().body().getData().getClassTypeInfoList())
            for (ClassTypeInfoListBean.ScheduleListBean slot : type.getScheduleList())
                if (slot.getSchedule_date_time().equals(time) && slot.getOrdinary_or_preexam() == kind)
                    return new Gson().fromJson(api.insertOrder(student, slot.getSchedule_course_id(), kind, type.getLesson_id()).execute().body().string(),
                            BaseModel.class).getStatus();
        throw new AssertionError("no slot " + time);
    }

    /** The stand-in's record of a student. */
    static JsonObject student(int id) {
        for (JsonElement s : TestSupport.server().table("students"))
            if (s.getAsJsonObject().get("student_id").getAsInt() == id) return s.getAsJsonObject();
        // An unknown id fails the test with the id as its message.
        throw new AssertionError(id);
    }

    /** The student's payment password (the app sends it times three). */
    static String pin(int id) {
        // The stored value is divided by three and zero-padded to six digits; for example, 369
        // gives 123 and then "000123".
        return String.format("%06d", student(id).get("_pay_pwd").getAsInt() / 3);
    }

    /** Types six digits into the PIN boxes and taps the button. */
    static void enterPin(Activity code, String pin) {
        // Idling the main looper first runs pending posts, so the PIN view's boxes exist before
        // the text is set. All six digits go into the first EditText child.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ((ViewGroup) code.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(pin);
        code.findViewById(R.id.payment_code_btn).performClick();
    }

    /** The newest dialog holding this view (MainActivity's update dialog may come after it). */
    static Dialog dialogWith(int id) {
        Dialog[] found = {null};
        TestSupport.waitFor(() -> {
            // Dialogs are scanned in the order they were shown, and each match overwrites the
            // last, so the newest one holding the view wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }
}
