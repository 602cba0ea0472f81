/*
 * Settings screen: four rows open other screens and one button logs out. Clicks on all six views
 * go to onClick, where the back view finishes with a slide-out and the others call open or logout.
 * Logout checks connectivity and asks the server to drop this device token. Only on success does
 * it wipe the saved preferences, clear the logged-in student, call CloseMe.Close and start
 * LoginActivity.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.util.Util;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 说明：设置
 */
public class SettingUpActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_up);
        context = this;
        // Every id here must exist in this layout, because findViewById would return null and
        // setOnClickListener would then throw.
        int[] ids = {R.id.more_back, R.id.set_aboutus_rel, R.id.set_version_rel, R.id.set_feedback_rel,
                R.id.set_agreement_rel, R.id.set_logout_btn};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                return;
            case R.id.set_aboutus_rel:
                open(AboutusActivity.class);
                break;
            case R.id.set_version_rel:
                open(VersionInfActivity.class);
                break;
            case R.id.set_feedback_rel:
                open(FeedbackActivity.class);
                break;
            case R.id.set_agreement_rel:
                open(UserServiceAgreementActivity.class);
                break;
            case R.id.set_logout_btn:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the four navigation rows so each screen opens with the same slide-in animation.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(context, cls));
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    private void logout() {
        // When offline, no dialog is shown and no request is sent.
        if (!Util.CheckNetwork(context)) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog("正在退出...");
        com.solvero.jiaxiao.api.Retrofit.getApiService().logouts(MyApplication.DEVICE_TOKEN).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                closeDialog();
                // Both checks must pass. An HTTP error and a status other than "0" fall to the
                // same server-failure toast, and the local login data is kept.
                if (response.code() == 200 && "0".equals(response.body().getStatus())) {
                    // commit writes synchronously, so the preferences are already empty before
                    // LoginActivity starts.
                    getSharedPreferences("system", Context.MODE_PRIVATE).edit().clear().commit();
                    MyApplication.student = null;
                    CloseMe.getInstance().Close();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("com", 1);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                closeDialog();
                Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
