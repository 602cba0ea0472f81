/*
 * Runs a screen where a user either sets an initial password or resets a forgotten one. The "type"
 * intent extra picks the mode, and "1" means set. Tapping the code label asks the server to text a
 * verification code, and a 60-second TimeCount disables the label while showing the seconds left;
 * failures cancel the countdown and re-enable the label. The submit button validates every field
 * in turn, then calls SetPassword or ChangePassword depending on the mode. When SetPassword
 * succeeds, it stores the returned student data in MyApplication and in the "system" preferences,
 * then opens MainActivity.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.util.Base64Util;
import com.solvero.jiaxiao.util.DESUtil;
import com.solvero.jiaxiao.util.Util;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FindPwdActivity extends BaseActivity {
    @Bind(R.id.find_pwd_title)
    TextView find_pwd_title;
    @Bind(R.id.et_number)
    EditText et_number;
    @Bind(R.id.et_username_1)
    EditText et_username_1;
    @Bind(R.id.find_pwd_edt_code)
    EditText find_pwd_edt_code;
    @Bind(R.id.find_pwd_txt_code)
    TextView find_pwd_txt_code;

    @Bind(R.id.et_newPassword)
    EditText et_newPassword;

    @Bind(R.id.et_conPassword)
    EditText et_conPassword;

    /**
     * Holds the activity itself, so the anonymous callbacks can use it for toasts and intents.
     */
    private Context context;
    private TimeCount time;
    /**
     * onCreate overwrites this with the intent extra, which may be null; every check is written
     * "1".equals(type), so null selects forgot-password mode.
     */
    private String type="";
    private String phone;
    /**
     * Carries the encrypted new password from SetPassword into its asynchronous callback, where it
     * is saved on the student and in preferences; it stays empty if encryption throws.
     */
    private String pwds="";
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        context = this;
        ButterKnife.bind(this);
        preferences=getSharedPreferences("system",Context.MODE_PRIVATE);
        Intent intent=getIntent();
        type = intent.getStringExtra("type");
        phone = intent.getStringExtra("phone");
        // Prefills the phone field from the caller's extra; the user can still edit it before
        // requesting a code.
        et_username_1.setText(phone);
        if ("1".equals(type)){
            find_pwd_title.setText("设置密码");
        }else{
            find_pwd_title.setText("忘记密码");
        }
        // 60000 ms in 1000 ms steps gives about one onTick per second. The timer is created once
        // here and restarted by each SendCode call.
        time = new TimeCount(60000, 1000);
    }

    @OnClick({R.id.login_finish, R.id.find_pwd_txt_code, R.id.find_pwd_btn})
    public void  OnClick(View view){
        switch (view.getId()){
            // In set-password mode this goes on to LoginActivity instead of only returning to the
            // previous screen; both paths end with the same slide-out animation.
            case R.id.login_finish:
                if ("1".equals(type)){
                    Intent intent=new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.find_pwd_txt_code:
                // Only emptiness is checked before a code is sent; the mobile-number format check
                // runs only on submit.
                String Phone_code = et_username_1.getText().toString();
                if ("".equals(Phone_code)) {
                    Toast.makeText(context, "手机号码不能为空 ...", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendCode(Phone_code);
                break;
            case R.id.find_pwd_btn:
                String number = et_number.getText().toString();
                String Phone = et_username_1.getText().toString();
                String Code = find_pwd_edt_code.getText().toString();
                String new_pwd = et_newPassword.getText().toString();
                String yes_pwd = et_conPassword.getText().toString();
                // Checks run in a fixed order and stop at the first failure, so one toast appears.
                // For example, a 5-character password that matches its confirmation still stops at
                // the length check.
                if ("".equals(number)) {
                    Toast.makeText(FindPwdActivity.this, "请输入证件号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(Phone)) {
                    Toast.makeText(FindPwdActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Util.isMobileNO(Phone)) {
                    Toast.makeText(context, "无效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(Code)) {
                    Toast.makeText(FindPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(new_pwd)) {
                    Toast.makeText(context, "请输入新密码.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (new_pwd.length() < 6) {
                    Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(yes_pwd)) {
                    Toast.makeText(FindPwdActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!new_pwd.equals(yes_pwd)) {
                    Toast.makeText(FindPwdActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both requests take the same validated values; type alone decides the endpoint
                // and the handling on success.
                if ("1".equals(type)){
                    SetPassword(Phone,new_pwd,Code,number);
                } else{
                    ChangePassword(Phone,new_pwd,Code,number);
                }
                break;
        }
    }
    /**
     * The home button closes the screen with the login_finish animation but never opens
     * LoginActivity, whatever the mode; the superclass still gets the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void SendCode(String Phone_code) {
        // The countdown starts before the network check, so the label is disabled at once; each
        // failure path below cancels it again.
        time.start();
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().
                    newLoginSendYZM(Phone_code).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // The reply can arrive after onDestroy has nulled the bound views; returning
                    // here keeps the callback from touching them.
                    if (isDestroyed()) return;
                    if (response.code() == 200) {
                        BaseModel model = response.body();
                        // Status "0" means the code was sent, so the countdown keeps running; any
                        // other status shows the server message and restores the label at once.
                        if ("0".equals(model.getStatus())) {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                            find_pwd_txt_code.setText("获取验证码");
                            find_pwd_txt_code.setClickable(true);
                            time.cancel();
                        }
                    } else {
                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        find_pwd_txt_code.setText("获取验证码");
                        find_pwd_txt_code.setClickable(true);
                        time.cancel();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    if (isDestroyed()) return;
                    Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                    find_pwd_txt_code.setText("获取验证码");
                    find_pwd_txt_code.setClickable(true);
                    time.cancel();
                }
            });
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            time.cancel();
        }
    }

    private void ChangePassword(String Phone,String new_pwd,String Code,String number) {
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().
                    change_password(Phone,new_pwd,Code,number).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // HTTP 200 with status "0" closes the screen after the toast; a non-zero
                    // status leaves it open with the server's message so the user can correct the
                    // input.
                    if (response.code() == 200) {
                        BaseModel model = response.body();
                        if ("0".equals(model.getStatus())) {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                            overridePendingTransition(0, R.anim.base_slide_right_out);
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }
    private void SetPassword(String Phone,String new_pwd,String Code,String number) {
        pwds = "";
        try {
            // The new password is DES-encrypted with General.KEY and Base64-encoded before the
            // request, so pwds is ready when the callback runs.
            byte[] input = new_pwd.getBytes();
            byte[] key = General.KEY.getBytes();
            byte[] data = DESUtil.encode(input, key);
            pwds = Base64Util.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().
                    setting_password(Phone,new_pwd,Code,number).enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        LoginModel model = response.body();
                        // An empty body ends the callback silently, without a toast.
                        if (model == null) {
                            return;
                        }
                        if (model.getStatus() == 0){
                            LoginModel.DataBean data = model.getData();
                            // Publishes the student globally and replaces its password with the
                            // encrypted pwds before the values are persisted.
                            MyApplication.student = data;
                            MyApplication.student.setStudent_pwd(pwds);
                            // Mirrors the student's fields into the "system" preferences by name,
                            // and commit() writes them synchronously; area2_name and school_name
                            // both get the school name.
                            preferences.edit()
                                    .putFloat("areaid_1", data.getAreaid_1())
                                    .putFloat("areaid_2", data.getAreaid_2())
                                    .putFloat("areaid_3", data.getAreaid_3())
                                    .putString("authxcid", data.getAuthxcid())
                                    .putString("area2_name", data.getSchool_name())
                                    .putFloat("available_predeposit", data.getAvailable_predeposit())
                                    .putInt("class_id", data.getClass_id())
                                    .putFloat("freeze_predeposit", data.getFreeze_predeposit())
                                    .putInt("identity_type", data.getIdentity_type())
                                    .putString("identity_value", data.getIdentity_value())
                                    .putString("ip", data.getIp())
                                    .putLong("last_login", data.getLast_login())
                                    .putInt("login_times", data.getLogin_times())
                                    .putString("order_sn", data.getOrder_sn())
                                    .putInt("school_id", data.getSchool_id())
                                    .putString("school_image", data.getSchool_image())
                                    .putString("school_name", data.getSchool_name())
                                    .putInt("student_id", data.getStudent_id())
                                    .putString("student_name", data.getStudent_name())
                                    .putString("student_phone", data.getStudent_phone())
                                    .putString("student_pwd", pwds)
                                    .putString("student_salt", data.getStudent_salt())
                                    .putInt("study_state", data.getStudy_state())
                                    .putString("true_name", data.getTrue_name())
                                    .putInt("update_time", data.getUpdate_time())
                                    .putString("uploadPrefix", data.getUploadPrefix())
                                    .putString("student_image_new",data.getStudent_image_new())
                                    .commit();
                            // Result code 101 goes to an activity that started this one for a
                            // result; then MainActivity replaces this screen.
                            setResult(101);
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, so the countdown is cancelled and dropped right after;
        // any later onTick or onFinish would otherwise write to a null find_pwd_txt_code.
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * As an inner class, the timer's callbacks reach the activity's code label directly.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // 每次计时回调时显示剩余秒数
            find_pwd_txt_code.setText(millisUntilFinished / 1000 + "秒");
            // Reapplied on every tick. Integer division turns 42300 ms left into "42秒".
            find_pwd_txt_code.setClickable(false);
        }
        @Override
        public void onFinish() {
            //当计时结束。执行的逻辑
            find_pwd_txt_code.setText("重新获取");
            find_pwd_txt_code.setClickable(true);
        }
    }
}
