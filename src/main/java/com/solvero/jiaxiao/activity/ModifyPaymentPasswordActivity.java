/*
 * Verifies the current student's phone with a verification code before opening
 * PaymentCodeActivity. onCreate prefills the phone field from MyApplication.student and builds one
 * 60-second countdown. OnClick validates the fields and hands off to SendCode, which requests a
 * code, or CheckSendCode, which checks the entered code. The inner TimeCount timer shares the
 * get-code label with the network callbacks: the timer locks it while counting, and a refused
 * request unlocks it early. onDestroy unbinds the views and cancels the timer.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solvero.jiaxiao.util.Util;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ModifyPaymentPasswordActivity extends BaseActivity {

    /**
     * Holds the activity itself, used as the Toast and Intent context inside the anonymous
     * callbacks.
     */
    private Context context;
    @Bind(R.id.modif_phone_edit)
    EditText modif_phone_edit;
    @Bind(R.id.modif_auth_edit)
    EditText modif_auth_edit;
    @Bind(R.id.get_auth_txt)
    TextView get_auth_txt;
    /**
     * One timer is reused for every request: start() restarts the full 60-second count, and
     * cancel() stops it without calling onFinish.
     */
    private TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_payment_password);
        Util.setMiuiStatusBarDarkMode(this,true);
        ButterKnife.bind(this);
        context = this;
        // The prefilled number stays editable, and both buttons read whatever the field holds at
        // tap time.
        modif_phone_edit.setText(MyApplication.student.getStudent_phone());
        // 60000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds.
        time = new TimeCount(60*1000, 1000);
    }
    @OnClick({R.id.more_back,R.id.get_auth_txt,R.id.modif_next_step_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                //结束退出
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.get_auth_txt:
                // getText().toString() gives an empty string for an empty field, so the "" check
                // runs first and Util.isMobileNO only sees non-empty text.
                String Phone_code=modif_phone_edit.getText().toString();
                if ("".equals(Phone_code)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
                } else if(!Util.isMobileNO(Phone_code)) {
                    Toast.makeText(context, "无效的手机号码", Toast.LENGTH_SHORT).show();
                }else {
//                            发送短信验证码
                    SendCode(Phone_code);
                }
                break;
            case R.id.modif_next_step_btn:
                // A code is checked only when the phone passes the same two checks as for
                // requesting one and the code field is non-empty; the code's format is not checked
                // here.
                String phone_s=modif_phone_edit.getText().toString();
                String code=modif_auth_edit.getText().toString();
                if ("".equals(phone_s)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
                } else if(!Util.isMobileNO(phone_s)) {
                    Toast.makeText(context, "无效的手机号码", Toast.LENGTH_SHORT).show();
                }else if("".equals(code)){
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
                }else {
//                            检查发送短信验证码
                    CheckSendCode(phone_s,code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @obj发送短信验证码
     */
    private void SendCode(String Phone_code) {
        // The countdown starts only once the request is sent. A reply whose status is not "0" or a
        // transport failure cancels it early.
        if (Util.CheckNetwork(context)) {
            time.start();
            Call<BaseModel> baseModelCall= com.solvero.jiaxiao.api.Retrofit.getApiService().getCode(MyApplication.student.getStudent_id(),Phone_code);
            baseModelCall.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofitInstance) {
                    // After onDestroy the bound views are null, so a reply that arrives late must
                    // stop here before touching get_auth_txt.
                    if (isDestroyed()) return;
                    // A non-200 reply only shows a toast; the countdown keeps running and the
                    // label unlocks when it finishes.
                    if (response.code() == 200) {
                        BaseModel baseModel = response.body();
                        // Status "0" is treated as success, and the label stays locked until the
                        // countdown ends.
                        if ("0".equals(baseModel.getStatus())) {
                            //成功取得数据
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            get_auth_txt.setText("获取验证码");
                            get_auth_txt.setClickable(true);
                            time.cancel();
                        }
                    } else {
                        Toast.makeText(context,"服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isDestroyed()) return;
                    // A transport failure unlocks the label at once, as a refused request does.
                    Toast.makeText(context,"网络访问失败", Toast.LENGTH_SHORT).show();
                    get_auth_txt.setText("获取验证码");
                    get_auth_txt.setClickable(true);
                    time.cancel();
                }
            });
        }else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @obj检查发送短信验证码
     */
    private void CheckSendCode(String Phone_code,String code) {
        // The countdown starts before the network check, so the get-code label locks for 60
        // seconds even when no request goes out.
        time.start();
        if (Util.CheckNetwork(context)) {
            Call<BaseModel> baseModelCall= com.solvero.jiaxiao.api.Retrofit.getApiService().checkCode(MyApplication.student.getStudent_id(),Phone_code,code);
            baseModelCall.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofitInstance) {
                    if (isDestroyed()) return;
                    if (response.code() == 200) {
                        BaseModel baseModel = response.body();
                        // On status "0" the next screen opens with the extra "type" set to 3, and
                        // this activity finishes so back navigation does not return to it.
                        if ("0".equals(baseModel.getStatus())) {
                            //成功取得数据
                            Intent intent = new Intent(context, PaymentCodeActivity.class);
                            intent.putExtra("type",3);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                        } else {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            get_auth_txt.setText("获取验证码");
                            get_auth_txt.setClickable(true);
                            time.cancel();
                        }
                    } else {
                        Toast.makeText(context,"服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context,"网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     *     *@obj从计时开始到计时结束 是          60000-1 millisInFuture总计时长
     *                                 1000  countDownInterval表示间隔 millisUntilFinished表示剩余时间。
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // onFinish runs only when the full 60 s elapse, never after cancel(). "重新获取" therefore
            // marks an expired countdown, while "获取验证码" marks a refused or failed request.
            get_auth_txt.setText("重新获取");
            get_auth_txt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division truncates, so 45800 ms left shows "45秒".
            get_auth_txt.setText(millisUntilFinished / 1000+"秒");
            // Clickability is reasserted on every tick. Only onFinish, a non-"0" reply or a
            // transport failure turn it back on.
            get_auth_txt.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
        // Cancelling stops further ticks, which would otherwise write to get_auth_txt after unbind
        // has nulled it.
        if(time!=null){
            time.cancel();
            time=null;
        }

    }
}
