/*
 * Lets the student change the account password. OnClick validates the three inputs, and
 * ConfirmChange sends the request and updates the locally held password on success. The checks run
 * in order: old, new and confirm text must each be non-empty, and then new and confirm must match,
 * so each tap reports only the first problem found. On a server status of "0", the new password is
 * DES-encrypted with General.KEY and Base64-encoded. That value is stored both on
 * MyApplication.student and in the "system" preferences, and then the screen closes.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.util.Base64Util;
import com.solvero.jiaxiao.util.DESUtil;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChangePasswordActivity extends BaseActivity {

    /**
     * These three fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.old_pwd_edit)
    EditText old_pwd_edit;
    @Bind(R.id.new_pwd_edit)
    EditText new_pwd_edit;
    @Bind(R.id.yes_pwd_edit)
    EditText yes_pwd_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Util.setMiuiStatusBarDarkMode(this,true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        // Binding must come after setContentView, because the ids are looked up in the inflated
        // layout. Before this line the EditText fields are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.more_back,R.id.change_confirm_btn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.more_back:
                // Calling overridePendingTransition right after finish replaces the closing
                // animation. The 0 means no enter animation, and the leaving screen slides out to
                // the right.
                finish();
                //设置对应的切换动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.change_confirm_btn:
                String old_pwd=old_pwd_edit.getText().toString();
                String new_pwd=new_pwd_edit.getText().toString();
                String yes_pwd=yes_pwd_edit.getText().toString();
                // Only an exactly empty string is rejected here, so text made of spaces passes the
                // check.
                if ("".equals(old_pwd)){
                    Toast.makeText(this, "请输入旧密码", Toast.LENGTH_LONG).show();
                }else if ("".equals(new_pwd)){
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();
                }else if ("".equals(yes_pwd)){
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_LONG).show();
                }else{
                    if (new_pwd.equals(yes_pwd)){
                        // The arguments go in the order new, then old, matching ConfirmChange's
                        // parameters. The API call receives phone, new and old in that order.
                        ConfirmChange(new_pwd,old_pwd);
                    }else{
                        Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
    }

    private void ConfirmChange(String new_pwd, String old_pwd) {
        // With no network, no request is made and only a toast is shown.
        if (Util.CheckNetwork(this)){
            com.solvero.jiaxiao.api.Retrofit.getApiService().modifyPassWord(MyApplication.student.getStudent_phone(),new_pwd,old_pwd).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // Any HTTP code other than 200 shows the generic failure toast without reading
                    // the body.
                    if (response.code() == 200){
                        BaseModel baseModel=response.body();
                        // Status "0" is treated as success. Any other status shows the server's
                        // message and keeps the screen open.
                        if ("0".equals(baseModel.getStatus()))
                        {
                            // The saved value is Base64 text of the DES ciphertext, not the typed
                            // password.
                            String pwds = Base64Util.encode(DESUtil.encode(new_pwd.getBytes(), General.KEY.getBytes()));
                            MyApplication.student.setStudent_pwd(pwds);
                            // commit writes synchronously, so the value is saved before the screen
                            // finishes.
                            getSharedPreferences("system", MODE_PRIVATE).edit().putString("student_pwd", pwds).commit();
                            Toast.makeText(ChangePasswordActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                            //设置对应的切换动画
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        }else{
                            Toast.makeText(ChangePasswordActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ChangePasswordActivity.this, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Reached when the call itself fails, for example on a connection error,
                    // rather than on a non-200 reply.
                    Toast.makeText(ChangePasswordActivity.this, "服务器访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound EditText fields. closeDialog is inherited and is not defined in this
        // class.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
