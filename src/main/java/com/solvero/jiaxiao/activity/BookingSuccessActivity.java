/*
 * Shows the booking-success screen under a translucent status bar and offers three ways out. The
 * close and home buttons just finish it, while the details button first opens
 * MyHoursubscribeActivity.
 */
package com.solvero.jiaxiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.solvero.jiaxiao.R;

/**
 * 预约成功
 */
public class BookingSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_bookingsuccess);
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.booking_shouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.booking_xiangqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the list before finishing removes this screen from the back stack, so
                // going back from the list skips it.
                startActivity(new Intent(BookingSuccessActivity.this,MyHoursubscribeActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly, and the event still goes on to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
