package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.ContacUsModel;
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
 * 人才招聘（每条招聘：标题与内容）
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RecruitmentActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private LinearLayout recruitment_lin;
    private int gg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        mcontext = this;
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        findViewById(R.id.more_back).setOnClickListener(this);
        recruitment_lin = (LinearLayout) findViewById(R.id.recruitment_lin);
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
     * 请求招聘信息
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
                            ContacUsModel contacUsModel = new Gson().fromJson(response.body().string(), ContacUsModel.class);
                            if (contacUsModel.getStatus() == 0) {
                                recruitment_lin.removeAllViews();
                                for (int i = 0; i < contacUsModel.getData().size(); i++) {
                                    View item = LayoutInflater.from(mcontext).inflate(R.layout.recruitment_item, recruitment_lin, false);
                                    ((TextView) item.findViewById(R.id.recruitment_item_title)).setText(contacUsModel.getData().get(i).getTitle());
                                    ((TextView) item.findViewById(R.id.recruitment_item_content)).setText(contacUsModel.getData().get(i).getContent());
                                    recruitment_lin.addView(item);
                                }
                            } else {
                                Toast.makeText(mcontext, contacUsModel.getMsg(), Toast.LENGTH_SHORT).show();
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
