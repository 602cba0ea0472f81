/*
 * Wraps AlertDialog.Builder so that callers set a message, a title and two buttons through a chain
 * in which each setter passes its value to the platform builder and returns this wrapper. create()
 * then builds the platform dialog. Cancelability can be set only in the constructor, because the
 * wrapper has no setter for it.
 */
package com.solvero.jiaxiao.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class CustomDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        /**
         * @param cancelable 能否用返回键或点击外部关闭
         */
        public Builder(Context context, boolean cancelable) {
            // The platform builder is created and made cancelable or not in one step, and every
            // later call goes to this one instance.
            builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
