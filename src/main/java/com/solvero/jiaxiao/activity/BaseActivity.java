/*
 * Base activity that manages at most one non-cancelable progress dialog and starts activities
 * through a login guard. Subclasses pair showDialog with closeDialog around network requests.
 */
package com.solvero.jiaxiao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.view.MyProgressDialog;

/**
 * 说明：Activity基类，加载框与需要登录的跳转
 */
public class BaseActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    public void showDialog(String msg) {
        // Any dialog already open is dismissed first, so repeated calls never stack dialogs.
        closeDialog();
        progressDialog = new MyProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so calling close twice is
        // harmless.
        progressDialog = null;
    }

    /**
     * 需要登录的页面未登录时先进入登录页
     */
    public void jumpActivityForLogin(Intent intent) {
        // If the intent is flagged "isNeedLogin" and no student is logged in, the login page opens
        // instead and the requested intent is not started.
        if (intent.getBooleanExtra("isNeedLogin", false) && MyApplication.student == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(intent);
        }
    }
}
