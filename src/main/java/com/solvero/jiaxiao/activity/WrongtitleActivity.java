/*
 * Pages through the questions of one practice exam, picked by km_type and commitTime, one question
 * at a time in a ViewFlipperLinearLayout. The question list is loaded once in onCreate from
 * DBHelper. index picks the shown question, and the previous and next buttons move it within
 * bounds. In redo mode the list is written to the Wrong table on every pause, so the next visit to
 * the same exam reloads that list instead of the stripped wrong questions.
 */
package com.solvero.jiaxiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.dao.DBHelper;
import com.solvero.jiaxiao.model.TestQuestionsModel;
import com.solvero.jiaxiao.widget.ViewFlipperLinearLayout;

import java.util.ArrayList;

/**
 * 说明：一次模拟考试（km_type、commitTime）的试卷：for_wrong 2 查看整张试卷及答案，0 重做其中答错的题
 */
public class WrongtitleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Timestamp of the exam; it keys both the saved paper and the redo progress.
     */
    private int commitTime;
    private int for_wrong;
    /**
     * Zero-based position in lstText. It is not saved, so every visit starts at the first
     * question.
     */
    private int index = 0;
    private DBHelper mHelper;
    private ArrayList<TestQuestionsModel.DataBean> lstText;
    private ViewFlipperLinearLayout page;
    private TextView wrongtitle_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_wrongtitle);
        Intent intent = getIntent();
        int km_type = intent.getIntExtra("km_type", 0);
        commitTime = intent.getIntExtra("commitTime", 0);
        // A missing extra defaults to 2, and any value other than 0 is passed to
        // PaperRecordsinfo_Select to get the whole paper with answers.
        for_wrong = intent.getIntExtra("for_wrong", 2);
        mHelper = new DBHelper(this);
        page = new ViewFlipperLinearLayout(this, null, null, null, 0);
        if (for_wrong == 0) {
            // 重做：接着上次的进度，没有时从试卷里取答错的题
            page.recordState();
            lstText = mHelper.Wrong_Select(1, commitTime);
            if (lstText.isEmpty()) {
                // The fallback holds only the questions answered wrong, with their answer fields
                // removed.
                lstText = mHelper.PaperRecordsinfo_Select(km_type, commitTime, 0);
            }
        } else {
            lstText = mHelper.PaperRecordsinfo_Select(km_type, commitTime, for_wrong);
        }
        ((TextView) findViewById(R.id.wrongtitle_title)).setText(for_wrong == 0 ? "错题重做" : "查看试卷");
        ((FrameLayout) findViewById(R.id.wrongtitle_frame)).addView(page);
        wrongtitle_num = (TextView) findViewById(R.id.wrongtitle_num);
        findViewById(R.id.login_finish).setOnClickListener(this);
        findViewById(R.id.wrongtitle_previous).setOnClickListener(this);
        findViewById(R.id.wrongtitle_next).setOnClickListener(this);
        // On an empty list the page is hidden and show is never called, so lstText.get is never
        // reached with no items.
        if (lstText.isEmpty()) {
            page.setVisibility(View.GONE);
            wrongtitle_num.setText(for_wrong == 0 ? "没有错题" : "没有试卷记录");
        } else {
            show();
        }
    }

    private void show() {
        page.init(lstText.get(index), index, 2);
        if (lstText.get(index).getImg_type() == 2) {
            page.LoadTheVideo();
        }
        // The counter is one-based: index 4 in a list of 20 shows "5/20".
        wrongtitle_num.setText((index + 1) + "/" + lstText.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_finish:
                finish();
                break;
            case R.id.wrongtitle_previous:
                if (index > 0) {
                    --index;
                    show();
                } else {
                    Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wrongtitle_next:
                if (index + 1 < lstText.size()) {
                    ++index;
                    show();
                } else {
                    Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves only in redo mode and only when there are questions, replacing any earlier
        // progress for this exam.
        if (for_wrong == 0 && !lstText.isEmpty()) {
            mHelper.Wrong_Save(1, commitTime, lstText);
        }
    }
}
