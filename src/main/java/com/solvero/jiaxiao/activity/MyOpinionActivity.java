/*
 * Screen where a student writes feedback of up to 140 characters and sends it to the server. A
 * text watcher keeps the content field in step with the edit box and caps its length. OnClick
 * either closes the screen or hands content to submitMailBox, which posts it with the school and
 * student ids and reports the reply in a toast. ButterKnife.bind must run before the watcher is
 * attached, because the watcher reads the bound views.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyOpinionActivity extends BaseActivity {
    @Bind(R.id.opinion_comment_edit)
    EditText opinion_comment_edit;
    @Bind(R.id.opinion_num_txt)
    TextView opinion_num_txt;
    LoginModel.DataBean student;
    /**
     * Last text accepted within the limit; it starts empty, so a submit before any typing is
     * refused.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_opinion);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);//滑动模式，
        parallaxBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        opinion_comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of 140 characters or fewer is accepted: the counter shows, for example,
                // 37/140 and content takes the text. At 141 a toast is shown and the box is reset
                // to content; that setText fires this watcher again with a length within the
                // limit, so the counter and content settle back on the last accepted text.
                if (opinion_comment_edit.getText().toString().length() <= 140) {
                    opinion_num_txt.setText(opinion_comment_edit.getText().toString().length() + "/140");
                    content = opinion_comment_edit.getText().toString();
                } else {
                    Toast.makeText(MyOpinionActivity.this, "最多可输入140字", Toast.LENGTH_LONG).show();
                    opinion_comment_edit.setText(content);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.more_back, R.id.opinion_submit_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.opinion_submit_btn:
            	// content mirrors the edit box, so an empty box is refused here without any
            	// request being made.
            	if("".equals(content)){
        			Toast.makeText(MyOpinionActivity.this,"请留言",Toast.LENGTH_SHORT).show();
        			return;
        		}
                submitMailBox(content);
                break;

            default:
                break;
        }

    }

    /**
     * 提交反馈
     *
     * @param msg
     */
    private  void submitMailBox(String msg) {
        // The student is taken from the application on first use and kept for later submissions
        // from this screen.
        if(student == null) {

            student =  MyApplication.student;
        }
        if(Util.CheckNetwork(MyOpinionActivity.this)){
            Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().liuyan(student.getSchool_id(),  student.getStudent_id(),msg);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // The reply can arrive after the screen has closed; returning here keeps the
                    // callback from touching released views.
                    if (isDestroyed()) return;
                    if(response.code() == 200) {
                        // Status "0" means accepted. Clearing the box fires the watcher, which
                        // sets content to empty and the counter to 0/140, so a second tap is
                        // refused instead of sending the same text again.
                        if("0".equals(response.body().getStatus())) {
                            opinion_comment_edit.setText("");
                            Toast.makeText(MyOpinionActivity.this,response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        } else{
                            Toast.makeText(MyOpinionActivity.this,response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MyOpinionActivity.this,"服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(MyOpinionActivity.this,"网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else{
            Toast.makeText(MyOpinionActivity.this,"网络未连接", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields the binder set.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
