/*
 * Robolectric tests walk through the theory exam. Each test opens SimulatepracticeActivity from
 * the home banner or an intent, starts StartexamActivity, answers by looking up the shown question
 * in the "questions" table from TestSupport.server(), and moves with simulated swipes or the
 * answer sheet. It then submits and checks TestScoresActivity, the WrongtitleActivity review and
 * redo, and ScoresRankingActivity. The static counters General.dui, cuo and meizuo carry the tally
 * from the exam to the score screen, and scoringAndPassLine sets them directly. start and submit
 * consume the next started intent from Robolectric's shadow, so each must follow the tap that
 * launches the screen.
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
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.TestSupport;
import com.solvero.jiaxiao.bean.General;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The theory exam: summary, paper, result, review and redo, history and ranking. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * The order is A to D, so an answer letter minus 'A' gives the option's index.
     */
    private static final int[] OPTIONS = {R.id.page_option_a, R.id.page_option_b, R.id.page_option_c, R.id.page_option_d};

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void mockExamFromHomeBanner() {
        MainActivity main = home();
        // Banner position 1 opens the exam summary, and position 3 opens the ranking.
        clickBanner(main, 1);
        Activity summary = start(main, SimulatepracticeActivity.class);
        String card = TestSupport.screen(summary);
        assertTrue(card.contains("100题") && card.contains("45分钟") && card.contains("扣1分"));
        summary.findViewById(R.id.bt_mo_ni).performClick();
        // loaded waits until the flipper is visible, which means the questions have arrived.
        StartexamActivity exam = loaded(start(summary, StartexamActivity.class));
        assertEquals("倒计时 45:00", text(exam, R.id.list_iten_time));
        GridView sheet = (GridView) exam.findViewById(R.id.questions_gridView);
        // The answer sheet starts with six entries and grows as the exam moves forward, reaching
        // eight after one swipe.
        assertEquals(6, sheet.getCount());

        answer(exam, true);
        assertTrue(text(page(exam), R.id.page_result_txt).startsWith("回答正确"));
        // A negative dx is a leftward swipe, which moves to the next question.
        swipe(exam, -200);
        TestSupport.waitFor(() -> sheet.getCount() == 8);
        assertTrue(text(page(exam), R.id.page_question_txt).startsWith("2. "));
        answer(exam, false);
        assertTrue(text(page(exam), R.id.page_result_txt).startsWith("回答错误"));
        TestSupport.screen(exam);
        // The three labels read right count, wrong count and not-done over total, and here one is
        // right, one wrong and the counter shows 2/100.
        assertEquals("1 1 2/100", text(exam, R.id.startexam_check_txt) + " " + text(exam, R.id.startexam_miss_txt) + " "
                + text(exam, R.id.startexam_notdoing_txt));

        jump(exam, 6);
        assertTrue(text(page(exam), R.id.page_question_txt).startsWith("7. "));
        swipe(exam, -200);
        assertTrue(text(page(exam), R.id.page_question_txt).startsWith("8. "));
        // Swiping onto question 8, the last one the sheet holds so far, raises this toast.
        assertEquals("已是最后一题", ShadowToast.getTextOfLatestToast());
        jump(exam, 1);
        swipe(exam, 200);
        assertTrue(text(page(exam), R.id.page_question_txt).startsWith("1. "));
        // Tapping an option on an already answered question leaves the counters at one right and
        // one wrong.
        page(exam).findViewById(OPTIONS[1]).performClick();
        assertEquals("1 1", General.dui + " " + General.cuo);

        // Advancing the main looper by one second moves the countdown by one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("倒计时 44:59", text(exam, R.id.list_iten_time));
        Intent result = submit(exam);
        assertEquals(1, result.getIntExtra("km_type", 0));
        assertEquals("00分02秒", result.getStringExtra("time_y"));
    }

    @Test
    public void resultReviewRedoAndTryAgain() {
        // Subject 4's result reports 50 questions, and each right answer counts two points, as
        // scoringAndPassLine confirms with 45 right giving 90.
        StartexamActivity exam = exam(4);
        answer(exam, true);
        swipe(exam, -200);
        answer(exam, false);
        TestScoresActivity scores = Robolectric.buildActivity(TestScoresActivity.class, submit(exam)).setup().get();
        // The rank shows "--" until the ranking reply has been handled.
        TestSupport.waitFor(() -> !text(scores, R.id.ranking_num_txt).equals("--"));
        TestSupport.screen(scores);
        assertEquals("2 不合格 马路杀手 3", text(scores, R.id.sestscores_score_txt) + " " + text(scores, R.id.qualified_or_not_txt) + " "
                + text(scores, R.id.sestscores_appraise_txt) + " " + text(scores, R.id.ranking_num_txt));
        assertEquals("做错了1道题，做对了1道题，未做48道题", text(scores, R.id.results_explain_txt));

        scores.findViewById(R.id.sestscores_toview).performClick();
        Activity paper = start(scores, WrongtitleActivity.class);
        TestSupport.screen(paper);
        // The review starts on the first of the six loaded questions, whose results are right,
        // wrong and unanswered in that order.
        assertEquals("1/6", text(paper, R.id.wrongtitle_num));
        assertTrue(text(paper, R.id.page_result_txt).startsWith("回答正确\n解析："));
        paper.findViewById(R.id.wrongtitle_next).performClick();
        assertTrue(text(paper, R.id.page_result_txt).startsWith("回答错误"));
        paper.findViewById(R.id.wrongtitle_next).performClick();
        assertTrue(text(paper, R.id.page_result_txt).startsWith("未作答，正确答案："));

        // Redo lists only the one wrong question, and its result line stays hidden until it is
        // answered.
        scores.findViewById(R.id.sestscores_wrongtopic).performClick();
        Activity redo = start(scores, WrongtitleActivity.class);
        assertEquals("错题重做 1/1", text(redo, R.id.wrongtitle_title) + " " + text(redo, R.id.wrongtitle_num));
        assertEquals(View.GONE, redo.findViewById(R.id.page_result_txt).getVisibility());
        // The redo screen has no flipper, so the question text's parent serves as the page for the
        // answer lookup.
        answer(redo, (View) redo.findViewById(R.id.page_question_txt).getParent(), true);
        assertTrue(text(redo, R.id.page_result_txt).startsWith("回答正确"));

        scores.findViewById(R.id.sestscores_comeagain).performClick();
        assertTrue(scores.isFinishing());
        Intent again = shadowOf(scores).getNextStartedActivity();
        // Trying again finishes the score screen and starts a new exam whose intent carries
        // exam_type 1.
        assertEquals(1, again.getIntExtra("exam_type", 0));
        StartexamActivity second = loaded(Robolectric.buildActivity(StartexamActivity.class, again).setup().get());
        assertEquals(6, ((GridView) second.findViewById(R.id.questions_gridView)).getCount());
    }

    @Test
    public void historyAndRankingFromHomeBanner() {
        StartexamActivity exam = exam(1);
        answer(exam, true);
        submit(exam);
        MainActivity main = home();
        clickBanner(main, 3);
        ScoresRankingActivity ranking = start(main, ScoresRankingActivity.class);
        // The test waits until the empty-text view has been given its text, which happens once the
        // ranking reply is handled.
        TestSupport.waitFor(() -> text(ranking, R.id.scores_empty_txt).equals("暂无排名"));
        String board = TestSupport.screen(ranking);
        // Order on the board is checked by where each text appears in the screen dump.
        assertTrue(board.indexOf("第1名") < board.indexOf("98分") && board.indexOf("98分") < board.indexOf("95分") && board.contains("第3名"));

        // Switching to the results tab shows this student's history, including the 1-point fail
        // from exam(1) with one right answer.
        ranking.findViewById(R.id.txt_results).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String history = TestSupport.screen(ranking);
        assertTrue(history.contains("不合格\n1分"));
        // Fragment 1 of the manager is the history tab, whose list opens a past result.
        ListView list = (ListView) ranking.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.scores_listview);
        list.performItemClick(null, 0, 0);
        TestScoresActivity record = start(ranking, TestScoresActivity.class);
        assertEquals("1", text(record, R.id.sestscores_score_txt));
    }

    @Test
    public void recreatedRankingScreenKeepsOneFragmentPerTab() {
        // The screen is built directly from an intent with km_type 1 and pattern 2, without going
        // through the home banner.
        ActivityController<ScoresRankingActivity> ranking = Robolectric.buildActivity(ScoresRankingActivity.class,
                new Intent().putExtra("km_type", 1).putExtra("pattern", 2)).setup();
        ranking.get().findViewById(R.id.txt_results).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ranking.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = ranking.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        // After recreation there are exactly two fragments and one of them is hidden, so no tab's
        // fragment was added twice.
        assertTrue(tabs.get(0).isHidden() != tabs.get(1).isHidden());
    }

    @Test
    public void subjectWithoutQuestionsClosesTheLoadingDialog() {
        // The question bank has nothing for subject 2, so the screen only raises the empty toast.
        Robolectric.buildActivity(StartexamActivity.class, new Intent().putExtra("km_type", 2)).setup();
        TestSupport.waitFor(() -> "没有相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scoringAndPassLine() {
        // The counters are set directly before the score screen reads them. With 45 right, subject
        // 4 scores 90, and with 89 right, subject 1 scores 89 and fails.
        General.dui = 45;
        General.cuo = 5;
        General.meizuo = 0;
        assertEquals("90 太棒了 马路新秀", verdict(4));
        General.dui = 89;
        General.cuo = 11;
        assertEquals("89 不合格 马路杀手", verdict(1));
    }

    @Test
    public void earlyFailPromptShowsOnceAfterTheLimit() {
        StartexamActivity exam = exam(4);
        // Six wrong answers are given. Before the sixth, a zero-distance swipe checks that no
        // prompt is showing after five.
        for (int i = 0; i < 6; i++) {
            if (i == 5) {
                swipe(exam, 0);
                for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(!d.isShowing() || d.findViewById(R.id.prompt_content_1) == null);
            }
            answer(exam, false);
            swipe(exam, -200);
        }
        // The prompt appears on the swipe that follows the sixth wrong answer.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("你已经错了6道题，是否继续答题？", text(prompt.findViewById(R.id.prompt_content_1)));
        prompt.findViewById(R.id.cancel_btn).performClick();
        // Another swipe after cancelling must not show the prompt again, so the latest dialog is
        // still the dismissed one.
        swipe(exam, 0);
        assertTrue(prompt == ShadowDialog.getLatestDialog() && !prompt.isShowing());
    }

    private String verdict(int km) {
        // The score screen reads the current General counters together with the subject and the
        // time extra.
        TestScoresActivity scores = Robolectric.buildActivity(TestScoresActivity.class,
                new Intent().putExtra("km_type", km).putExtra("time_y", "10分00秒")).setup().get();
        return text(scores, R.id.sestscores_score_txt) + " " + text(scores, R.id.qualified_or_not_txt) + " " + text(scores, R.id.sestscores_appraise_txt);
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner adapter is set only once the banner data has loaded.
        TestSupport.waitFor(() -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.adgallery)).getAdapter() != null);
        return main;
    }

    /**
     * instantiateItem builds the page view at that position, so it can be tapped without scrolling
     * the pager.
     */
    private void clickBanner(MainActivity main, int position) {
        android.support.v4.view.ViewPager gallery = (android.support.v4.view.ViewPager) main.findViewById(R.id.adgallery);
        ((View) gallery.getAdapter().instantiateItem(gallery, position)).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity parent, Class<T> cls) {
        // The intent is consumed here and checked against the expected class before the screen is
        // built.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A mock exam of this subject, started from its summary screen as the app link opens it. */
    private StartexamActivity exam(int km) {
        Activity summary = Robolectric.buildActivity(SimulatepracticeActivity.class, new Intent().putExtra("km_type", km)).setup().get();
        summary.findViewById(R.id.bt_mo_ni).performClick();
        return loaded(start(summary, StartexamActivity.class));
    }

    private static StartexamActivity loaded(StartexamActivity exam) {
        TestSupport.waitFor(() -> exam.findViewById(R.id.myViewFlipper).getVisibility() == View.VISIBLE);
        return exam;
    }

    private static View page(StartexamActivity exam) {
        return ((ViewFlipper) exam.findViewById(R.id.myViewFlipper)).getCurrentView();
    }

    private static void answer(StartexamActivity exam, boolean right) {
        answer(exam, page(exam), right);
    }

    /** Taps the right options (or a wrong one) as the stand-in's bank has them, and confirms a multiple choice. */
    private static void answer(Activity screen, View page, boolean right) {
        String shown = text(page, R.id.page_question_txt);
        for (JsonElement e : TestSupport.server().table("questions")) {
            JsonObject q = e.getAsJsonObject();
            // The shown text carries an "N. " prefix, so questions are matched by suffix, and
            // every row whose text matches is answered.
            if (shown.endsWith(q.get("question").getAsString())) {
                String answer = q.get("answer").getAsString();
                // For a wrong answer the test taps "B" when the answer is "A" and "A" otherwise.
                // Each letter of a multi-letter answer is tapped in turn.
                for (char c : (right ? answer : answer.equals("A") ? "B" : "A").toCharArray()) {
                    page.findViewById(OPTIONS[c - 'A']).performClick();
                }
                // Question type 3 needs the OK button to confirm the chosen options.
                if (q.get("question_type").getAsInt() == 3) {
                    page.findViewById(R.id.page_ok_btn).performClick();
                }
            }
        }
    }

    /** Taps a question on the answer sheet. Android shows the flipper's first page again after removeAllViews; Robolectric's shadow doesn't, so the test does. */
    private static void jump(StartexamActivity exam, int position) {
        ((GridView) exam.findViewById(R.id.questions_gridView)).performItemClick(null, position, position);
        ((ViewFlipper) exam.findViewById(R.id.myViewFlipper)).setDisplayedChild(0);
    }

    private static void swipe(StartexamActivity exam, float dx) {
        ViewFlipper flipper = (ViewFlipper) exam.findViewById(R.id.myViewFlipper);
        View.OnTouchListener listener = shadowOf(flipper).getOnTouchListener();
        // The listener is called directly with a down event at x=300 and an up event at 300+dx, so
        // dx alone decides the direction.
        listener.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        listener.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    }

    /** Taps 交卷, confirms, and returns the result screen's intent. */
    private static Intent submit(StartexamActivity exam) {
        // The submit button reacts to a touch-down event, so a raw event is dispatched rather than
        // a click.
        exam.findViewById(R.id.startexam_submit).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        // The exam finishes only after it has started the result screen, so the test waits for
        // that before reading the intent.
        TestSupport.waitFor(exam::isFinishing);
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(TestScoresActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
