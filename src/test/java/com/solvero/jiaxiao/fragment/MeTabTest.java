/*
 * Opens the me tab of a Robolectric-built MainActivity for a logged-in student, then checks the
 * header text and photo and that each menu row starts its screen.
 */
package com.solvero.jiaxiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.activity.ChangePasswordActivity;
import com.solvero.jiaxiao.activity.MainActivity;
import com.solvero.jiaxiao.activity.MyHoursubscribeActivity;
import com.solvero.jiaxiao.activity.MyOpinionActivity;
import com.solvero.jiaxiao.activity.MyPurseActivity;
import com.solvero.jiaxiao.activity.MySchoolApplyActivity;
import com.solvero.jiaxiao.activity.SettingUpActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The me tab: the student's header and the menu rows, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private MainActivity meTab(String phone, String password) {
        TestSupport.login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tab and idling the looper makes sure the me tab's views exist before the
        // tests look them up.
        main.findViewById(R.id.r_lay_04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void meTabShowsTheStudentAndOpensEachMenuScreen() {
        MainActivity main = meTab("13800000001", "123456");
        assertTrue(TestSupport.screen(main).contains("张伟\n已报名\n科目二\n"));
        ImageView photo = main.findViewById(R.id.my_head_img);
        // The photo is done once its drawable is a RoundedBitmapDisplayer.RoundedDrawable, the
        // type that displayer shows images with.
        TestSupport.waitFor(() -> photo.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        int[] rows = {R.id.my_mysign_rel, R.id.my_yueke_rel, R.id.my_purse_rel, R.id.my_opinion_rel, R.id.my_change_pwd, R.id.my_set_rel, R.id.my_kefu_rel};
        // rows and screens are paired by index, so the two arrays must keep the same length and
        // order.
        Class<?>[] screens = {MySchoolApplyActivity.class, MyHoursubscribeActivity.class, MyPurseActivity.class, MyOpinionActivity.class,
                ChangePasswordActivity.class, SettingUpActivity.class, WebViewActivity.class};
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            // Each row click waits 600 ms first, as HomeTabTest's tap() does, so the clicks don't
            // fall inside the fast-click window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            main.findViewById(rows[i]).performClick();
            opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // After the loop, opened holds the last intent, the one from the kefu row, whose title and
        // url extras are checked.
        assertEquals("在线客服", opened.getStringExtra("title"));
        assertTrue(opened.getStringExtra("url").startsWith("http://kefu.easemob.com/webim/im.html"));
    }

    @Test
    public void studentNotEnrolledIsShownAsSuch() {
        MainActivity main = meTab("13800000003", "654321");
        // Account 13800000003 belongs to a student who has not enrolled, so the header shows that
        // state.
        assertTrue(TestSupport.screen(main).contains("王强\n未报名\n待学习\n"));
    }
}
