/*
 * Shows the amount for one order and leads into the payment-code screen. onCreate reads type,
 * out_trade_no and order_number from the intent and at once asks the server for the price. The
 * price stays at -1 until a fetch succeeds. The pay button either retries that fetch or, once a
 * price is known, asks whether the student has a payment password and then opens
 * PaymentCodeActivity. The screen registers with CloseMe on creation and removes itself when left
 * through back.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.PaymentModel;
import com.solvero.jiaxiao.util.Util;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 支付订单（type：1预约付款，2、3取消预约付款）
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private TextView payment_money_txt;
    /**
     * A value of 1 selects the reservation-payment title; any other value, including the default 0
     * when the extra is missing, shows the cancellation title. The same value is sent to
     * getPayInfo and passed on as trade_type.
     */
    private int type;
    private String out_trade_no;// 订单号
    private float price = -1;// 支付金额，未取得时为-1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Util.setMiuiStatusBarDarkMode(this, true);
        CloseMe.getInstance().Add(this);
        mcontext = this;
        findViewById(R.id.more_back).setOnClickListener(this);
        findViewById(R.id.payment_btn).setOnClickListener(this);
        payment_money_txt = (TextView) findViewById(R.id.payment_money_txt);
        type = getIntent().getIntExtra("type", 0);
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        ((TextView) findViewById(R.id.payment_title)).setText(type == 1 ? "预约付款" : "取消预约付款");
        ((TextView) findViewById(R.id.payment_order_txt)).setText("订单号：" + getIntent().getStringExtra("order_number"));
        getPayInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                back();
                break;
            case R.id.payment_btn:
                // A negative price means the amount never arrived, through a network error or a
                // non-zero status, so the press fetches it again instead of paying. The user must
                // press again once it has loaded.
                if (price < 0) {
                    getPayInfo();
                } else {
                    havePayPwd();
                }
                break;
        }
    }

    /**
     * The header back button and the hardware back key both end here, so the screen leaves CloseMe
     * before it finishes.
     */
    private void back() {
        CloseMe.getInstance().Remove(this);
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取支付金额
     */
    private void getPayInfo() {
        // The dialog opens before the network check, so every branch below, including the offline
        // one, has to close it.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getPayInfo(MyApplication.student.getStudent_id(), out_trade_no, type).enqueue(new Callback<PaymentModel>() {
                @Override
                public void onResponse(Response<PaymentModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        PaymentModel paymentModel = response.body();
                        // Only status 0 carries a price; otherwise the server message is shown and
                        // price stays -1.
                        if (paymentModel.getStatus() == 0) {
                            price = paymentModel.getData().getPrice();
                            // The float is shown as Java prints it, so a price of 120 shows as
                            // "120.0元".
                            payment_money_txt.setText(price + "元");
                        } else {
                            Toast.makeText(mcontext, paymentModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否已设置支付密码："0"已设置去确认支付，否则先设置密码
     */
    private void havePayPwd() {
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().havePayPwd(MyApplication.student.getStudent_id()).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        Intent intent = new Intent(mcontext, PaymentCodeActivity.class);
                        // All incoming extras, including out_trade_no and order_number, are copied
                        // first. The next line then overwrites "type", which is why the order's
                        // own type travels on under "trade_type".
                        intent.putExtras(getIntent());
                        // Status "0" becomes type 2 and any other status becomes type 1. The body
                        // is read only after an HTTP 200.
                        intent.putExtra("type", "0".equals(response.body().getStatus()) ? 2 : 1);
                        intent.putExtra("trade_type", type);
                        intent.putExtra("price", price);
                        startActivity(intent);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } else {
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if a request is still pending when the screen is destroyed.
        closeDialog();
    }
}
