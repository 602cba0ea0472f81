/*
 * Shows the student's change balance. The figure comes first from the "yue" extra passed in by the
 * caller, and is fetched again from the server each time the page returns to the foreground. The
 * yue field is shared state: onCreate seeds it, a successful getAvailablePredeposit reply
 * overwrites it, and the withdrawal branch of onClick reads it. A withdrawal opened after a
 * refresh therefore receives the refreshed figure. The detail link opens TouchBalanceActivity, and
 * the back button finishes the page with a slide-out animation.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.MyPurseSumMoel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 零钱余额（提现、明细）
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the Retrofit callbacks can show toasts against this activity.
     */
    private Context mcontext;
    private TextView balance_yue_txt;
    /**
     * Balance text as last shown. It is null when the caller sent no "yue" extra, which the
     * TextView displays as empty.
     */
    private String yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        mcontext = this;
        findViewById(R.id.more_back).setOnClickListener(this);
        findViewById(R.id.balance_withdrawal_btn).setOnClickListener(this);
        findViewById(R.id.balance_detail_txt).setOnClickListener(this);
        balance_yue_txt = (TextView) findViewById(R.id.balance_yue_txt);
        // Initial value only; it is replaced once the page is restarted and the server answers.
        yue = getIntent().getStringExtra("yue");
        balance_yue_txt.setText(yue);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 提现后回到本页，重新查询余额
        getAvailablePredeposit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.balance_withdrawal_btn:
                Intent intent = new Intent(this, BalanceWithdrawalActivity.class);
                // Copies every extra this page received into the new intent. The "yue" put after
                // it overwrites any copied "yue", so the withdrawal page gets the current figure
                // rather than the one this page was opened with.
                intent.putExtras(getIntent());
                intent.putExtra("yue", yue);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.balance_detail_txt:
                startActivity(new Intent(this, TouchBalanceActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    /**
     * 获取账户余额
     */
    private void getAvailablePredeposit() {
        // Without a network connection no request is sent and the old figure stays on screen.
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getAvailablePredeposit(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        try {
                            MyPurseSumMoel sumMoel = new Gson().fromJson(response.body().string(), MyPurseSumMoel.class);
                            if (sumMoel.getStatus() == 0) {
                                // String concatenation turns the returned value into text, so a
                                // data value of 12.5 is shown as "12.5".
                                yue = "" + sumMoel.getData();
                                balance_yue_txt.setText(yue);
                            } else {
                                // A non-zero status keeps the previous balance and shows the
                                // server's message.
                                Toast.makeText(mcontext, sumMoel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // A body that cannot be read is only logged, and the balance text is
                            // left unchanged.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }
}
