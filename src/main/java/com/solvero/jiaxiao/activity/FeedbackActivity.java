/*
 * Collects free-text feedback and posts it for the logged-in student. into looks up the back
 * button, text box and confirm button by id and attaches their listeners, and the confirm listener
 * passes non-empty text to getCreateFeedback. getCreateFeedback checks the network first. If
 * MyApplication.student is null it opens LoginActivity; otherwise it enqueues createFeedback with
 * the student id, the constant 1 and the text. The screen closes itself after a reply with HTTP
 * 200 and status "0".
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.util.Util;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 功能：反馈意见
 */
public class FeedbackActivity extends BaseActivity {

    /** 上下文引用 */
    private Context mContext;
    /** 确定按钮 */
    private Button btn_com;
    /** 输入框 */
    private EditText edit_text;
    /** 返回按钮 */
    private ImageButton mGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Util.setMiuiStatusBarDarkMode(this,false);
        // mContext is set before into runs, because the listeners and the network callback use it
        // for toasts and intents.
        mContext=this;
        into();
    }

    /** 初始化视图*/
    public void into(){
        // 返回
        mGoBack= (ImageButton) findViewById(R.id.feed_go_back);
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                //设置对应的切换动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        //内容输入框
        edit_text= (EditText) findViewById(R.id.edit_text);
        //确定
        btn_com= (Button) findViewById(R.id.btn_com);
        btn_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content_edit=edit_text.getText().toString();
                // Only exactly empty text is rejected; text of only spaces is sent as is.
                if (content_edit==null||"".equals(content_edit)){
                    Toast.makeText(mContext,"内容不能为空 ...",Toast.LENGTH_LONG).show();
                }else{
                    getCreateFeedback(content_edit);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the screen, and super is still called for every item.
        if (item.getItemId()==android.R.id.home){
            finish();
            //设置对应的切换动画
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /** 意见反馈*/
    public void getCreateFeedback(String content){
        // The network check comes before the login check, so an offline user sees the failure
        // toast even when not logged in.
        if (!Util.CheckNetwork(mContext)){
            Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.student==null){
            // This screen is not finished, so it stays below the login screen with the typed text.
            // The feedback is not sent by this path.
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else{
           com.solvero.jiaxiao.api.Retrofit.getApiService().createFeedback(MyApplication.student.getStudent_id(),1,content).enqueue(new Callback<BaseModel>() {
               @Override
               public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                   // A non-200 reply shows response.message(), the HTTP reason text, rather than a
                   // body message.
                   if (response.code()==200){
                       BaseModel baseModel=response.body();
                       if ("0".equals(baseModel.getStatus())){
                           Toast.makeText(mContext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                           finish();
                           //设置对应的切换动画
                           overridePendingTransition(0, R.anim.base_slide_right_out);
                       }
                   }else{
                       Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                   }
               }

               @Override
               public void onFailure(Throwable t) {
                   // Reached when the call itself fails, and shows the same toast as the offline
                   // case.
                   Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
               }
           });
        }
    }
}
