/*
 * Shows the result of one theory exam: the score, a pass or fail verdict, counts of right, wrong
 * and skipped questions, and the student's rank. onCreate takes these figures from a serialized
 * record passed in the intent. When no record is passed, it uses the km_type, time_y and
 * commitTime extras plus the right, wrong and skipped counters held in General. into() then draws
 * the figures and getRanking() fills in the rank from the server. The three bottom buttons pass
 * km_type and commitTime on to the review and retake screens.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.dao.DBHelper;
import com.solvero.jiaxiao.model.GradeRankingModel;
import com.solvero.jiaxiao.model.TestRecordsinfoModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.MyPercentView;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TestScoresActivity extends BaseActivity  implements View.OnClickListener{
    private RelativeLayout percent_lay;
    private MyPercentView my_percentView;
    private TextView sestscores_appraise_txt,sestscores_score_txt,sestscores_time_txt,ranking_num_txt,qualified_or_not_txt,results_explain_txt;
    private RelativeLayout sestscores_toview,sestscores_wrongtopic,sestscores_comeagain;
    private Context mContext;
    private int km_type;
    private int score;
    private int dui,cuo,meizuo;
    private String time_y;
    private int commitTime;
    /**
     * Non-null only when the screen is opened for a stored record; onClick checks this to decide
     * whether a retake closes this screen.
     */
    private TestRecordsinfoModel testRecordsModel;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式代码
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_sestscores);
        mContext=this;
        Intent mIntent=getIntent();
        testRecordsModel= (TestRecordsinfoModel) mIntent.getSerializableExtra("testRecordsModel");
        if(testRecordsModel!=null){
            km_type=testRecordsModel.getKm_type();
            time_y=testRecordsModel.getTime();
            // The record's timestamp is cast to int so it matches the int commitTime extra used on
            // the other path, which is later sent to WrongtitleActivity and to the ranking
            // request.
            commitTime=(int)testRecordsModel.getTimestamp();
            dui=testRecordsModel.getRight_num();
            cuo=testRecordsModel.getWrong_num();
            meizuo=testRecordsModel.getNot_done();
            score=testRecordsModel.getScore();
        }else {
            km_type=mIntent.getIntExtra("km_type",0);
            time_y=mIntent.getStringExtra("time_y");
            commitTime=mIntent.getIntExtra("commitTime",0);
            dui= General.dui;
            cuo=General.cuo;
            meizuo=General.meizuo;
            // The score depends on the subject type: type 1 gives one point per right answer and
            // type 4 gives two, so 46 right in type 4 gives 92 and a pass. Any other km_type
            // leaves score at 0.
            if(km_type==1){
                score=General.dui;
            }else if(km_type==4){
                score=General.dui *2;
            }
        }
        // into() must run before getRanking(), because the ranking callbacks write to
        // ranking_num_txt, which into() looks up; if the order were swapped, the null checks would
        // skip that write.
        into();
        getRanking();
    }
    //控件初始化，赋值以及点击时间
    public void into(){
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button calls WrongDelete(1) on a new DBHelper before finishing,
                // whereas the home menu item in onOptionsItemSelected finishes without this call.
                DBHelper mDBHelper = new DBHelper(TestScoresActivity.this);
                mDBHelper.WrongDelete(1);
                TestScoresActivity.this.finish();
            }
        });
        setTitle("考试成绩");
        percent_lay= (RelativeLayout) findViewById(R.id.percent_lay);
        my_percentView= (MyPercentView) findViewById(R.id.my_percentView);
        sestscores_appraise_txt= (TextView) findViewById(R.id.sestscores_appraise_txt);
        sestscores_score_txt= (TextView) findViewById(R.id.sestscores_score_txt);
        sestscores_time_txt= (TextView) findViewById(R.id.sestscores_time_txt);
        ranking_num_txt= (TextView) findViewById(R.id.ranking_num_txt);
        qualified_or_not_txt= (TextView) findViewById(R.id.qualified_or_not_txt);
        results_explain_txt = (TextView) findViewById(R.id.results_explain_txt);
        sestscores_toview= (RelativeLayout) findViewById(R.id.sestscores_toview);
        sestscores_wrongtopic= (RelativeLayout) findViewById(R.id.sestscores_wrongtopic);
        sestscores_comeagain= (RelativeLayout) findViewById(R.id.sestscores_comeagain);
        sestscores_toview.setOnClickListener(this);
        sestscores_wrongtopic.setOnClickListener(this);
        sestscores_comeagain.setOnClickListener(this);
        SimpleDateFormat    sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String sal = sDateFormat.format(new Date());
        // A score of 90 or more gets the pass colours and text, and 89 gets the fail ones.
        if(score>=90) {
            sestscores_appraise_txt.setText("马路新秀");
            qualified_or_not_txt.setText("太棒了");
            qualified_or_not_txt.setTextColor(mContext.getResources().getColor(R.color.option_d));
            percent_lay.setBackgroundColor(mContext.getResources().getColor(R.color.option_d));
            my_percentView.setColor(mContext.getResources().getColor(R.color.qualified_yuan_color));
        }else{
            sestscores_appraise_txt.setText("马路杀手");
            qualified_or_not_txt.setText("不合格");
            qualified_or_not_txt.setTextColor(mContext.getResources().getColor(R.color.not_qualified));
            percent_lay.setBackgroundColor(mContext.getResources().getColor(R.color.not_qualified));
            my_percentView.setColor(mContext.getResources().getColor(R.color.percent_yellow));
        }
        // For example, cuo 3, dui 46 and meizuo 1 read 做错了3道题，做对了46道题，未做1道题.
        results_explain_txt.setText("做错了"+cuo+"道题，做对了"+dui+"道题，未做"+meizuo+"道题");
        sestscores_score_txt.setText(score+"");
        sestscores_time_txt.setText(time_y);
        // The dial is given the raw score, the same number shown in sestscores_score_txt.
        my_percentView.setAngel(score);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finishing on the home item, the event is still handed to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        DBHelper mDBHelper = new DBHelper(mContext);
        // Viewing and wrong-question redo open the same WrongtitleActivity with the same km_type
        // and commitTime; only the for_wrong extra differs, 2 for viewing and 0 for redoing.
        switch (v.getId()){
            //查看
            case R.id.sestscores_toview:
                Intent viewIntent = new Intent(this,WrongtitleActivity.class);
                viewIntent.putExtra("km_type",km_type);
                viewIntent.putExtra("commitTime",commitTime);
                viewIntent.putExtra("for_wrong",2);
                startActivity(viewIntent);
                break;
            //错题重做
            case R.id.sestscores_wrongtopic:
                Intent mIntent = new Intent(this,WrongtitleActivity.class);
                mIntent.putExtra("km_type", km_type);
                mIntent.putExtra("commitTime",commitTime);
                mIntent.putExtra("for_wrong",0);
                startActivity(mIntent);
                break;
            //再来一次
            case R.id.sestscores_comeagain:
                Intent examIntent = new Intent(this,StartexamActivity.class);
                examIntent.putExtra("km_type",km_type);
                examIntent.putExtra("exam_type",1);
                startActivity(examIntent);
                // After a fresh exam this result screen is finished, so going back from the new
                // exam does not return here; when opened for a stored record it stays on the back
                // stack.
                if(testRecordsModel==null){
                    TestScoresActivity.this.finish();
                }
                break;
        }

    }
    //获取排名（本地无网络访问排名的做占位）
    private void  getRanking(){
        // When offline, the rank shows -- and no request is sent.
        if(!Util.CheckNetwork(mContext)){
            if(ranking_num_txt!=null) {
                ranking_num_txt.setText("--");
            }
            return;
        }
        // The request sends the student id, subject type, commit time and score. Any reply other
        // than HTTP 200 with status 0, and any failure, shows -- in place of the rank.
        com.solvero.jiaxiao.api.Retrofit.getApiService().getExerciseRanking(MyApplication.student.getStudent_id(), km_type, commitTime, score).enqueue(new Callback<GradeRankingModel>() {
            @Override
            public void onResponse(Response<GradeRankingModel> response, Retrofit retrofit) {
                closeDialog();
                if (response.code() == 200) {
                    GradeRankingModel graderankingModel = response.body();
                    if (graderankingModel.getStatus() == 0) {
                        if(ranking_num_txt!=null) {
                            ranking_num_txt.setText(graderankingModel.getRanking()+"");
                        }
                    } else {
                        if(ranking_num_txt!=null) {
                            ranking_num_txt.setText("--");
                        }
                    }
                } else {
                    if(ranking_num_txt!=null) {
                        ranking_num_txt.setText("--");
                    }
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if(ranking_num_txt!=null) {
                    ranking_num_txt.setText("--");
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeDialog here covers a dialog that is still showing when the screen is destroyed.
        closeDialog();
    }
}
