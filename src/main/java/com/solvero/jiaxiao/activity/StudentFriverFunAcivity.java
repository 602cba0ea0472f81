/*
 * Shows a list of entries in one of two modes, chosen by the who extra, and opens a tapped row's
 * page through JumpHelper. In mode 1 the rows come from a serialized SchoolZoneModel.DataBean
 * passed in the intent. In mode 2 they are fetched from the clickGg API using gg_id and the
 * logged-in student's ids, then parsed with Gson into friverModel. The adapter is created and
 * attached before either source fills it. The row click handler reads back whichever model was
 * stored.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.StudentFriverFunAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.model.StudentFriverModel;
import com.solvero.jiaxiao.util.JumpHelper;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;

@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class StudentFriverFunAcivity extends BaseActivity {

    @Bind(R.id.student_fun_listview)
    ListView student_fun_listview;
    @Bind(R.id.student_fun_title)
    TextView student_fun_title;

    private Context mcontext;

    private StudentFriverFunAdapter studentFunAdapter;

    private SchoolZoneModel.DataBean qushiModel;

    private StudentFriverModel friverModel;

    /**
     * Any value other than 1 or 2 leaves the title unset and adds nothing to the adapter.
     */
    private int who=0; //1学车趣事，2，驾校新闻

    private JumpHelper jumpHelper;

    /**
     * Only read in mode 2, and it defaults to 0 when the extra is missing.
     */
    private int gg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_studentfriverfun);
        mcontext=this;
        Util.setMiuiStatusBarDarkMode(StudentFriverFunAcivity.this,true);
        // 获得ParallaxBackLayout
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        // 设置触发回滚的阈值，即当滑动到屏幕剩余多少百分比时回滚
        layout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        jumpHelper = new JumpHelper(mcontext);
        studentFunAdapter=new StudentFriverFunAdapter(StudentFriverFunAcivity.this);
        // The adapter is attached first, so the later addGroups or addGroup call fills a list that
        // is already on screen.
        student_fun_listview.setAdapter(studentFunAdapter);

        Intent intent=getIntent();
        who=intent.getIntExtra("who",0);
        if(who==1){
            student_fun_title.setText("学车趣事");
            qushiModel= (SchoolZoneModel.DataBean) intent.getSerializableExtra("qushi");
            // Mode 1 adds rows through addGroups with a trailing 1; mode 2 later uses addGroup
            // with 2.
            studentFunAdapter.addGroups(qushiModel.getXcqsList(),true,1);
        }else if(who==2){
            gg_id=intent.getIntExtra("gg_id",0);
            student_fun_title.setText("驾校新闻");
            getClickGg();
        }


        // who==2 rows open from friverModel, which the request sets; who==1 rows open from the
        // qushi extra. Rows with an empty html_url are ignored.
        student_fun_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(friverModel != null){
                    // The size check guards an empty list. The same position indexes both the
                    // adapter rows and friverModel's data, so the two must stay in step.
                    if(friverModel.getData().size() > 0){
                        if(! "".equals(friverModel.getData().get(position).getHtml_url())){
                            jumpHelper.jumpUrl(friverModel.getData().get(position).getHtml_url(), "", false, null);
                        }
                    }
                }else if(who==1){
                    jumpHelper.jumpUrl(qushiModel.getXcqsList().get(position).getHtml_address(), "", false, null);
                }
            }
        });
    }
    @OnClick({R.id.more_back})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.more_back:
                // Back closes the screen with the right-slide exit animation.
                StudentFriverFunAcivity.this.finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    /**
     * 请求点击广告
     */
    private void getClickGg(){
        // The dialog is shown before the network check, so every branch below must close it: the
        // no-network branch, onResponse on entry, and onFailure.
        showDialog("正在加载");
        if(Util.CheckNetwork(mcontext)){
            // Requires MyApplication.student to be set. The school id, gg_id and student id are
            // passed in that order.
            com.solvero.jiaxiao.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(),gg_id,MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofitClient) {
                    closeDialog();
                    if(response.code()==200){
                        try {
                            String jsonData = response.body().string();
                            Gson gson = new Gson();
                            // friverModel is stored before its status is checked. A non-zero
                            // status therefore still makes it the model the row click reads, while
                            // the adapter stays empty.
                            friverModel = gson.fromJson(jsonData, StudentFriverModel.class);
                            if(friverModel.getStatus() == 0){
                                // Status 0 means success; any other status shows the server's msg
                                // instead.
                                studentFunAdapter.addGroup(friverModel.getData(), true,2);
                            }else{
                                Toast.makeText(mcontext,friverModel.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failure to read the body is routed through onFailure, so the user
                            // sees the same network-failure toast.
                            onFailure(e);
                        }
                    }else{
                        // Non-200 HTTP codes get a server-failure toast and leave the list empty.
                        Toast.makeText(mcontext,"服务器访问失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mcontext,"网络访问失败",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            closeDialog();
            Toast.makeText(mcontext,"网络未连接",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closes the loading dialog in case the activity goes away while the request is still
        // pending.
        closeDialog();
    }
}
