/*
 * Lists the student's balance history page by page in a pull-to-refresh list. The page field is
 * shared by onCreate, the refresh and load-more listeners, and getAvailablePredeposit. Each
 * request asks for the current page, and a successful reply hands the rows to TouchBalanceAdpter
 * and advances page by one. A refresh resets page to 1 before loading again.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.TouchBalanceAdpter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.TouchBalanceModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.PullToRefreshLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TouchBalanceActivity extends BaseActivity {
    private Context mcontext;
    @Bind(R.id.recycler_view)
    ListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    /**
     * The next page to request, starting at 1. It advances only after a status-0 reply, so a
     * failed or rejected load asks for the same page next time.
     */
    private int page= 1;
    private TouchBalanceModel touchBalanceModel;
    private TouchBalanceAdpter mTouchBalanceAdpter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_balance);
        Util.setMiuiStatusBarDarkMode(this,true);
        ButterKnife.bind(this);
        mcontext=this;
        mTouchBalanceAdpter = new TouchBalanceAdpter(this);
        listView.setAdapter(mTouchBalanceAdpter);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The pull indicator is closed at once, before the request is sent, so it does not
                // wait for the reply; load-more likewise closes its indicator right after
                // enqueueing.
                refresh_view.refreshFinish(0);
                page = 1;
                getAvailablePredeposit();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getAvailablePredeposit();
                refresh_view.loadmoreFinish(0);
            }
        });
        getAvailablePredeposit();
    }
    @OnClick({R.id.more_back})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.more_back:
                // Back finishes the screen with a slide-out exit and no enter animation.
                TouchBalanceActivity.this.finish();
                overridePendingTransition(0,R.anim.base_slide_right_out);
        }
    }
    //获取余额明细
    private void getAvailablePredeposit() {
        // The loading dialog is shown only for the first page, and the failure paths below close
        // it under the same page < 2 test.
        if (page < 2) {
            showDialog("正在加载数据...");
        }
        if (Util.CheckNetwork(this)) {
            final int asked = page;
            com.solvero.jiaxiao.api.Retrofit.getApiService().getBalanceDetailed(MyApplication.student.getStudent_id(), page).enqueue(new Callback<TouchBalanceModel>() {
                @Override
                public void onResponse(Response<TouchBalanceModel> response, Retrofit retrofit) {
                    // A reply for a page asked before a refresh or another load-more is stale and dropped.
                    if (asked != page) return;
                    closeDialog();
                    if (response.code() == 200) {
                        touchBalanceModel = response.body();
                        if (touchBalanceModel.getStatus() == 0) {
                            // Page 1 is passed to addGroup with true and later pages with false.
                            // For example, after a refresh page is 1, so the reply is added with
                            // true and page becomes 2; the next load-more then requests page 2 and
                            // adds its rows with false.
                            if(page<2){
                                mTouchBalanceAdpter.addGroup(touchBalanceModel.getData(), true);
                            }else{
                                mTouchBalanceAdpter.addGroup(touchBalanceModel.getData(), false);
                            }
                            page++;
                        } else {
                            Toast.makeText(mcontext, touchBalanceModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    if (page < 2) {
                        closeDialog();
                    }
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            if (page < 2) {
                closeDialog();
            }
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls listView and refresh_view, and closeDialog covers a dialog that is still
        // showing.
        ButterKnife.unbind(this);
        closeDialog();
    }


}
