/*
 * Tests the app's launch the way a user meets it: the welcome screen starts the first-run page for
 * a result, that result sends welcome to login, and a successful login lands on the home tab. A
 * later launch reruns the application's onCreate so the cached login is read back and login is
 * skipped. Links opened from a browser resolve to the welcome screen, which passes them to
 * MainActivity after the cached login. The setup clears the login before each test, and the login
 * for the later checks comes from running the first flow inside the same test.
 */
package com.solvero.jiaxiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.fragment.DiscoverFragment;
import com.solvero.jiaxiao.fragment.DrivingSchoolZoneFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start, as a user starts the app: welcome, first-run page, login, home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept so tests can rerun the application's onCreate, which reloads the cached login.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loggedOut();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
    }

    @Test
    public void newStudentLogsInAndLandsOnHomeTab() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.screen(welcome);
        // Welcome starts the first-run page for a result, which is fed back below.
        ShadowActivity.IntentForResult load = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(LoadActivity.class.getName(), load.intent.getComponent().getClassName());
        Activity loadPage = Robolectric.buildActivity(LoadActivity.class, load.intent).setup().get();
        TestSupport.screen(loadPage);
        loadPage.findViewById(R.id.load_start_btn).performClick();
        // The first-run page's result code is handed to welcome, as the system would after the
        // page finishes.
        shadowOf(welcome).receiveResult(load.intent, shadowOf(loadPage).getResultCode(), null);

        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText("123456");
        TestSupport.screen(login);
        login.findViewById(R.id.login_btn).performClick();
        // Login finishes only after the server's reply, so the test waits for that.
        TestSupport.waitFor(login::isFinishing);
        assertHome(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void returningStudentLandsOnHomeTab() {
        newStudentLogsInAndLandsOnHomeTab();
        // The in-memory login is cleared and onCreate is rerun, so the student must now come from
        // what the first login cached.
        TestSupport.loggedOut();
        app.onCreate();
        assertEquals("13800000001", MyApplication.student.getStudent_phone());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With a cached login, welcome finishes on its own and goes to the home tab without
        // showing login.
        TestSupport.waitFor(welcome::isFinishing);
        assertHome(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void linkFromOutsideLandsOnWhatItNamesAfterTheCachedLogin() {
        newStudentLogsInAndLandsOnHomeTab();
        MainActivity main = fromLink("jiaxiao://navigation/4");
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // The navigation link hides the first tab and shows the discover fragment in the second
        // position.
        assertTrue(tabs.get(0).isHidden() && tabs.get(1) instanceof DiscoverFragment && tabs.get(1).isVisible());

        main = fromLink("jiaxiao://activity/ScoresRankingActivity?km_type=1&pattern=2");
        Intent ranking = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoresRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The query parameter km_type=1 arrives as an int extra with value 1.
        assertEquals(1, ranking.getIntExtra("km_type", 0));
    }

    /** Starts the app from a link as a browser would, with the login cached by an earlier start. */
    private MainActivity fromLink(String link) {
        TestSupport.loggedOut();
        app.onCreate();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest resolves a browsable view intent for this link to WelcomeActivity, as it
        // would for a real browser.
        assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
        TestSupport.waitFor(welcome::isFinishing);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is built from welcome's forwarded intent, so the link is handled there.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void assertHome(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.screen(main);
        // The home tab must be the fragment shown in the main container, and its grid must fill
        // from the server.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.framelagout);
        assertTrue(home instanceof DrivingSchoolZoneFragment && home.isVisible());
        TestSupport.waitFor(() -> ((GridView) main.findViewById(R.id.schoolzone_gridView)).getCount() > 0);
    }
}
