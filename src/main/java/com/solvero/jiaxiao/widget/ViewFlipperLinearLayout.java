/*
 * One question page of a test. init fills in the question, its image or video and up to four
 * options, and show colors the options and writes the result line from the question bean's state.
 * Taps count only after recordState: a single-choice or true/false question is answered by one
 * tap, and a multiple-choice one by ticking options and pressing confirm. answer then stores the
 * chosen letters in the bean, which locks the page. With type 1, answer also updates General's
 * shared counters, the three counter views and the exam activity's answer sheet.
 */
package com.solvero.jiaxiao.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.StartexamActivity;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.TestQuestionsModel;

import java.io.File;
import java.util.Arrays;

/**
 * 说明：一道题的答题页：题目、图片或视频、选项，作答后标出对错（答案不能修改）。
 * type 1 为模拟考试：作答计入 General.dui/cuo/meizuo、三个计数和考试的答题卡。
 */
public class ViewFlipperLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final String[] LETTERS = {"A", "B", "C", "D"};
    /**
     * Indexed by question_type: types 1, 2 and 3 get labels, and index 0 is an empty label.
     */
    private static final String[] KINDS = {"", "判断题", "单选题", "多选题"};
    private TextView miss_txt, check_txt, notdoing_txt;
    private int type;
    private boolean is_record;
    private TestQuestionsModel.DataBean data;
    private int index;
    private int mode;
    private TextView page_question_txt, page_result_txt;
    private ImageView page_img;
    private VideoView page_video;
    private TextView[] options = new TextView[4];
    private Button page_ok_btn;

    public ViewFlipperLinearLayout(Context context, TextView miss_txt, TextView check_txt, TextView notdoing_txt, int type) {
        super(context);
        this.miss_txt = miss_txt;
        this.check_txt = check_txt;
        this.notdoing_txt = notdoing_txt;
        this.type = type;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.viewflipper_linearlayout, this);
        page_question_txt = (TextView) findViewById(R.id.page_question_txt);
        page_img = (ImageView) findViewById(R.id.page_img);
        page_video = (VideoView) findViewById(R.id.page_video);
        options[0] = (TextView) findViewById(R.id.page_option_a);
        options[1] = (TextView) findViewById(R.id.page_option_b);
        options[2] = (TextView) findViewById(R.id.page_option_c);
        options[3] = (TextView) findViewById(R.id.page_option_d);
        page_ok_btn = (Button) findViewById(R.id.page_ok_btn);
        page_result_txt = (TextView) findViewById(R.id.page_result_txt);
        for (TextView option : options) {
            option.setOnClickListener(this);
        }
        page_ok_btn.setOnClickListener(this);
    }

    /**
     * 本页接受作答并记下答案；不调用时只显示题目已有的答案
     */
    public void recordState() {
        // Until this is called, onClick ignores every tap and show reveals the correct answer
        // straight away.
        is_record = true;
    }

    /**
     * 把 General 的错、对、已做/总题数显示到三个计数上
     */
    public void detailedState() {
        if (miss_txt != null) {
            miss_txt.setText("" + General.cuo);
            check_txt.setText("" + General.dui);
            // cuo and dui are summed before the slash is appended, so 2 wrong and 5 right out of
            // 100 shows 7/100.
            notdoing_txt.setText(General.cuo + General.dui + "/" + General.zong);
        }
    }

    /**
     * 显示第 index 题；mode 2 作答后还显示解析
     */
    public void init(TestQuestionsModel.DataBean data, int index, int mode) {
        this.data = data;
        this.index = index;
        this.mode = mode;
        // Numbering is one-based, so index 0 shows as 1.
        page_question_txt.setText((index + 1) + ". [" + KINDS[data.getQuestion_type()] + "] " + data.getQuestion());
        page_img.setVisibility(data.getImg_type() == 1 ? VISIBLE : GONE);
        if (data.getImg_type() == 1) {
            ImageLoader.getInstance().displayImage(data.getNew_image(), page_img);
        }
        // Image type 2 only shows the video view; playback starts in LoadTheVideo.
        page_video.setVisibility(data.getImg_type() == 2 ? VISIBLE : GONE);
        String[] texts = {data.getOption_a(), data.getOption_b(), data.getOption_c(), data.getOption_d()};
        for (int i = 0; i < 4; i++) {
            options[i].setText(LETTERS[i] + ". " + texts[i]);
            // An option with null or empty text is hidden, so a true/false question can show just
            // A and B.
            options[i].setVisibility(texts[i] == null || texts[i].length() == 0 ? GONE : VISIBLE);
        }
        show();
    }

    public View getVideoView() {
        return page_video;
    }

    /**
     * 播放本题视频，已下载到缓存的放本地文件
     */
    public void LoadTheVideo() {
        // The cache file name comes from the URL's hashCode; if that file exists it is played
        // locally, otherwise the URL itself is played.
        File file = new File(General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + data.getNew_image().hashCode() + ".mp4");
        page_video.setVideoPath(file.exists() ? file.getPath() : data.getNew_image());
        page_video.start();
    }

    @Override
    public void onClick(View v) {
        // An answered question (optional set) ignores further taps, so its answer can't be
        // changed.
        if (!is_record || data == null || data.getOptional() != null) {
            return;
        }
        // The tick state lives in the bean's is_A to is_D flags, which tick writes and show reads.
        boolean[] ticked = {data.getIs_A(), data.getIs_B(), data.getIs_C(), data.getIs_D()};
        if (v == page_ok_btn) {
            String chosen = "";
            for (int i = 0; i < 4; i++) {
                // Letters are joined in A to D order whatever the tick order: ticking C then A
                // gives AC, and that string must equal getAnswer exactly.
                chosen += ticked[i] ? LETTERS[i] : "";
            }
            // Pressing confirm with nothing ticked does nothing.
            if (chosen.length() > 0) {
                answer(chosen);
            }
            return;
        }
        // Position of the tapped option in the options array, from 0 for A to 3 for D.
        int i = Arrays.asList(options).indexOf(v);
        tick(i, !ticked[i]);
        // Multiple choice only toggles the tick and repaints; other types answer at once with the
        // single tapped letter.
        if (data.getQuestion_type() == 3) {
            show();
        } else {
            answer(LETTERS[i]);
        }
    }

    private void tick(int i, boolean on) {
        if (i == 0) {
            data.setIs_A(on);
        } else if (i == 1) {
            data.setIs_B(on);
        } else if (i == 2) {
            data.setIs_C(on);
        } else {
            data.setIs_D(on);
        }
    }

    private void answer(String chosen) {
        data.setOptional(chosen);
        // for_wrong 1 marks right and 2 marks wrong, based on an exact string match with the
        // answer.
        data.setFor_wrong(chosen.equals(data.getAnswer()) ? 1 : 2);
        // Exam mode needs the view's context to be a StartexamActivity, since the answer sheet
        // update casts it.
        if (type == 1) {
            if (data.getFor_wrong() == 1) {
                General.dui++;
            } else {
                General.cuo++;
            }
            // Runs once per question, because onClick rejects questions that are already answered.
            General.meizuo--;
            detailedState();
            ((StartexamActivity) getContext()).ResetOrderQuestionsAdapter(index, data);
        }
        show();
    }

    /**
     * 未作答时勾选的选项为蓝色；作答后（或只查看时）正确答案为绿色，选错的为红色
     */
    private void show() {
        boolean answered = data.getOptional() != null;
        boolean[] ticked = {data.getIs_A(), data.getIs_B(), data.getIs_C(), data.getIs_D()};
        for (int i = 0; i < 4; i++) {
            int color = ticked[i] ? R.color.option_d : R.color.txt_0;
            // When the question is answered, or shown without recordState, answer letters get one
            // color, wrongly ticked letters another and the rest the plain color. While the user
            // is still answering, ticked options only get the selection color.
            if (answered || !is_record) {
                color = data.getAnswer().contains(LETTERS[i]) ? R.color.school_jg_txt : ticked[i] ? R.color.not_qualified : R.color.txt_0;
            }
            options[i].setTextColor(getResources().getColor(color));
        }
        // The confirm button shows only while a multiple-choice question is being answered.
        page_ok_btn.setVisibility(is_record && !answered && data.getQuestion_type() == 3 ? VISIBLE : GONE);
        String result = "";
        if (answered) {
            result = data.getFor_wrong() == 1 ? "回答正确" : "回答错误，你的答案：" + data.getOptional() + "，正确答案：" + data.getAnswer();
        } else if (!is_record) {
            result = "未作答，正确答案：" + data.getAnswer();
        }
        // Mode 2 adds the explanation only when there is a result line, that is, after answering
        // or in view-only mode.
        if (mode == 2 && result.length() > 0) {
            result += "\n解析：" + data.getExplain();
        }
        page_result_txt.setText(result);
        page_result_txt.setVisibility(result.length() > 0 ? VISIBLE : GONE);
    }
}
