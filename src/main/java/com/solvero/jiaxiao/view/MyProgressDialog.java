/*
 * Subclasses the platform ProgressDialog and only passes the context through.
 */
package com.solvero.jiaxiao.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框
 */
@SuppressWarnings("deprecation")
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
    }
}
