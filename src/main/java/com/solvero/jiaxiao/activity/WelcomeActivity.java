/*
 * Launch screen that decides where the app starts. On Android 6.0 (API 23) and above it first asks
 * for any missing runtime permissions, then compares the installed version name and code with
 * those stored in the "sysinfo" preferences. A mismatch opens LoadActivity for a result, and only
 * result 201 continues the flow. jumpMainPage then picks the destination: with a student in
 * MyApplication and a network, it logs in again and opens MainActivity on success; any other case
 * leads to LoginActivity, or to FindPwdActivity for status 3. Each branch that opens the next
 * screen also finishes this one, except the LoadActivity branch, which must stay alive to receive
 * the result.
 */
package com.solvero.jiaxiao.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.urlscheme.SchemeHelper;
import com.solvero.jiaxiao.util.AndroidWorkaround;
import com.solvero.jiaxiao.util.Base64Util;
import com.solvero.jiaxiao.util.DESUtil;
import com.solvero.jiaxiao.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 说明：启动页Activity
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Store read by JudgeVersion for the "versionName" and "versionCode" keys; nothing in this
     * class writes them.
     */
    private SharedPreferences preferences;
    /**
     * Store that receives the student profile after a successful re-login in jumpMainPage.
     */
    private SharedPreferences systemPreferences;
    /**
     * Set to this activity in onCreate so the anonymous Retrofit callback can build Toasts and
     * Intents, since inside that callback "this" is the callback.
     */
    private Context context;
    /**
     * Runtime permissions checked on API 23+; judgePermission requests only the ones not yet
     * granted.
     */
    private String[] permissions = new String[]{permission.CALL_PHONE, permission
            .ACCESS_COARSE_LOCATION, permission.ACCESS_NETWORK_STATE, permission.ACCESS_WIFI_STATE, permission
            .WAKE_LOCK, permission.CHANGE_WIFI_STATE, permission.INTERNET,
            permission.READ_PHONE_STATE, permission.WRITE_EXTERNAL_STORAGE, permission.MOUNT_UNMOUNT_FILESYSTEMS, permission
            .SEND_SMS, permission.READ_SMS, permission.RECEIVE_SMS};
    /**
     * Rebuilt from scratch on each judgePermission call and holds just the permissions still
     * missing.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Re-encrypted password written back to the student and to preferences after login; it keeps
     * its previous value if the encoding in jumpMainPage throws.
     */
    String password_jia = "";
    /**
     * Cleared in onRequestPermissionsResult when a denied permission no longer offers a rationale,
     * that is, the user chose not to be asked again.
     */
    boolean mShowRequestPermission = true;//是否仍可再次请求权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_welcome);
        // Only devices with a virtual navigation bar get the root layout adjusted, so content is
        // not covered by it.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            //有虚拟导航栏时调整根布局
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        context = this;
        //检测应用版本号
        preferences = getSharedPreferences("sysinfo",Context.MODE_PRIVATE);
        systemPreferences = getSharedPreferences("system",Context.MODE_PRIVATE);
        // Below API 23 permissions are granted at install time, so the flow goes straight to the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断Android版本是否为23及以上
            judgePermission();
        } else {
            JudgeVersion();
        }
    }
    private void judgePermission(){
        // Cleared first because this method runs again after a denial; without it the same
        // permission would be added twice.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            JudgeVersion();
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 1 matches the case in onRequestPermissionsResult; the answer comes back
            // asynchronously, and the flow continues there.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
    /**
     * 方法描述：检查版本是否是新版本
     */
    private void JudgeVersion() {
        // packageInfo may be null, and then versionName stays null and the check is skipped in
        // favour of jumpMainPage.
        PackageInfo packageInfo = Util.getPackageInfo(this);
        String versionName = null;
        int versionCode = 0;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
        // The defaults null and 0 make a first launch a mismatch, because versionName.equals(null)
        // is false. Example: installed "2.1"/21 against stored "2.0"/20 goes to LoadActivity;
        // "2.1"/21 against "2.1"/21 goes straight to jumpMainPage.
        String cacheVersionName = preferences.getString("versionName", null);
        int cacheVersionCode = preferences.getInt("versionCode", 0);
        if (versionName != null) {
            //名称、版本都与缓存相同则直接跳转，否则进入加载页
            if (versionCode == cacheVersionCode && versionName.equals(cacheVersionName)) {
                //加载完毕后，页面跳转
                jumpMainPage();
            } else {
                //跳转到加载页面，开启加载
                Intent intent = new Intent(this, LoadActivity.class);
                // Request code 200 is matched in onActivityResult; this activity is deliberately
                // not finished, so it can receive that result.
                startActivityForResult(intent, 200);
            }
        } else {
            jumpMainPage();
        }
    }

    /**
     * 方法描述：加载完毕后，页面跳转
     */
    private void jumpMainPage() {
        // Keeps any data from a launching URL scheme; when there is none, a blank Intent is used.
        // In both cases setClass retargets it to MainActivity.
        Intent intent = SchemeHelper.invokeSchemeToIntent(getIntent());
        if (intent == null) {
            intent = new Intent();
        }
        final Intent mainIntent = intent.setClass(context, MainActivity.class);
        //判断学员登陆状态
        if (MyApplication.student != null) {
            // The stored password is Base64 text of DES ciphertext under General.KEY; decoding and
            // decrypting it yields the plain password (password_jie) that the login call needs.
            byte[] keyarray = General.KEY.getBytes();
            byte[] decode_partn = Base64Util.decode(MyApplication.student.getStudent_pwd());
            byte[] resultarray = DESUtil.decode(decode_partn, keyarray);
            String password_jie = new String(resultarray);

            try {
                // The plain password is encrypted again with the same key into password_jia, the
                // form this method expects to find in getStudent_pwd on its next run.
                byte[] data_jia = password_jie.getBytes();
                byte[] resultarray_jia = DESUtil.encode(data_jia, keyarray);
                password_jia=Base64Util.encode(resultarray_jia);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no network the re-login is skipped, and the user goes to LoginActivity.
            if (Util.CheckNetwork(context)) {
                //首先重新登陆一次
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .login(MyApplication.student.getStudent_phone(), password_jie)
                        .enqueue(new retrofit.Callback<LoginModel>() {
                            @Override
                            public void onResponse(Response<LoginModel> response, Retrofit retrofit) {
                                // Success needs all three: HTTP 200, a non-null body and status 0.
                                // Status 3 goes to FindPwdActivity with type "1"; any other
                                // outcome goes to LoginActivity with extra com=1.
                                if (response.code() == 200) {
                                    LoginModel login = response.body();
                                    if (login != null) {
                                        if (login.getStatus() == 0) {
                                            LoginModel.DataBean loginModel = login.getData();
                                            // The global student is replaced with the server's
                                            // data. The encrypted password is then put back,
                                            // because the server copy is not what the decode step
                                            // above reads.
                                            MyApplication.student = loginModel;
                                            MyApplication.student.setStudent_pwd(password_jia);
                                            // commit writes synchronously before MainActivity
                                            // starts. Both "area2_name" and "school_name" receive
                                            // getSchool_name().
                                            systemPreferences.edit()
                                                    .putFloat("areaid_1", loginModel.getAreaid_1())
                                                    .putFloat("areaid_2", loginModel.getAreaid_2())
                                                    .putFloat("areaid_3", loginModel.getAreaid_3())
                                                    .putString("area2_name", loginModel.getSchool_name())
                                                    .putString("authxcid", loginModel.getAuthxcid())
                                                    .putFloat("available_predeposit", loginModel.getAvailable_predeposit())
                                                    .putInt("class_id", loginModel.getClass_id())
                                                    .putFloat("freeze_predeposit", loginModel.getFreeze_predeposit())
                                                    .putInt("identity_type", loginModel.getIdentity_type())
                                                    .putString("identity_value", loginModel.getIdentity_value())
                                                    .putString("ip", loginModel.getIp())
                                                    .putLong("last_login", loginModel.getLast_login())
                                                    .putInt("login_times", loginModel.getLogin_times())
                                                    .putString("order_sn", loginModel.getOrder_sn())
                                                    .putInt("school_id", loginModel.getSchool_id())
                                                    .putString("school_image", loginModel.getSchool_image())
                                                    .putString("school_name", loginModel.getSchool_name())
                                                    .putInt("student_id", loginModel.getStudent_id())
                                                    .putString("student_name", loginModel.getStudent_name())
                                                    .putString("student_phone", loginModel.getStudent_phone())
                                                    .putString("student_pwd", password_jia)
                                                    .putString("student_salt", loginModel.getStudent_salt())
                                                    .putInt("study_state", loginModel.getStudy_state())
                                                    .putString("true_name", loginModel.getTrue_name())
                                                    .putInt("update_time", loginModel.getUpdate_time())
                                                    .putString("uploadPrefix", loginModel.getUploadPrefix())
                                                    .putString("student_image_new", loginModel.getStudent_image_new()).commit();
                                            // Result code 101 only reaches a caller that started
                                            // this activity for a result.
                                            setResult(101);
                                            startActivity(mainIntent);
                                            finish();//完成客户登录操作
                                        } else if (login.getStatus() == 3) {
                                            Toast.makeText(context, login.getMsg(), Toast.LENGTH_SHORT).show();
                                            Intent frintent = new Intent(context, FindPwdActivity.class);
                                            frintent.putExtra("type", "1");
                                            startActivity(frintent);
                                            finish();
                                        } else {
                                            Toast.makeText(context, login.getMsg(), Toast.LENGTH_SHORT).show();
                                            Intent lgintent = new Intent(context, LoginActivity.class);
                                            lgintent.putExtra("com", 1);
                                            startActivity(lgintent);
                                            finish();
                                        }
                                    } else {
                                        // Each failure path (empty body, non-200 code, request
                                        // failure, no network, no stored student) sends the user
                                        // to LoginActivity with com=1 and finishes this screen.
                                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                        Intent lgintent = new Intent(context, LoginActivity.class);
                                        lgintent.putExtra("com", 1);
                                        startActivity(lgintent);
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                    Intent lgintent = new Intent(context, LoginActivity.class);
                                    lgintent.putExtra("com", 1);
                                    startActivity(lgintent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(context, "请求失败,请检查网络 ...", Toast.LENGTH_SHORT).show();
                                Intent lgintent = new Intent(context, LoginActivity.class);
                                lgintent.putExtra("com", 1);
                                startActivity(lgintent);
                                finish();
                            }
                        });
            } else {
                Toast.makeText(context, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
                Intent lgintent = new Intent(context, LoginActivity.class);
                lgintent.putExtra("com", 1);
                startActivity(lgintent);
                finish();
            }
        } else {
            Intent lgintent = new Intent(context, LoginActivity.class);
            lgintent.putExtra("com", 1);
            startActivity(lgintent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoadActivity returning 201 continues. Any other result, such as backing out of
        // LoadActivity, leaves this screen open with no further navigation.
        if (requestCode == 200 && resultCode == 201) {
            jumpMainPage();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // For the first denied permission that can still show a rationale, the whole
                // missing set is requested again and the method returns. Denials marked "don't ask
                // again" give a false rationale, so the loop moves on and the version check runs
                // anyway. Example: CALL_PHONE denied once is requested again; denied permanently,
                // the app continues without it.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            judgePermission();
                            return;
                        }
                        mShowRequestPermission = false;
                    }
                }
                JudgeVersion();
                break;
            default:
                break;
        }
    }
}
