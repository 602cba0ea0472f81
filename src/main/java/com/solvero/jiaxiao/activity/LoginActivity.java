/*
 * Login page. It checks that the phone and password are non-empty and that a network is available,
 * then sends the login request. On status 0 the student becomes MyApplication.student with the
 * encoded password and is saved through saveStudent. The page then opens MainActivity when it came
 * from the welcome page or has no page beneath it, and otherwise returns RESULT_OK. Status 3 shows
 * the server message and moves to FindPwdActivity with type "1"; the forgot-password link opens
 * the same page with type "2".
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.util.Base64Util;
import com.solvero.jiaxiao.util.DESUtil;
import com.solvero.jiaxiao.util.Util;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 说明：登录页。com=1（启动页进入）或没有上一页时登录后进入首页，否则返回上一页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText login_phone_edit;
    private EditText login_pwd_edit;
    private Context context;
    /**
     * 1 when the "com" extra marks entry from the welcome page; 0 when the extra is missing.
     */
    private int fromWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        fromWelcome = getIntent().getIntExtra("com", 0);
        login_phone_edit = (EditText) findViewById(R.id.login_phone_edit);
        login_pwd_edit = (EditText) findViewById(R.id.login_pwd_edit);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_forget_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so both branches use it; the forgot-password page receives it
        // prefilled.
        String phone = login_phone_edit.getText().toString();
        switch (v.getId()) {
            case R.id.login_forget_txt:
                Intent intent = new Intent(context, FindPwdActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("phone", phone);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.login_btn:
                String pwd = login_pwd_edit.getText().toString();
                // Only an empty string is rejected, so input made of spaces still goes to the
                // server.
                if ("".equals(phone)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwd)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (Util.CheckNetwork(context)) {
                    login(phone, pwd);
                } else {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void login(final String phone, String pwd) {
        String pwds = "";
        try {
            // DES-encodes the password with General.KEY, then Base64-encodes the bytes. If this
            // throws, pwds stays "" and an empty string is what gets stored.
            pwds = Base64Util.encode(DESUtil.encode(pwd.getBytes(), General.KEY.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy is needed so the anonymous callback can read the encoded password.
        final String student_pwd = pwds;
        showDialog("正在登录...");
        com.solvero.jiaxiao.api.Retrofit.getApiService().login(phone, pwd).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                closeDialog();
                // The body is parsed as a LoginModel and is null when there is no body to parse,
                // hence the null check below.
                LoginModel model = response.body();
                if (response.code() != 200 || model == null) {
                    Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                } else if (model.getStatus() == 0) {
                    MyApplication.student = model.getData();
                    // The encoded password is set on the in-memory student as well as written to
                    // preferences.
                    MyApplication.student.setStudent_pwd(student_pwd);
                    saveStudent(context, model.getData(), student_pwd);
                    // isTaskRoot is true when no activity sits beneath this one, so there is no
                    // page to return to and MainActivity is opened instead.
                    if (fromWelcome == 1 || isTaskRoot()) {
                        startActivity(new Intent(context, MainActivity.class));
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (model.getStatus() == 3) {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, FindPwdActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Finishing here means backing out of the password page does not land on this
                    // login page.
                    finish();
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                closeDialog();
                Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存登录学员（"system"），下次启动时由MyApplication读取
     */
    static void saveStudent(Context context, LoginModel.DataBean data, String pwds) {
        // Writes every field of the logged-in student to the "system" preferences with one
        // synchronous commit. "area2_name" and "school_name" both receive the school name.
        // Changing a key here also means changing where those keys are read back.
        context.getSharedPreferences("system", Context.MODE_PRIVATE).edit()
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
                .putString("student_image_new", data.getStudent_image_new())
                .commit();
    }
}
