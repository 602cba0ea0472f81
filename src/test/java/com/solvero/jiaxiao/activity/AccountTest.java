/*
 * Robolectric tests that drive the account, settings and message screens by typing and tapping in
 * real activities, with requests answered by the local StubServer through TestSupport. Each test
 * moves the way a user does: startApp runs the welcome flow, open builds the activity an intent
 * names, and next reads which screen a tap started. Results are checked through toasts, screen
 * texts, MyApplication.student and the stub's stored rows. setUp clears the student and tap guards
 * left by earlier tests, and tests that change a seed password restore it in finally.
 */
package com.solvero.jiaxiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Account, settings and info jobs, from where the app starts each screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Field ids in the order submit fills them, so the values passed must be phone, then password.
     */
    private static final int[] LOGIN = {R.id.login_phone_edit, R.id.login_pwd_edit};
    /**
     * FindPwdActivity order: ID number, phone, code, new password, confirmation.
     */
    private static final int[] FIND = {R.id.et_number, R.id.et_username_1, R.id.find_pwd_edt_code, R.id.et_newPassword, R.id.et_conPassword};
    private static final int[] CHANGE = {R.id.old_pwd_edit, R.id.new_pwd_edit, R.id.yes_pwd_edit};
    private MyApplication app;

    /**
     * server() runs first so the API base URL property is set before any screen sends a request.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loggedOut();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
    }

    @Test
    public void logInWrongPasswordStaysRightOneOpensHome() {
        Activity login = open(startApp());
        submit(login, LOGIN, R.id.login_btn, "13800000001", "000000");
        // A wrong password leaves the login screen open; only the right one finishes it and starts
        // MainActivity.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        submit(login, LOGIN, R.id.login_btn, "13800000001", "123456");
        TestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(101, MyApplication.student.getStudent_id());
        // Login also saves the student's name in the system preferences.
        assertEquals("张伟", app.getSharedPreferences("system", Context.MODE_PRIVATE).getString("student_name", ""));
    }

    @Test
    public void firstLoginSetsPasswordWithCodeAndIdNumber() {
        Activity login = open(startApp());
        // Account 13800000004 finishes login with any password and is sent to the screen titled
        // 设置密码.
        submit(login, LOGIN, R.id.login_btn, "13800000004", "whatever");
        TestSupport.waitFor(login::isFinishing);
        Activity find = open(next(login));
        assertTrue(TestSupport.screen(find).contains("设置密码"));
        String code = requestCode(find, "13800000004");
        submit(find, FIND, R.id.find_pwd_btn, "330102199404044560", "13800000004", code, "abc123", "abc123");
        // Each rejection keeps the form open: first the ID number ends in 0 instead of X, then the
        // code gets an extra leading 9.
        waitForToast("身份证号与账号不符");
        submit(find, FIND, R.id.find_pwd_btn, "33010219940404456X", "13800000004", "9" + code, "abc123", "abc123");
        waitForToast("验证码错误");
        submit(find, FIND, R.id.find_pwd_btn, "33010219940404456X", "13800000004", code, "abc123", "abc123");
        TestSupport.waitFor(find::isFinishing);
        assertEquals(MainActivity.class.getName(), next(find).getComponent().getClassName());
        assertEquals(104, MyApplication.student.getStudent_id());
        // Setting the password also leaves the student logged in at the next start.
        assertRestartLandsOn(MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        Activity login = open(startApp());
        // Fills only the phone field, then taps the forget link instead of the login button.
        submit(login, LOGIN, R.id.login_forget_txt, "13800000003", "");
        Activity find = open(next(login));
        assertTrue(TestSupport.screen(find).contains("忘记密码"));
        try {
            String code = requestCode(find, "13800000003");
            submit(find, FIND, R.id.find_pwd_btn, "330102199303033456", "13800000003", code, "newpw99", "newpw99");
            TestSupport.waitFor(find::isFinishing);
            assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
            // After the reset, the old seed password 654321 is refused.
            submit(login, LOGIN, R.id.login_btn, "13800000003", "654321");
            waitForToast("密码错误");
            submit(login, LOGIN, R.id.login_btn, "13800000003", "newpw99");
            TestSupport.waitFor(login::isFinishing);
            assertEquals(103, MyApplication.student.getStudent_id());
        } finally {
            // Runs even when the test fails, so later tests can still log 103 in with 654321.
            restorePassword("13800000003", "newpw99", "654321");
        }
    }

    @Test
    public void changedPasswordIsCheckedAndLogsInAtNextStart() throws Exception {
        Activity login = open(startApp());
        submit(login, LOGIN, R.id.login_btn, "13800000003", "654321");
        TestSupport.waitFor(login::isFinishing);
        Activity change = fromMeTab(open(next(login)), R.id.my_change_pwd);
        try {
            // The old password 111111 is wrong, so the screen stays open and shows a toast.
            submit(change, CHANGE, R.id.change_confirm_btn, "111111", "pw7777", "pw7777");
            waitForToast("原密码错误");
            assertFalse(change.isFinishing());
            submit(change, CHANGE, R.id.change_confirm_btn, "654321", "pw7777", "pw7777");
            TestSupport.waitFor(change::isFinishing);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            assertRestartLandsOn(MainActivity.class);
        } finally {
            restorePassword("13800000003", "pw7777", "654321");
        }
    }

    @Test
    public void inputChecksAnswerBeforeAnythingIsSent() {
        Activity login = open(new Intent(app, LoginActivity.class));
        // Each row is phone, password and expected toast, checked right after the tap without
        // waiting for any reply.
        String[][] loginCases = {{"", "1", "请输入手机号"}, {"13800000001", "", "请输入密码"}};
        for (String[] c : loginCases) {
            submit(login, LOGIN, R.id.login_btn, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Activity find = open(new Intent(app, FindPwdActivity.class).putExtra("type", "2"));
        click(find, R.id.find_pwd_txt_code);
        assertEquals("手机号码不能为空 ...", ShadowToast.getTextOfLatestToast());
        // Each row fills one more field, so the expected toast names the first check still
        // failing; for example, 1380000000 has ten digits and fails the phone format check.
        String[][] findCases = {{"", "", "", "", "", "请输入证件号"}, {"1", "", "", "", "", "请输入手机号码"},
                {"1", "1380000000", "", "", "", "无效的手机号码"}, {"1", "13800000003", "", "", "", "请输入验证码"},
                {"1", "13800000003", "1", "", "", "请输入新密码."}, {"1", "13800000003", "1", "12345", "", "密码不能小于6位"},
                {"1", "13800000003", "1", "123456", "", "请确认密码"}, {"1", "13800000003", "1", "123456", "123457", "两次输入的密码不一致"}};
        for (String[] c : findCases) {
            submit(find, FIND, R.id.find_pwd_btn, c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // With no active network the code request stops locally, and the button keeps its label
        // and stays clickable, so no countdown has started.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(find, R.id.find_pwd_txt_code);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        TextView codeButton = find.findViewById(R.id.find_pwd_txt_code);
        assertTrue("获取验证码".equals(codeButton.getText().toString()) && codeButton.isClickable());
        Activity change = open(new Intent(app, ChangePasswordActivity.class));
        // Each row is old password, new password, confirmation and expected toast.
        String[][] changeCases = {{"", "1", "1", "请输入旧密码"}, {"1", "", "1", "请输入新密码"}, {"1", "1", "", "请确认密码"},
                {"1", "123456", "123457", "两次输入密码不一致"}};
        for (String[] c : changeCases) {
            submit(change, CHANGE, R.id.change_confirm_btn, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the three screens closed on bad input.
        assertFalse(find.isFinishing() || change.isFinishing() || login.isFinishing());
    }

    @Test
    public void feedbackFromSettingsIsKeptForTheStudent() {
        TestSupport.login("13800000001", "123456");
        // Goes from home to the settings row, then to settings' feedback row.
        Activity feedback = open(next(fromMeTab(open(new Intent(app, MainActivity.class)), R.id.my_set_rel), R.id.set_feedback_rel));
        click(feedback, R.id.btn_com);
        assertEquals("内容不能为空 ...", ShadowToast.getTextOfLatestToast());
        // With the student logged out, submitting opens LoginActivity instead of sending; after
        // logging back in, the same screen sends the text.
        TestSupport.loggedOut();
        submit(feedback, new int[]{R.id.edit_text}, R.id.btn_com, "约课页面希望显示教练电话");
        assertEquals(LoginActivity.class.getName(), next(feedback).getComponent().getClassName());
        TestSupport.login("13800000001", "123456");
        click(feedback, R.id.btn_com);
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stub's last feedback row carries student id 101 and the typed text.
        JsonObject kept = last("feedback");
        assertEquals(101, kept.get("member_id").getAsInt());
        assertEquals("约课页面希望显示教练电话", kept.get("description").getAsString());
    }

    @Test
    public void messagesToTheSchoolAreKeptAndTheCounterStopsAt140() {
        TestSupport.login("13800000001", "123456");
        Activity opinion = fromMeTab(open(new Intent(app, MainActivity.class)), R.id.my_opinion_rel);
        EditText box = opinion.findViewById(R.id.opinion_comment_edit);
        TextView counter = opinion.findViewById(R.id.opinion_num_txt);
        click(opinion, R.id.opinion_submit_btn);
        assertEquals("请留言", ShadowToast.getTextOfLatestToast());
        box.setText("教练很耐心");
        // The counter shows typed length over 140, so five characters give 5/140.
        assertEquals("5/140", counter.getText().toString());
        // 141 copies of one character is one over the limit: the toast shows and the box keeps its
        // previous text.
        box.setText(new String(new char[141]).replace('\0', '好'));
        assertEquals("最多可输入140字", ShadowToast.getTextOfLatestToast());
        assertEquals("教练很耐心", box.getText().toString());
        click(opinion, R.id.opinion_submit_btn);
        // A successful send clears the box, which resets the counter to 0/140.
        TestSupport.waitFor(() -> box.length() == 0);
        assertEquals("0/140", counter.getText().toString());
        assertEquals("教练很耐心", last("messages").get("content").getAsString());
        // Nothing in the app starts the principal's mailbox; it is opened directly.
        Activity mailbox = open(new Intent(app, PresidentMailboxActivity.class));
        int toasts = ShadowToast.shownToastCount();
        submit(mailbox, new int[]{R.id.mailbox_comment_edit}, R.id.mailbox_submit_btn, "建议增加夜间练车时段");
        // Waits for a new toast, since nothing else on screen marks that the reply arrived.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("留言成功，驾校会尽快回复您", ShadowToast.getTextOfLatestToast());
        JsonObject kept = last("messages");
        // Joins three fields so that content, school 1 and student 101 are checked in one
        // assertion.
        assertEquals("建议增加夜间练车时段|1|101", kept.get("content").getAsString() + "|" + kept.get("school_id") + "|" + kept.get("student_id"));
        // Unlike the opinion screen, the mailbox keeps its text after sending.
        assertEquals("建议增加夜间练车时段", ((EditText) mailbox.findViewById(R.id.mailbox_comment_edit)).getText().toString());
    }

    @Test
    public void enrolmentShowsTheOrderOrTheNotEnrolledMessage() {
        TestSupport.login("13800000001", "123456");
        Activity apply = fromMeTab(open(new Intent(app, MainActivity.class)), R.id.my_mysign_rel);
        TextView channel = apply.findViewById(R.id.school_channel_txt);
        // Waits for the channel text, which appears only once the order reply is shown, before
        // reading the screen.
        TestSupport.waitFor(() -> "E学E驾安卓版报名".equals(channel.getText().toString()));
        String shown = TestSupport.screen(apply);
        for (String s : new String[]{"安平驾校", "张伟", "13800000001", "杭州市", "C1 小型汽车（手动挡）", "C1周末班", "3800.00"}) {
            assertTrue(s, shown.contains(s));
        }
        // Student 103 has no enrolment, so the message shows and the order scroll view is
        // INVISIBLE rather than GONE.
        TestSupport.login("13800000003", "654321");
        Activity none = fromMeTab(open(new Intent(app, MainActivity.class)), R.id.my_mysign_rel);
        TextView state = none.findViewById(R.id.tv_state_msg);
        TestSupport.waitFor(() -> "还没有报名哦，快去报名吧...".equals(state.getText().toString()));
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.sv_my_school_apply).getVisibility());
    }

    @Test
    public void settingsShowAboutAndVersionAndLogOutToTheLoginScreen() {
        Activity login = open(startApp());
        submit(login, LOGIN, R.id.login_btn, "13800000001", "123456");
        TestSupport.waitFor(login::isFinishing);
        Activity main = open(next(login));
        Activity settings = fromMeTab(main, R.id.my_set_rel);
        assertTrue(TestSupport.screen(open(next(settings, R.id.set_aboutus_rel))).contains("创建于2015年"));
        assertEquals("版本 1.0", ((TextView) open(next(settings, R.id.set_version_rel)).findViewById(R.id.app_edition)).getText().toString());
        // Logging out finishes both settings and the home screen, and the next start lands on
        // login with no student.
        click(settings, R.id.set_logout_btn);
        TestSupport.waitFor(settings::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertRestartLandsOn(LoginActivity.class);
    }

    @Test
    public void agreementBackWalksBackThroughVisitedPages() {
        TestSupport.login("13800000001", "123456");
        Activity main = open(new Intent(app, MainActivity.class));
        Activity agreement = open(next(fromMeTab(main, R.id.my_set_rel), R.id.set_agreement_rel));
        WebView web = agreement.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(web);
        // The first document, kept to compare by identity: going back to it must load it again.
        Object document = page.getLastLoadDataWithBaseURL();
        String site = "http://127.0.0.1:" + TestSupport.server().port() + "/files/";
        // Following a and then b builds the history document, a, b.
        page.getWebViewClient().shouldOverrideUrlLoading(web, site + "a.html");
        page.getWebViewClient().shouldOverrideUrlLoading(web, site + "b.html");
        assertEquals(site + "b.html", page.getLastLoadedUrl());
        // From here on, starting an intent that no activity resolves throws, so the weixin link
        // below must be handled without such a start escaping.
        shadowOf(app).checkActivities(true);
        page.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat");
        // more_back steps from b to a, the first back key steps from a to a fresh load of the
        // document, and the second back key finishes the screen.
        click(agreement, R.id.more_back);
        assertEquals(site + "a.html", page.getLastLoadedUrl());
        pressBack(agreement);
        assertNotSame(document, page.getLastLoadDataWithBaseURL());
        assertFalse(agreement.isFinishing());
        pressBack(agreement);
        assertTrue(agreement.isFinishing());
        // The home tab's reply, let in here rather than in the next (logged-out) test.
        TestSupport.waitFor(() -> ((GridView) main.findViewById(R.id.schoolzone_gridView)).getCount() > 0);
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() {
        TestSupport.login("13800000001", "123456");
        // Both screens send while the stub holds its replies and are destroyed before the replies
        // land, so a late reply reaching a dead screen would crash here.
        TestSupport.repliesAfter(() -> {
            ActivityController<FindPwdActivity> find = Robolectric.buildActivity(FindPwdActivity.class,
                    new Intent(app, FindPwdActivity.class).putExtra("type", "2").putExtra("phone", "13900000000")).setup();
            click(find.get(), R.id.find_pwd_txt_code);
            ActivityController<MyOpinionActivity> opinion = Robolectric.buildActivity(MyOpinionActivity.class).setup();
            submit(opinion.get(), new int[]{R.id.opinion_comment_edit}, R.id.opinion_submit_btn, "教练很耐心");
            find.pause().stop().destroy();
            opinion.pause().stop().destroy();
        });
        // The message still reached the stub even though its screen was gone.
        assertEquals("教练很耐心", last("messages").get("content").getAsString());
    }

    // ---- how a user moves through the app ----

    /** Starts the app as a user does (welcome, first-run page when due) and returns the screen it opens. */
    private Intent startApp() {
        // Clears earlier starts so the intents read below come only from this run.
        shadowOf(app).clearNextStartedActivities();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent first = shadowOf(welcome).peekNextStartedActivity();
        // When welcome opens LoadActivity for a result, its start button sets the result code,
        // which is handed back to welcome as a returned result.
        if (first != null && LoadActivity.class.getName().equals(first.getComponent().getClassName())) {
            Intent load = shadowOf(welcome).getNextStartedActivityForResult().intent;
            Activity loadPage = open(load);
            loadPage.findViewById(R.id.load_start_btn).performClick();
            shadowOf(welcome).receiveResult(load, shadowOf(loadPage).getResultCode(), null);
        }
        TestSupport.waitFor(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private void assertRestartLandsOn(Class<?> screen) {
        TestSupport.loggedOut();
        // Clears the static student, then reruns the application's start-up so any saved login is
        // read again, as on a real restart.
        app.onCreate();
        assertEquals(screen.getName(), startApp().getComponent().getClassName());
        if (screen == LoginActivity.class) {
            // Landing on login must also mean that no student was restored.
            assertNull(MyApplication.student);
        }
    }

    private Activity fromMeTab(Activity main, int row) {
        click(main, R.id.r_lay_04);
        // Moves the clock on a second so the time-based tap guard doesn't take the row tap as a
        // repeat of the tab tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        return open(next(main, row));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // setup runs create, start and resume; an intent naming an unknown class ends the test
            // with an AssertionError.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity parent, int tapped) {
        click(parent, tapped);
        return next(parent);
    }

    /**
     * Pops the next intent this activity started, or null if there is none.
     */
    private static Intent next(Activity parent) {
        return shadowOf(parent).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the tasks the click posted, such as toasts, before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(Activity activity, int[] fields, int button, String... values) {
        // Values map to fields by index, so there must be at least as many values as fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        click(activity, button);
    }

    private static void pressBack(Activity activity) {
        // Both key down and key up are sent, as a real press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String requestCode(Activity find, String phone) {
        click(find, R.id.find_pwd_txt_code);
        waitForToast("验证码已发送");
        // Once the 验证码已发送 toast confirms the request, the code is read from what the stub recorded
        // for this phone.
        return TestSupport.server().lastCode(phone);
    }

    private static void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject last(String table) {
        com.google.gson.JsonArray rows = TestSupport.server().table(table);
        // The newest row is the last one; an empty table makes this throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Puts a seed student's password back through the app's own change-password request, for the tests after this one. */
    private static void restorePassword(String phone, String current, String seed) throws Exception {
        com.solvero.jiaxiao.api.Retrofit.getApiService().modifyPassWord(phone, seed, current).execute();
    }
}
