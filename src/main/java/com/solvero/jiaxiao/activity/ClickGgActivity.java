/*
 * Base for pages whose whole content comes from one clickGg request, keyed by the school id, the
 * "gg_id" extra and the student id. A subclass calls init(layout) in onCreate and then
 * getClickGg(). A 200 reply's raw body is handed to show, which parses it and handles the status
 * itself. Network and server failures are reported here with toasts.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;

/**
 * 按栏目（gg_id）请求内容的页面：联系我们、学车路线、人才招聘
 */
public abstract class ClickGgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in init, and used by the request callbacks for toasts.
     */
    protected Context mcontext;

    /**
     * 显示栏目内容（clickGg 返回的 json）
     */
    protected abstract void show(String json);

    /**
     * Must run before getClickGg and before a subclass looks up its views, because it sets the
     * content view and mcontext.
     */
    protected void init(int layout) {
        setContentView(layout);
        mcontext = this;
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        findViewById(R.id.more_back).setOnClickListener(this);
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
     * 请求栏目内容
     */
    protected void getClickGg() {
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            // A missing "gg_id" extra is sent as 0. The request reads MyApplication.student, so a
            // student must be logged in.
            com.solvero.jiaxiao.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), getIntent().getIntExtra("gg_id", 0), MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofitClient) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            // The body is passed on unparsed, so status checks belong to show.
                            show(response.body().string());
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
