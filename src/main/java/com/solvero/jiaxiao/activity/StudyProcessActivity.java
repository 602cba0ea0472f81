package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.StudyProcessAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.StudyProcessModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;

/**
 * 学车路线
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class StudyProcessActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private StudyProcessAdapter studyProcessAdapter;
    private int gg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_process);
        mcontext = this;
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        findViewById(R.id.more_back).setOnClickListener(this);
        ListView studyprocess_listview = (ListView) findViewById(R.id.studyprocess_listview);
        studyProcessAdapter = new StudyProcessAdapter(this);
        studyprocess_listview.setAdapter(studyProcessAdapter);
        gg_id = getIntent().getIntExtra("gg_id", 0);
        getClickGg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    /**
     * 请求校区路线
     */
    private void getClickGg() {
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id, MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofitClient) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            StudyProcessModel studyProcessModel = new Gson().fromJson(response.body().string(), StudyProcessModel.class);
                            if (studyProcessModel.getStatus() == 0) {
                                studyProcessAdapter.addGroup(studyProcessModel.getData(), true);
                            } else {
                                Toast.makeText(mcontext, studyProcessModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }
}
