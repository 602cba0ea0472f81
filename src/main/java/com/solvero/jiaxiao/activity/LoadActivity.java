/*
 * Welcome page shown before the app proper. Pressing the start button saves the installed
 * versionName and versionCode to the "sysinfo" preferences, then finishes with result code 201.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.util.Util;

/**
 * 说明：首次安装（或升级后）的加载页，记录当前版本后返回启动页
 */
public class LoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        findViewById(R.id.load_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageInfo packageInfo = Util.getPackageInfo(LoadActivity.this);
                // commit writes synchronously, so the version is saved before finish runs.
                getSharedPreferences("sysinfo", Context.MODE_PRIVATE).edit()
                        .putString("versionName", packageInfo.versionName)
                        .putInt("versionCode", packageInfo.versionCode)
                        .commit();
                // Result code 201 is set rather than RESULT_OK.
                setResult(201);
                finish();
            }
        });
    }
}
