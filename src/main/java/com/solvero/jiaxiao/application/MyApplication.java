/*
 * Startup for the whole app: onCreate fills the public static fields with the app version, OS
 * release and device model. It then configures the shared ImageLoader and rebuilds any logged-in
 * student cached in the "system" SharedPreferences. Last, it registers ParallaxHelper for activity
 * lifecycle callbacks and starts crash reporting. Other classes read these static fields directly,
 * so the values are only valid after onCreate has run. A null student means no login was cached.
 */
package com.solvero.jiaxiao.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvero.jiaxiao.model.LoginModel;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it stays null for any code that runs before the Application is created.
     */
    public static MyApplication mApplication; //Application全局变量
    public static String DEVICE_TOKEN; // 设备推送标识
    public static String MARKET = "xconline"; // 渠道，区分市场
    public static String VERSION_NAME; // 版本名
    public static String SYSVERSION = "";// 系统版本
    public static String MODEL = "";// 手机型号
    public static String SCREEN = "";// 屏幕尺寸
    /**
     * Stays null unless setStudent finds a cached login; DisNewsFragment tests it for null to
     * choose between its logged-in and anonymous requests.
     */
    public static LoginModel.DataBean student; // 登录用户
    /**
     * Assigned in onCreate but not read in this class; setStudent opens the same "system" file
     * through its own local variable.
     */
    SharedPreferences systemPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        systemPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);

        //全局以改Context获取SharedPreferences
        mApplication = this;

        // May be null, because getVersion returns null when the package lookup throws.
        VERSION_NAME = MyApplication.getVersion(getApplicationContext());

        init();
        //初始化ImageLoader
        initImageLoader(getApplicationContext());
        // Runs during onCreate, so the cached login is in place before any activity reads student.
        setStudent();
        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }


    /**
     * Reads this app's own PackageInfo with flags 0 and returns its versionName; on any exception
     * it prints the stack trace and returns null.
     */
    public static String getVersion(Context mContext) {
        String versionName = null;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 系统信息
     */
    private void init() {
        SYSVERSION = Build.VERSION.RELEASE;// 获取系统版本号
        MODEL = Build.MODEL; //手机型号
    }

    /**
     * ImageLoader
     */
    private void initImageLoader(Context context) {
        // Worker priority is NORM_PRIORITY - 2 (5 - 2 = 3) with 3 threads; LIFO order serves the
        // newest request first, and only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 读取缓存的登录用户信息
     */
    private void setStudent() {
        SharedPreferences systemPreferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        // A non-empty student_name marks a cached login; if it is missing or "", student keeps its
        // previous value, which is null on a fresh start.
        if (!"".equals(systemPreferences.getString("student_name", ""))) {
            student = new LoginModel.DataBean();
            // Missing keys fall back to 0 or ""; each getter must match the type the value was
            // saved with, or SharedPreferences throws ClassCastException.
            student.setAreaid_1(systemPreferences.getFloat("areaid_1", 0));
            student.setAreaid_2(systemPreferences.getFloat("areaid_2", 0));
            student.setAreaid_3(systemPreferences.getFloat("areaid_3", 0));
            student.setArea2_name(systemPreferences.getString("area2_name", ""));
            student.setAuthxcid(systemPreferences.getString("authxcid", ""));
            student.setAvailable_predeposit(systemPreferences.getFloat("available_predeposit", 0));
            student.setClass_id(systemPreferences.getInt("class_id", 0));
            student.setFreeze_predeposit(systemPreferences.getFloat("freeze_predeposit", 0));
            student.setIdentity_type(systemPreferences.getInt("identity_type", 0));
            student.setIdentity_value(systemPreferences.getString("identity_value", ""));
            student.setIp(systemPreferences.getString("ip", ""));
            student.setLast_login(systemPreferences.getLong("last_login", 0));
            student.setLogin_times(systemPreferences.getInt("login_times", 0));
            student.setOrder_sn(systemPreferences.getString("order_sn", ""));
            student.setSchool_id(systemPreferences.getInt("school_id", 0));
            student.setSchool_image(systemPreferences.getString("school_image", ""));
            student.setSchool_name(systemPreferences.getString("school_name", ""));
            student.setStudent_id(systemPreferences.getInt("student_id", 0));
            student.setStudent_name(systemPreferences.getString("student_name", ""));
            student.setStudent_phone(systemPreferences.getString("student_phone", ""));
            student.setStudent_pwd(systemPreferences.getString("student_pwd", ""));
            student.setStudent_salt(systemPreferences.getString("student_salt", ""));
            student.setStudy_state(systemPreferences.getInt("study_state", 0));
            student.setTrue_name(systemPreferences.getString("true_name", ""));
            student.setUpdate_time(systemPreferences.getInt("update_time", 0));
            student.setUploadPrefix(systemPreferences.getString("uploadPrefix", ""));
            student.setStudent_image_new(systemPreferences.getString("student_image_new", ""));
        }
    }

    /**
     * 获得当前Application
     *
     * @return Application
     */
    public static MyApplication getApplication() {
        // Returns null if called before onCreate has run.
        return mApplication;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
