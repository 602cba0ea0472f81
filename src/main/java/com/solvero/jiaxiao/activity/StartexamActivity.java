/*
 * Runs a timed mock exam. The ordered list of question ids is fetched from the server, and the
 * questions are then read from the local DBHelper store, or from the server when the store has
 * none of them. They are shown in a ViewFlipper that recycles three question pages in a ring, and
 * the user moves between them by swiping or by tapping the answer-card grid. A Handler-driven
 * countdown ends the exam, and the score can also be submitted before then. The wrong, right,
 * not-done and total counts live in static General fields that onCreate resets. init must run
 * before Rand, because loading writes into views and into lstText, which init creates.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.OrderQuestionsAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.dao.DBHelper;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.SimulationTestIdsModel;
import com.solvero.jiaxiao.model.TestQuestionsModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.MySlidingDrawer;
import com.solvero.jiaxiao.widget.ViewFlipperLinearLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Registers itself as the ViewFlipper's touch listener so that horizontal swipes turn the
 * questions.
 */
public class StartexamActivity extends BaseActivity implements View.OnTouchListener {
    private RelativeLayout startexam_boot_lin;
    private ImageButton login_finish;
    /**
     * Position in lstText of the question on screen; navigation keeps it between 0 and
     * lstText.size() - 1.
     */
    private int index = 0;
    private Context mContext;
    private Dialog mDialog;
    private float touchDownX;
    private float touchUpX;
    /**
     * Makes sure the too-many-mistakes prompt in onTouch appears at most once per exam.
     */
    private boolean is_one = false;
    /**
     * Seconds left on the countdown; mRunnable takes one off per tick and finishes the activity
     * when it reaches 0.
     */
    private int time;
    /**
     * Set in onCreate; init works with its own local height instead of this field.
     */
    private int height = 0;//当前屏幕的高度
    private GridView questions_gridView;
    private OrderQuestionsAdapter orderQuestionsAdapter;
    private RelativeLayout in_toolbar;
    private TextView startexam_miss_txt;//错误
    private TextView startexam_check_txt;
    private TextView startexam_notdoing_txt;
    private LinearLayout startexam_submit;//交卷
    /**
     * Stays true while the submit confirmation is open, so that more presses on the submit area do
     * not stack dialogs; btnlistener clears it.
     */
    private boolean is_btn_submit = false;
    private TextView list_iten_time;//计数器
    private MySlidingDrawer mySlidingDrawer;
    private int dialog_tyep = 0;//弹出对话框的类型：1：交卷 2：返回首页
    private ViewFlipper viewFlipper;

    /**
     * The one of the three pages currently displayed; getNext and getPrevious rotate it in step
     * with the flipper.
     */
    private ViewFlipperLinearLayout ViewFli_show;

    /**
     * The three pages are reused for every question: the current one, the next one preloaded, and
     * the previous one preloaded.
     */
    private ViewFlipperLinearLayout ViewFli_one;

    private ViewFlipperLinearLayout ViewFli_two;
    private ViewFlipperLinearLayout ViewFli_three;

    /**
     * Only values 1 and 4 have branches, which choose the time limit, question count, mistake
     * threshold and scoring.
     */
    private int km_type;
    private int exam_type;
    private TextView startexam_txtnot;
    private DBHelper mHelper;
    /**
     * Questions loaded so far, in the same order as Randlist; it grows in batches as QuestionsList
     * appends to it.
     */
    private ArrayList<TestQuestionsModel.DataBean> lstText;
    /**
     * Every question id of this exam, in server order; lstText catches up to it.
     */
    private ArrayList<Integer> Randlist;
    /**
     * Comma-joined ids of the questions not yet in lstText, built by QuestionsList.
     */
    private String ex_id;
    private HttpUtils httpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startexam);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        httpUtils = new HttpUtils();
        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);
        exam_type = intent.getIntExtra("exam_type", 0);
        mContext = this;
        mHelper = new DBHelper(mContext);
        // These counters are static, so they are cleared here or a previous exam's totals would
        // carry over.
        General.cuo = 0;//错误题数
        General.dui = 0;//正确题数
        General.time_s = 0;
        is_one = false;
        // One extra second makes the first tick show the full time: 2701 becomes 2700, which
        // displays 45:00. For type 4, 1800 becomes 1799, which displays 29:59.
        if (km_type == 1) {
            time = 60 * 45 + 1;
            General.meizuo = 100;
            General.zong = 100;
        } else if (km_type == 4) {
            time = 30 * 60;
            General.meizuo = 50;
            General.zong = 50;
        }
        // init creates lstText and the views that Rand and QuestionsList write to, so it has to
        // come first.
        init();
        Rand();
        // The countdown starts at once, without waiting for the questions to arrive.
        mHandler.post(mRunnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored, and false is returned, until the id list has arrived.
        if (Randlist.size() > 0) {
            // The mistake count is checked on every touch. The threshold is more than 10 wrong for
            // type 1 and more than 5 for type 4. Setting is_one keeps the prompt from coming back
            // after it is dismissed.
            if (!is_one) {
                if (km_type == 1) {
                    if (General.cuo > 10) {
                        is_one = true;
                        dialog_tyep = 2;
                        popupDialog("你已经错了" + General.cuo + "道题，是否继续答题？", "返回首页");
                    }
                } else if (km_type == 4) {
                    if (General.cuo > 5) {
                        is_one = true;
                        dialog_tyep = 2;
                        popupDialog("你已经错了" + General.cuo + "道题，是否继续答题？", "返回首页");
                    }
                }
            }
            // Returning true on ACTION_DOWN is what makes the matching ACTION_UP come to this
            // listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getX();
                // A swipe needs more than 100 px of horizontal travel. For example, down at 400
                // and up at 250 gives 150 to the left, which moves to the next question; the
                // mirror case moves back.
                if (touchDownX - touchUpX > 100) {
                    OnNextquestion();
                } else if (touchUpX - touchDownX > 100) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                    // At the first question nothing moves and a toast is shown instead.
                    if (index > 0) {
                        viewFlipper.showPrevious();
                        --index;
                        // The page pointer is rotated backwards to stay in step with showPrevious.
                        ViewFli_show = getPrevious(ViewFli_show);
                        // Every video view is hidden first, then only the new current page shows
                        // its video, and only when its question is of type 2.
                        ViewFli_one.getVideoView().setVisibility(View.GONE);
                        ViewFli_two.getVideoView().setVisibility(View.GONE);
                        ViewFli_three.getVideoView().setVisibility(View.GONE);
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                        }
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.LoadTheVideo();
                        }
                        // The page behind the new current one is loaded with the question before
                        // it, so the next back swipe has content. For example, moving from 5 to 4
                        // loads question 3.
                        if (index != 0)
                            getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, 1);
                    } else {
                        Toast.makeText(StartexamActivity.this, "已是第一题", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Randlist is replaced on each call. The loading dialog is closed on every error path here,
     * and on success by QuestionsList.
     */
    public void Rand() {
        Randlist = new ArrayList<Integer>();
        showDialog("正在加载...");
        if (Util.CheckNetwork(mContext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getSimulationTestIdIds(km_type, exam_type).enqueue(new Callback<SimulationTestIdsModel>() {
                @Override public void onResponse(Response<SimulationTestIdsModel> response, retrofit.Retrofit retrofit) {
                    if (response.code() == 200) {
                        SimulationTestIdsModel model = response.body();
                        if (model.getStatus() == 0) {
                            // Ids are copied in server order, which becomes the exam order.
                            for (int i = 0; i < model.getData().size(); i++) {
                                Randlist.add(model.getData().get(i));
                            }
                            QuestionsList(true);
                        } else {
                            closeDialog();
                            Toast.makeText(mContext, "没有相关数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        closeDialog();
                        Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            startexam_txtnot.setText("数据加载失败 ...");
        }
    }

    //请求获取题目数据
    public void QuestionsList(final boolean is_frist) {
        // Runs only when there are ids and some of them are not loaded yet; otherwise it reports
        // that there is no data.
        if (Randlist.size() > 0 && lstText.size() < Randlist.size()) {
            ex_id = "";
            // Joins the ids from lstText.size() to the end. For example, with Randlist [7, 3, 9]
            // and nothing loaded this gives "7,3,9"; with two already loaded it gives "9".
            for (int i = lstText.size(); i < Randlist.size(); i++) {
                if (i == lstText.size()) {
                    ex_id = ex_id + String.valueOf(Randlist.get(i));
                } else {
                    if (Randlist.size() - 1 >= i) {
                        ex_id = ex_id + "," + String.valueOf(Randlist.get(i));
                    }
                }
            }

            // The local database is queried first. The server is asked when it had none of these
            // questions.
            int loaded = lstText.size();
            lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
            if (lstText.size() > loaded) {
                closeDialog();
                viewFlipper.setVisibility(View.VISIBLE);
                startexam_boot_lin.setVisibility(View.VISIBLE);
                // Passes the whole list; videos already cached on disk are skipped.
                Xiazai(lstText);
                // Only the first load fills the pages: page one gets the current question and page
                // two the next one, and the pointer is set to page one.
                if (is_frist) {
                    ViewFli_one.init(lstText.get(index), index, 1);
                    if (lstText.get(index).getImg_type() == 2) {
                        ViewFli_show.LoadTheVideo();
                    }
                    ViewFli_show = ViewFli_one;
                    ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
                }
                // The answer-card grid is refreshed with the whole list after every load.
                orderQuestionsAdapter.addGroup(lstText,true);
            } else {
                if (Util.CheckNetwork(mContext)) {
                    // Requests the same ids, along with the logged-in student's id.
                    com.solvero.jiaxiao.api.Retrofit.getApiService().getExerciseByIds(ex_id, "" + MyApplication.student.getStudent_id()).enqueue(
                            new Callback<TestQuestionsModel>() {
                                @Override public void onResponse(Response<TestQuestionsModel> response, retrofit.Retrofit retrofit) {
                                    closeDialog();
                                    if (response.code() == 200) {
                                        TestQuestionsModel model = response.body();
                                        if (model.getStatus() == 0) {
                                            viewFlipper.setVisibility(View.VISIBLE);
                                            startexam_boot_lin.setVisibility(View.VISIBLE);
                                            // Server questions are appended after the ones already
                                            // loaded, so they keep Randlist order only if the
                                            // server returns them in that order.
                                            lstText.addAll(model.getData());
                                            Xiazai(model.getData());
                                            if (is_frist) {
                                                ViewFli_one.init(lstText.get(index), index, 1);
                                                if (lstText.get(index).getImg_type() == 2) {
                                                    ViewFli_show.LoadTheVideo();
                                                }
                                                ViewFli_show = ViewFli_one;
                                                ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
                                            }
                                            orderQuestionsAdapter.addGroup(lstText,true);
                                        } else {
                                            // A non-zero status shows the server's message. A
                                            // non-200 response only closes the dialog.
                                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override public void onFailure(Throwable t) {
                                    closeDialog();
                                    Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    closeDialog();
                    Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            startexam_txtnot.setText("数据加载失败 ...");
            Toast.makeText(mContext, "没有相关数据", Toast.LENGTH_SHORT).show();
            closeDialog();
        }
    }

    /**
     * 初始化对象
     */
    private void init() {
        // The toolbar back button asks for confirmation once questions are loaded, and otherwise
        // just closes.
        login_finish = (ImageButton) findViewById(R.id.login_finish);
        login_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstText.size() > 0) {
                    dialog_tyep = 2;
                    popupDialog("你还有" + General.meizuo + "道题未做，是否继续答题？", "返回首页");
                } else {
                    finish();
                }
            }
        });
        startexam_boot_lin = (RelativeLayout) findViewById(R.id.startexam_boot_lin);
        in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
        // UNSPECIFIED specs measure the views at their natural size before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        in_toolbar.measure(w, h);
        int toolbar_h = in_toolbar.getMeasuredHeight();
        startexam_boot_lin.measure(w, h);
        int menu_h = startexam_boot_lin.getMeasuredHeight();
        startexam_txtnot = (TextView) findViewById(R.id.startexam_txtnot);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.mySlidingDrawer);
        // The drawer takes the screen height minus twice the toolbar height; for example, 1920 - 2
        // × 144 = 1632.
        int height = wm.getDefaultDisplay().getHeight() - toolbar_h * 2;
        mySlidingDrawer.setHandleId(R.id.order_title_sum_lin);
        ViewGroup.LayoutParams linearParams = mySlidingDrawer.getLayoutParams();
        linearParams.height = height;
        mySlidingDrawer.setLayoutParams(linearParams);
        mySlidingDrawer.setTouchableIds(new int[] { R.id.startexam_submit, R.id.startexam_submit });
        // The adapter is built empty here and filled through addGroup as questions load.
        orderQuestionsAdapter = new OrderQuestionsAdapter(mContext, km_type, 3, 0);
        questions_gridView = (GridView) findViewById(R.id.questions_gridView);
        questions_gridView.setAdapter(orderQuestionsAdapter);
        // Tapping a cell jumps straight to that question. The pages are re-added in their ring
        // order and the pointer is reset to page one. Then page one gets the chosen question, page
        // two the one after it and page three the one before it; for position 10 that is 10, 11
        // and 9.
        questions_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewFlipper.removeAllViews();
                ViewFli_show = ViewFli_one;
                viewFlipper.addView(ViewFli_one);
                viewFlipper.addView(ViewFli_two);
                viewFlipper.addView(ViewFli_three);
                ViewFli_show.detailedState();
                index = position;
                ViewFli_one.init(lstText.get(index), index, 1);
                if (lstText.get(index).getImg_type() == 2) {
                    ViewFli_show.LoadTheVideo();
                }
                if (lstText.get(index).getImg_type() == 2) {
                    ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                }
                ViewFli_show = ViewFli_one;
                // The neighbouring pages are filled only when those neighbours exist in lstText.
                if (lstText.size() > 1 && lstText.size() > 0) {
                    if (index + 1 < lstText.size()) {
                        ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
                    }
                    if (index > 0) {
                        ViewFli_three.init(lstText.get(index - 1), index - 1, 1);
                    }
                }
            }
        });

        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
        viewFlipper.setMinimumHeight(height - toolbar_h - menu_h);
        // Swipes on the flipper go to this activity's onTouch.
        viewFlipper.setOnTouchListener(this);
        // Hidden until the first batch of questions arrives, and made visible by QuestionsList.
        viewFlipper.setVisibility(View.GONE);
        startexam_boot_lin.setVisibility(View.GONE);
        list_iten_time = (TextView) findViewById(R.id.list_iten_time);
        startexam_miss_txt = (TextView) findViewById(R.id.startexam_miss_txt);
        startexam_miss_txt.setText("" + General.cuo);
        startexam_check_txt = (TextView) findViewById(R.id.startexam_check_txt);
        startexam_check_txt.setText("" + General.dui);
        startexam_notdoing_txt = (TextView) findViewById(R.id.startexam_notdoing_txt);//已经做了的题数（dui+cuo）和总题数(19/100 )
        startexam_notdoing_txt.setText(General.cuo + General.dui + "/" + General.zong);
        startexam_submit = (LinearLayout) findViewById(R.id.startexam_submit);
        // The confirmation opens on ACTION_DOWN, only once questions exist and no submit dialog is
        // already open. Returning false leaves the event unconsumed.
        startexam_submit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (lstText != null && lstText.size() > 0 && !is_btn_submit) {
                            is_btn_submit = true;
                            dialog_tyep = 1;
                            popupDialog("你还有" + General.meizuo + "道题未做，是否继续答题？", "交卷");
                        }
                        break;
                }
                return false;
            }
        });
        // Created here, so it exists before Rand can call QuestionsList.
        lstText = new ArrayList<TestQuestionsModel.DataBean>();
        // Each page is handed the three counter TextViews so it can update the counts as answers
        // are chosen.
        ViewFli_one = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt, 1);
        ViewFli_one.recordState();
        ViewFli_two = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt, 1);
        ViewFli_two.recordState();
        ViewFli_three = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt, 1);
        ViewFli_three.recordState();
        ViewFli_show = ViewFli_one;
        // The order in which the pages are added is the child order that showNext walks, and
        // getNext and getPrevious mirror it: one, two, three, then one again.
        viewFlipper.addView(ViewFli_one);
        viewFlipper.addView(ViewFli_two);
        viewFlipper.addView(ViewFli_three);
        ViewFli_show.detailedState();
    }

    /**
     * Forward step in the ring one → two → three → one; null for any view that is not one of the
     * three pages.
     */
    ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout mViewFlipperLinearLayout) {
        if (mViewFlipperLinearLayout == ViewFli_one) {
            return ViewFli_two;
        } else if (mViewFlipperLinearLayout == ViewFli_two) {
            return ViewFli_three;
        } else if (mViewFlipperLinearLayout == ViewFli_three) {
            return ViewFli_one;
        } else {
            return null;
        }
    }

    /**
     * Backward step in the same ring: one → three → two → one.
     */
    ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout mViewFlipperLinearLayout) {
        if (mViewFlipperLinearLayout == ViewFli_one) {
            return ViewFli_three;
        } else if (mViewFlipperLinearLayout == ViewFli_two) {
            return ViewFli_one;
        } else if (mViewFlipperLinearLayout == ViewFli_three) {
            return ViewFli_two;
        } else {
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the toolbar button, and the key is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lstText != null && lstText.size() > 0) {
                dialog_tyep = 2;
                popupDialog("你还有" + General.meizuo + "道题未做，是否继续答题？", "返回首页");
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts background downloads of the videos for type-2 questions into the cache directory. The
     * directory is created with mkdir, which adds only the last path level.
     */
    public void Xiazai(List<TestQuestionsModel.DataBean> list) {
        File dir = new File(General.DOWNLAOD_IMG_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getImg_type() == 2) {
                    // The cache file name comes from the URL's hashCode, so a URL already fetched
                    // maps to the same file and is not downloaded again.
                    String filePath = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + list.get(i).getNew_image().hashCode() + ".mp4";
                    File file1 = new File(filePath);
                    if (!file1.exists()) {
                        // The two true flags ask xUtils to resume partial downloads and to rename
                        // by the server's file name.
                        httpUtils.download(list.get(i).getNew_image(), filePath, true, true, new RequestCallBack<File>() {
                            @Override public void onSuccess(ResponseInfo<File> responseInfo) {

                            }

                            @Override public void onFailure(HttpException e, String s) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * One tick per second. General.time_s gets the seconds elapsed; for example, type 1 with time
     * at 2700 gives 2701 - 2700 = 1.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {

            time--;
            if (km_type == 1) {
                General.time_s = 60 * 45 + 1 - time;
            } else if (km_type == 4) {
                General.time_s = 30 * 60 - time;
            }
            // The pending tick is removed before the next one is posted, so only one stays queued.
            mHandler.removeCallbacks(mRunnable);
            // When time runs out the activity finishes without submitting.
            if (time == 0) {
                list_iten_time.setText("倒计时 00：00");
                mHandler.removeCallbacks(mRunnable);
                finish();
            } else {
                // Formats as mm:ss with leading zeros; for example, 605 seconds becomes 10:05.
                int f = time / 60;
                int m = time % 60;
                String ff;
                if (f < 10) {
                    ff = "0" + f;
                } else {
                    ff = f + "";
                }
                String mm;
                if (m < 10) {
                    mm = "0" + m;
                } else {
                    mm = m + "";
                }
                list_iten_time.setText("倒计时 " + ff + ":" + mm);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so ticks run on the UI thread
     * and may touch views.
     */
    Handler mHandler = new Handler();

    /**
     * The score is one point per correct answer for type 1 and two for type 4; for example, 45
     * correct on type 4 gives 90. commitTime is in epoch seconds and also keys the local records
     * and the scores screen.
     */
    private void Submitgrades() {
        showDialog("正在交卷");
        if (Util.CheckNetwork(mContext)) {
            int exerciseScore = 0;
            final int commitTime = (int) (System.currentTimeMillis() / 1000);
            if (km_type == 1) {
                exerciseScore = General.dui;
            } else if (km_type == 4) {
                exerciseScore = General.dui * 2;
            }
            final String time_y = setTime_y(General.time_s);
            com.solvero.jiaxiao.api.Retrofit.getApiService()
                    .saveExerciseResult(MyApplication.student.getStudent_id(), km_type, commitTime, exerciseScore, time_y, General.dui,
                            General.cuo, "android").enqueue(new Callback<BaseModel>() {
                @Override public void onResponse(Response<BaseModel> response, retrofit.Retrofit retrofit) {
                    if (response.code() == 200) {
                        closeDialog();
                        BaseModel baseModel = response.body();
                        // The status is compared as a string. The local test record is saved
                        // first, and the per-question paper records only when that insert returned
                        // a positive value.
                        if ("0".equals(baseModel.getStatus())) {
                            int fan_test =
                                    mHelper.TestRecordsinfo_Insert(km_type, General.dui, General.cuo, commitTime, time_y);
                            if (fan_test > 0) {
                                mHelper.PaperRecordsinfo_Insert(lstText, km_type, commitTime);
                            }
                            // The scores screen gets the subject type, the elapsed-time text and
                            // commitTime, and this activity closes.
                            Intent mintent = new Intent(mContext, TestScoresActivity.class);
                            mintent.putExtra("km_type", km_type);
                            mintent.putExtra("time_y", time_y);
                            mintent.putExtra("commitTime", commitTime);
                            startActivity(mintent);
                            finish();
                        } else if ("1".equals(baseModel.getStatus())) {
                            Toast.makeText(mContext, "交卷失败，请重新交卷！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        closeDialog();
                        Toast.makeText(mContext, "数据提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(mContext, "网络请求失败,请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 训练时间int转String
     */
    public String setTime_y(int time) {
        // Formats as minutes and seconds with leading zeros; for example, 125 becomes "02分05秒".
        int f = time / 60;
        int m = time % 60;
        String ff;
        if (f < 10) {
            ff = "0" + f;
        } else {
            ff = f + "";
        }
        String mm;
        if (m < 10) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        return ff + "分" + mm + "秒";
    }

    /**
     * 下一题
     */
    public void OnNextquestion() {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        // At the last loaded question nothing moves.
        if (index + 1 < lstText.size()) {
            viewFlipper.showNext();
            ++index;
            // The page pointer is rotated forward to stay in step with showNext.
            ViewFli_show = getNext(ViewFli_show);
            ViewFli_one.getVideoView().setVisibility(View.GONE);
            ViewFli_two.getVideoView().setVisibility(View.GONE);
            ViewFli_three.getVideoView().setVisibility(View.GONE);
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
            }
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.LoadTheVideo();
            }
            // The page after the new current one is loaded with the next question. When there is
            // none, the toast says either that more is loading or that this is the last question,
            // depending on whether ids remain.
            if (index + 1 < lstText.size()) {
                getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);
            } else {
                if (lstText.size() < Randlist.size()) {
                    Toast.makeText(StartexamActivity.this, "数据正在加载，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StartexamActivity.this, "已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }

            // Prefetch starts when the user is five questions from the end of what is loaded and
            // ids remain; for example, with 20 loaded, reaching index 15 requests every remaining
            // id.
            if (index == lstText.size() - 5 && lstText.size() < Randlist.size()) {
                QuestionsList(false);
            }
        }
    }

    /**
     * 弹出确认对话框
     */
    private void popupDialog(String content, String yes_content) {
        // A new Dialog is built on every call and kept in mDialog so that btnlistener can dismiss
        // it. Both buttons share btnlistener, which acts on the dialog_tyep the caller set just
        // before.
        mDialog = new Dialog(mContext, R.style.my_dialog);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.kong);
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null);
        final TextView prompt_content_1 = (TextView) root.findViewById(R.id.prompt_content_1);
        prompt_content_1.setText(content);
        View line_3 = root.findViewById(R.id.prompt_content_2);
        line_3.setVisibility(View.GONE);
        View cancel_btn = root.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(btnlistener);
        Button yes_btn = (Button) root.findViewById(R.id.yes_btn);
        yes_btn.setText(yes_content);
        yes_btn.setOnClickListener(btnlistener);

        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Full screen width and content height, centred and shifted up 20 px; a touch outside does
        // not close it.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度
        root.measure(0, 0);
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn:
                    // Cancel resets is_btn_submit only for the submit dialog, so the submit area
                    // can open it again.
                    if (dialog_tyep == 1) {
                        is_btn_submit = false;
                    }
                    dialog_tyep = 0;
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
                case R.id.yes_btn:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // Type 1 submits the grades and type 2 leaves the exam.
                    if (dialog_tyep == 1) {
                        is_btn_submit = false;
                        Submitgrades();
                    } else if (dialog_tyep == 2) {
                        finish();
                        dialog_tyep = 0;
                    }
                    break;
            }
        }
    };

    /*
     * 保存当前题目的选择信息
     * */
    public void ResetOrderQuestionsAdapter(int indxo, TestQuestionsModel.DataBean data_t) {
        // Copies the answer state of data_t onto the question at indxo, which must be within
        // lstText, then redraws the answer-card grid.
        lstText.get(indxo).setFor_wrong(data_t.getFor_wrong());
        lstText.get(indxo).setOptional(data_t.getOptional());
        lstText.get(indxo).setStrchoose(data_t.getStrchoose());
        lstText.get(indxo).setIs_A(data_t.getIs_A());
        lstText.get(indxo).setIs_B(data_t.getIs_B());
        lstText.get(indxo).setIs_C(data_t.getIs_C());
        lstText.get(indxo).setIs_D(data_t.getIs_D());
        orderQuestionsAdapter.addGroup(lstText,true);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick runs against destroyed views, and closes any loading
        // dialog that is still open.
        mHandler.removeCallbacks(mRunnable);
        closeDialog();
    }
}
