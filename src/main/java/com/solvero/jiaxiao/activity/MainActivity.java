/*
 * Hosts the app's four bottom tabs. Each tab is a fragment that is created the first time it is
 * needed, placed in framelagout, and then shown or hidden by initFragment; restartBotton resets
 * every tab icon and label before the chosen tab is highlighted. Tab changes come from the four
 * clickable containers and from SchemeHelper, which analyzes the launch intent and each new intent
 * and receives this activity as its SchemeListener. On creation the activity also asks the server
 * for a newer version. Depending on the update type, it either queues a background download or
 * blocks with a progress dialog, then installs the apk. The back key must be pressed twice within
 * two seconds to close the app through CloseMe.
 */
package com.solvero.jiaxiao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.api.DownLoadManager;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.fragment.AppointmentFragment;
import com.solvero.jiaxiao.fragment.DiscoverFragment;
import com.solvero.jiaxiao.fragment.DrivingSchoolZoneFragment;
import com.solvero.jiaxiao.fragment.PersonageFragment;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.VersionupdateModel;
import com.solvero.jiaxiao.urlscheme.SchemeHelper;
import com.solvero.jiaxiao.urlscheme.SchemeListener;
import com.solvero.jiaxiao.util.AndroidWorkaround;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.CustomDialog;
import com.solvero.jiaxiao.view.MyProgressDialog;

import java.io.File;

import me.shenfan.updateapp.UpdateService;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 主页面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements SchemeListener {
    @Bind(R.id.img_01)
    ImageView img_01;
    @Bind(R.id.txt_01)
    TextView txt_01;
    @Bind(R.id.img_02)
    ImageView img_02;
    @Bind(R.id.txt_02)
    TextView txt_02;
    @Bind(R.id.img_03)
    ImageView img_03;
    @Bind(R.id.txt_03)
    TextView txt_03;
    @Bind(R.id.img_04)
    ImageView img_04;
    @Bind(R.id.txt_04)
    TextView txt_04;


    /**
     * Number of the selected tab, 1 to 4, matching the cases in initFragment; it is 0 only before
     * onCreate runs.
     */
    private int current = 0;
    private AppointmentFragment mAppointmentFragment;//预约订单
    private DrivingSchoolZoneFragment mDrivingSchoolZoneFragmen;//附近驾校
    private PersonageFragment mPersonageFragment;//我的
    private DiscoverFragment mDiscoverFragment;//发现
    private Context context;
    /**
     * Last apk address taken from the update response. It first holds the version address, and is
     * replaced by the new version address when the user accepts the update.
     */
    private String downurl = "";

    /**
     * True for two seconds after the first back press; see exit.
     */
    private boolean isExit = false;

    private SchemeHelper schemeHelper;

    /**
     * Builds the SchemeHelper once and then reuses it, so the launch intent and every later intent
     * go through the same instance.
     */
    private SchemeHelper createSchemeHelper() {
        if (schemeHelper == null) {
            schemeHelper = new SchemeHelper(this);
        }
        return schemeHelper;
    }

    /**
     * A null intent is ignored. Otherwise the helper analyzes it, and this activity, as its
     * SchemeListener, receives the resulting calls.
     */
    private void handlerIntent(Intent intent) {
        if (intent != null) {
            schemeHelper = createSchemeHelper();
            schemeHelper.analyze(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before initFragment, because initFragment uses the img and txt
        // fields to highlight the first tab.
        ButterKnife.bind(this);
        context = this;
        // Registers this activity with CloseMe, whose Close is called on a second back press and
        // before a forced update is installed.
        CloseMe.getInstance().Add(this);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));//全屏设配
        }
        // Starts on tab 1, the nearby driving school fragment.
        current = 1;
        initFragment(current, 0);
        // Handles a link in the launching intent; later intents arrive through onNewIntent.
        handlerIntent(getIntent());
        VersionUpdate();
    }

    //初始化事件
    @OnClick({R.id.r_lay_01, R.id.r_lay_02, R.id.r_lay_03, R.id.r_lay_04})
    public void OnClick(View v) {
        // All tabs are reset first, so only the tab highlighted by initFragment keeps the selected
        // look.
        restartBotton();//重置底部菜单
        switch (v.getId()) {
            case R.id.r_lay_01: //预约服务
                current = 1;
                break;

            case R.id.r_lay_02: //全部订单
                current = 2;
                break;

            case R.id.r_lay_03: //发现
                current = 3;
                break;

            case R.id.r_lay_04: //我的
                current = 4;
                break;
            // An unknown id leaves current unchanged, so initFragment shows the previous tab again
            // after the reset.
            default:
                break;
        }
        initFragment(current, 0);
    }

    /**
     * 初始化Fragment
     *
     * @param curr 底部菜单序号
     * @param page 传给AppointmentFragment的页码
     */
    public Fragment initFragment(int curr, int page) {
        // Stays null when curr is outside 1 to 4. In that case the transaction only hides
        // fragments and the container is left empty.
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有fragment
        hideFragment(transaction);
        switch (curr) {
            case 1: //预约服务
                img_01.setBackgroundResource(R.drawable.star_car_b);
                txt_01.setTextColor(getResources().getColor(R.color.tablayout_txt));
                if (mDrivingSchoolZoneFragmen == null) {
                    mDrivingSchoolZoneFragmen = new DrivingSchoolZoneFragment();
                    transaction.add(R.id.framelagout, mDrivingSchoolZoneFragmen);
                } else {
                    transaction.show(mDrivingSchoolZoneFragmen);
                }
                fragment = mDrivingSchoolZoneFragmen;
                break;

            case 2: //全部订单
                img_02.setBackgroundResource(R.drawable.footed_list2);
                txt_02.setTextColor(getResources().getColor(R.color.tablayout_txt));
                // page reaches AppointmentFragment only when the fragment is first created; a
                // later call with a different page just shows the existing instance.
                if (mAppointmentFragment == null) {
                    mAppointmentFragment = new AppointmentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", page);
                    mAppointmentFragment.setArguments(bundle);
                    transaction.add(R.id.framelagout, mAppointmentFragment);
                } else {
                    transaction.show(mAppointmentFragment);
                }
                fragment = mAppointmentFragment;
                // Status bar dark mode is switched off for tabs 2 and 3 and on for tab 4; tab 1
                // keeps whatever the previous tab set.
                Util.setMiuiStatusBarDarkMode(this, false);
                break;

            case 3: //发现
                img_03.setBackgroundResource(R.drawable.foot_03_b);
                txt_03.setTextColor(getResources().getColor(R.color.tablayout_txt));
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = new DiscoverFragment();
                    transaction.add(R.id.framelagout, mDiscoverFragment);
                } else {
                    transaction.show(mDiscoverFragment);
                }
                fragment = mDiscoverFragment;
                Util.setMiuiStatusBarDarkMode(this, false);
                break;

            case 4: //我的
                img_04.setBackgroundResource(R.drawable.my);
                txt_04.setTextColor(getResources().getColor(R.color.tablayout_txt));
                if (mPersonageFragment == null) {
                    mPersonageFragment = new PersonageFragment();
                    transaction.add(R.id.framelagout, mPersonageFragment);
                } else {
                    transaction.show(mPersonageFragment);
                }

                fragment = mPersonageFragment;
                Util.setMiuiStatusBarDarkMode(this, true);
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so a caller such as
        // toFragment may receive the fragment before it is attached.
        transaction.commit();
        return fragment;
    }


    /**
     * 隐藏所有的fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments that have already been created are hidden; tabs never opened still have
        // null fields.
        if (mDrivingSchoolZoneFragmen != null) {
            transaction.hide(mDrivingSchoolZoneFragmen);
        }
        if (mDiscoverFragment != null) {
            transaction.hide(mDiscoverFragment);
        }
        if (mAppointmentFragment != null) {
            transaction.hide(mAppointmentFragment);
        }
        if (mPersonageFragment != null) {
            transaction.hide(mPersonageFragment);
        }
    }

    /**
     * 重置底部菜单
     */
    public void restartBotton() {
        // Restores the unselected icon and the tablayout_txt_bg label color on all four tabs. Tab
        // 4 uses my_b when unselected and my when selected, the reverse of the suffix pattern on
        // tab 1.
        img_01.setBackgroundResource(R.drawable.star_car);
        img_02.setBackgroundResource(R.drawable.foot_list2);
        img_03.setBackgroundResource(R.drawable.foot_03);
        img_04.setBackgroundResource(R.drawable.my_b);

        txt_01.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_02.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_03.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
        txt_04.setTextColor(getResources().getColor(R.color.tablayout_txt_bg));
    }


    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlerIntent(intent);
    }

    /**
     * Leaves the bundle untouched and does not call the superclass, so no fragment or view state
     * is written for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void jump(Intent intent) {
        // Intents produced by SchemeHelper go through jumpActivityForLogin rather than straight to
        // startActivity.
        jumpActivityForLogin(intent);
    }

    @Override
    public void navigation(int id) {
        restartBotton();
        // id is shifted down by one before the tab is selected. For example, id 2 selects tab 1
        // and id 5 selects tab 4, while id 1 gives 0, which hides every fragment.
        current = id - 1;
        initFragment(current, 0);
    }
    @Override
    public Fragment toFragment(int index) {
        restartBotton();
        // Unlike navigation, index is used as given, and the fragment is returned so the caller
        // can act on it.
        current = index;
        return initFragment(current, 0);
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    /**
     * 自动更新
     */
    private void VersionUpdate() {
        // The checking dialog is closed when a response arrives, when the request fails, or when
        // there is no network.
        showDialog("正在检查更新 ...");
        String version_name = Util.getVersion(context);
        if (version_name != null) {
            // Without a network no request is sent, and the user sees a toast instead.
            if (Util.CheckNetwork(context)) {
                retrofit.Call<VersionupdateModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().getVersionupdate(version_name, General.version_type);
                call.enqueue(new retrofit.Callback<VersionupdateModel>() {
                                 @Override
                                 public void onResponse(final Response<VersionupdateModel> response, Retrofit retrofit) {
                                     // A response that arrives after the activity is destroyed is
                                     // dropped before any dialog is touched.
                                     if (isDestroyed()) return;
                                     closeDialog();
                                     if (response.code() == 200) {
                                         final VersionupdateModel updateModel = response.body();
                                         // Status 0 marks an available update; any other status
                                         // shows nothing.
                                         if (updateModel.getStatus() == 0) {
                                             downurl = updateModel.getData().getVersion_address();
                                             //1 非强制更新 2 强制更新
                                             if (updateModel.getData().getUpdate_type() == 1) {
                                                 CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this, true);
                                                 builder.setMessage(updateModel.getData().getUpdate_content());
                                                 builder.setTitle("版本更新");
                                                 builder.setPositiveButton("立即更新",
                                                         new DialogInterface.OnClickListener() {
                                                             public void onClick(DialogInterface dialog, int which) {
                                                                 // The accepted download uses the new version
                                                                 // address, replacing the version address stored
                                                                 // above.
                                                                 downurl = updateModel.getData().getNew_version_address();
                                                                 downLoadApk(downurl, updateModel.getData().getUpdate_type());
                                                                 dialog.dismiss();
                                                             }
                                                         });
                                                 builder.setNegativeButton("以后再说",
                                                         new DialogInterface.OnClickListener() {
                                                             public void onClick(DialogInterface dialog, int which) {
                                                                 dialog.dismiss();
                                                             }
                                                         });
                                                 builder.create().show();
                                             } else if (updateModel.getData().getUpdate_type() == 2) {
                                                 // This dialog has no negative button, so it gives
                                                 // the user no way to postpone the forced update.
                                                 CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this, true);
                                                 builder.setMessage(updateModel.getData().getUpdate_content());
                                                 builder.setTitle("版本更新");
                                                 builder.setPositiveButton("立即更新",
                                                         new DialogInterface.OnClickListener() {
                                                             public void onClick(DialogInterface dialog,
                                                                                 int which) {
                                                                 downurl = updateModel.getData().getNew_version_address();
                                                                 downLoadApk(downurl, updateModel.getData().getUpdate_type());
                                                                 dialog.dismiss();
                                                             }
                                                         });
                                                 builder.create().show();
                                             }
                                         }
                                     } else {
                                         Toast.makeText(MainActivity.this.context, response.message(), Toast.LENGTH_SHORT).show();
                                     }
                                 }

                                 @Override
                                 public void onFailure(Throwable t) {
                                     closeDialog();
                                     Toast.makeText(MainActivity.this.context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                                 }
                             }

                );
            } else {
                closeDialog();
                Toast.makeText(MainActivity.this.context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下载apk
     */
    protected void downLoadApk(final String downurl, final int Update_type) {
        // The file name is everything after the last slash; for example, a/b/app.apk gives
        // app.apk. An address with no slash gives start 0 and keeps the whole string.
        int start = downurl.lastIndexOf("/") + 1;
        final String toStr = downurl.substring(start);
        // If a file with that name already exists in the external storage root, it is installed
        // directly without downloading.
        File fpath = new File(Environment.getExternalStorageDirectory().getPath(), toStr);
        if (!fpath.exists()) {
            //直接下载
            if (Update_type == 1) {
                //非强制更新
                UpdateService.Builder.create(downurl).setStoreDir("")
                        .setIsSendBroadcast(true)
                        .setDownloadSuccessNotificationFlag(1)
                        .setDownloadErrorNotificationFlag(1)
                        .setIcoResId(R.drawable.exueejia_logo) //通知栏logo
                        .setIcoSmallResId(R.drawable.record_00)
                        .build(MainActivity.this); //进入等待下载队列
            } else if (Update_type == 2) {
                //强制更新
                pd = new MyProgressDialog(MainActivity.this);
                // pd is handed to the download below, and the horizontal style displays the
                // progress it reports.
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setMessage("正在下载更新");
                pd.setCancelable(false);// 必须一直下载完，不能停止
                pd.show();
                // The download runs off the main thread. On any exception, a message with what set
                // to 1 goes to mHandler, which shows the error and dismisses pd.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            File file = DownLoadManager.getFileFromServer(downurl, pd, toStr);
                            // Waits three seconds after the download returns before installing.
                            sleep(3000);
                            MainActivity.this.installApk(file, Update_type);
                            pd.dismiss();
                        } catch (Exception e) {
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        } else {
            installApk(fpath, Update_type);
        }
    }

    /**
     * 安装apk
     */
    protected void installApk(File file, int Update_types) {
        // For a forced update, CloseMe's Close runs before the installer is started.
        if (Update_types == 2) {
            //强制更新
            CloseMe.getInstance().Close();
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // From Android N onward, file Uris cannot be shared with other apps, so a FileProvider
        // content Uri with a read grant is used; earlier versions pass the file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // context is assigned this activity in onCreate, so this branch is taken whenever
            // onCreate has run.
            if (context instanceof Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority is the package name plus ".provider", which must match the
                // provider declared for this app.
                Uri mUri = FileProvider.getUriForFile(context, "" + context.getApplicationContext().getPackageName() + ".provider", file);
                intent.setDataAndType(mUri, "application/vnd.android.package-archive");
            } else {
                Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Progress dialog for forced updates; it is created in downLoadApk and dismissed by the
     * download thread or by mHandler.
     */
    private MyProgressDialog pd;


    /**
     * Runs on the thread that created the activity, so the download thread's error message becomes
     * a toast and a dialog dismissal on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(MainActivity.this.context, "下载错误", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back never reaches the superclass, so exit alone decides what happens.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 两次退出程序
     */
    private void exit() {
        // The first press sets isExit and schedules exitmHandler to clear it after 2000 ms. A
        // second press within that window calls CloseMe's Close.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

            exitmHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            CloseMe.getInstance().Close();
        }
    }

    /**
     * Any message clears isExit, which ends the double press window.
     */
    Handler exitmHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and closes the checking dialog if it is still open.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
