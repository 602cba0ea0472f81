/*
 * Runs a payment password screen in one of three modes, chosen by the "type" extra: setting a
 * password, confirming a payment, or changing a password. Presses of the confirm button in OnClick
 * move through a small state machine held in one_pwd and tow_pwd. Two matching entries go to
 * InsertPayPwd or UpdatePayPwd, and a verified entry goes through QueryPayPwd to BalancePaid. Each
 * password request sends the tripled digits with the current student id. A successful wallet
 * payment passes the order extras on to ReservationSuccessActivity and finishes this screen.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.GridPasswordView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 支付密码
 */
public class PaymentCodeActivity extends BaseActivity {
    @Bind(R.id.payment_code_title)
    TextView payment_code_title;
    @Bind(R.id.payment_edt_txt)
    TextView payment_edt_txt;
    @Bind(R.id.payment_code_btn)
    Button payment_code_btn;
    @Bind(R.id.gpv_normal)
    GridPasswordView gpv_normal;
    private Context mcontext;
    /**
     * Read from the intent and passed unchanged to ReservationSuccessActivity.
     */
    private int yemian;
    private int type = 0;// 操作类型（1|设置密码，2|确认支付，3|修改密码）
    private String edt_content = "";// 输入内容
    private String one_pwd = "", tow_pwd = "", three_pwd = "";// 第一次输入的密码，第二次输入的密码
    /**
     * Amount sent to the wallet payment; it stays 0 in mode 3, which reads no order extras.
     */
    private float price;
    /**
     * Also decides order_type in BalancePaid and is passed on as the success screen's "type"
     * extra.
     */
    private int trade_type;// 支付类型
    /**
     * Only passed on to the success screen; the payment call itself uses out_trade_no.
     */
    private String order_number;
    private String out_trade_no;// 订单号
    /**
     * Passed unchanged to the success screen.
     */
    private String dateTime;
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean scheduleBean;//正常选课
    private MyHoursubscribeModel.DataBean.ListBean myListBean;//我的选课


    /**
     * Reads the mode and the order extras, sets the labels for that mode, and installs the
     * listener that makes the confirm button clickable only once a full entry is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        Util.setMiuiStatusBarDarkMode(this, true);
        // Registered here; the back button and a successful payment remove it with
        // CloseMe.getInstance().Remove before finishing.
        CloseMe.getInstance().Add(this);
        // Must run after setContentView and before any use of the bound fields, which are null
        // until then.
        ButterKnife.bind(this);
        mcontext = PaymentCodeActivity.this;

        Intent intent = getIntent();
        // A missing or unknown value leaves 0. In that case no labels are set, and pressing the
        // confirm button has no effect in OnClick.
        type = intent.getIntExtra("type", 0);

        // Modes 1 and 2 read the same order extras, because mode 1 goes on to payment once the
        // password has been saved.
        if (type == 1) {// 设置支付密码
            payment_code_title.setText("设置支付密码");
            payment_edt_txt.setText("请设置支付密码");
            price = intent.getFloatExtra("price", 0);
            trade_type = intent.getIntExtra("trade_type", 0);
            payment_code_btn.setText("确认");
            order_number = intent.getStringExtra("order_number");
            out_trade_no = intent.getStringExtra("out_trade_no");
            trade_type = intent.getIntExtra("trade_type", 0);
            dateTime = intent.getStringExtra("dateTime");
            yemian = intent.getIntExtra("yemian", 0);
            // Either bean is null when its extra is absent; both are only passed on to the success
            // screen.
            scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
            myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
        } else if (type == 2) {// 确认支付
            payment_code_title.setText("确认支付");
            payment_edt_txt.setText("请输入支付密码");
            price = intent.getFloatExtra("price", 0);
            trade_type = intent.getIntExtra("trade_type", 0);
            payment_code_btn.setText("确认支付");
            order_number = intent.getStringExtra("order_number");
            out_trade_no = intent.getStringExtra("out_trade_no");
            trade_type = intent.getIntExtra("trade_type", 0);
            dateTime = intent.getStringExtra("dateTime");
            yemian = intent.getIntExtra("yemian", 0);
            scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
            myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
        } else if (type == 3) {//修改支付密码
            payment_code_title.setText("修改支付密码");
            payment_edt_txt.setText("请输入新支付密码");
            payment_code_btn.setText("确认");
        }

        // onTextChanged disables the button while fewer than 6 characters are entered, and
        // onInputFinish enables it again at 6 or more. For example, deleting one digit from 123456
        // makes the button unclickable until the grid is full again.
        gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {// 字符改变
                if (psw.length() < 6) {
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                    payment_code_btn.setClickable(false);
                }
            }

            @Override
            public void onInputFinish(String psw) {// 字符输入完毕
                if (psw.length() >= 6) {
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_t);
                    payment_code_btn.setTextColor(getResources().getColor(R.color.course));
                    payment_code_btn.setClickable(true);
                }
            }
        });
    }

    /**
     * Handles the back view and the confirm button. The confirm branch reads the current entry and
     * moves the state for the current mode forward, using one_pwd and tow_pwd.
     */
    @OnClick({R.id.more_back, R.id.payment_code_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Removes this screen from CloseMe, then finishes with a slide-out exit and no enter
            // animation.
            case R.id.more_back:
                CloseMe.getInstance().Remove(PaymentCodeActivity.this);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.payment_code_btn:
                // Read again on every press; earlier steps reset it to empty after they clear the
                // grid.
                edt_content = gpv_normal.getPassWord();
                if (type == 1) {// 设置支付密码
                    // Step 1 of setting: an empty one_pwd means this is the first entry. The entry
                    // is kept, the grid is cleared, and the button is disabled until the next full
                    // entry.
                    if ("".equals(one_pwd)) {
                        if (edt_content.length() >= 6) {
                            one_pwd = edt_content;
                            gpv_normal.clearPassword();
                            payment_edt_txt.setText("请再次输入，已确认密码");
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            edt_content = "";
                        } else {
                            Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!"".equals(one_pwd) && one_pwd.length() >= 6 && "".equals(tow_pwd)) {
                        if (edt_content.length() >= 6) {
                            tow_pwd = edt_content;
                            if (one_pwd.equals(tow_pwd)) {
                                InsertPayPwd(tow_pwd);// 停靠事件-添加支付密码
                            } else {
                                Toast.makeText(mcontext, "两次输入的密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                                payment_code_title.setText("设置支付密码");
                                payment_edt_txt.setText("请设置支付密码");
                                gpv_normal.clearPassword();
                                payment_code_btn.setText("确认");
                                payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                payment_code_btn.setClickable(false);
                                edt_content = "";
                                one_pwd = "";
                                tow_pwd = "";
                            }
                        } else {
                            Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!"".equals(edt_content) && edt_content.length() >= 6 && "确认支付".equals(payment_code_btn.getText().toString())) {
                        QueryPayPwd(edt_content);// 停靠事件-查询密码（确认订单）
                    } else {
                        Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 2) {// 确认支付
                    if (!"".equals(edt_content)) {
                        if (edt_content.length() >= 6) {
                            QueryPayPwd(edt_content);// 停靠事件-查询密码（确认订单）
                        } else {
                            Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 3) {// 修改支付密码
                    if ("".equals(one_pwd)) {
                        if (edt_content.length() >= 6) {
                            one_pwd = edt_content;
                            gpv_normal.clearPassword();
                            payment_edt_txt.setText("请再次输入，已确认密码");
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                            payment_code_btn.setClickable(false);
                            edt_content = "";
                        } else {
                            Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!"".equals(one_pwd) && one_pwd.length() >= 6 && "".equals(tow_pwd)) {
                        if (edt_content.length() >= 6) {
                            tow_pwd = edt_content;
                            if (one_pwd.equals(tow_pwd)) {
                                UpdatePayPwd(tow_pwd);// 停靠事件-修改密码
                            } else {
                                Toast.makeText(mcontext, "两次输入的密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                                payment_code_title.setText("修改支付密码");
                                payment_edt_txt.setText("请输入新支付密码");
                                gpv_normal.clearPassword();
                                payment_code_btn.setText("确认");
                                payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);
                                payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));
                                payment_code_btn.setClickable(false);
                                edt_content = "";
                                one_pwd = "";
                                tow_pwd = "";
                            }
                        } else {
                            Toast.makeText(mcontext, "密码不能小于六位数", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    // 停靠事件-添加支付密码
    private void InsertPayPwd(String payPwd) {
        // Saves the confirmed password for the current student. On success the screen switches in
        // place to the confirm-payment labels while staying in mode 1. On any failure only tow_pwd
        // is cleared, so the next full entry is compared again against the kept one_pwd.
        showDialog("正在设置密码");
        // The digits are parsed as a decimal int and multiplied by 3 before sending; for example,
        // 123456 becomes 370368. UpdatePayPwd and QueryPayPwd use the same step, so a saved value
        // and a later checked value match.
        final int payPwdt = Integer.parseInt(payPwd.trim()) * 3;
        // 检查网络
        if (Util.CheckNetwork(mcontext)) {
            Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().insertPayPwd(MyApplication.student.getStudent_id(), payPwdt);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // ButterKnife.unbind in onDestroy sets the views to null and also closes the
                    // dialog, so a reply that arrives after destruction is dropped.
                    if (isDestroyed()) return;
                    closeDialog();
                    // 服务正常
                    if (response.code() == 200) {
                        BaseModel model = response.body();
                        // Status "0" means success; any other status shows the server's message
                        // and allows a retry.
                        if ("0".equals(model.getStatus())) {//成功
                            Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                            payment_code_title.setText("确认支付");//标题
                            payment_edt_txt.setText("请输入支付密码");//输入文本
                            payment_code_btn.setText("确认支付");//按钮文本
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);//按钮的背景
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));//按钮的文字颜色
                            payment_code_btn.setClickable(false);//按钮的状态
                            gpv_normal.clearPassword();//清空输入的内容
                            edt_content = "";//清空变量
                        } else {// 请求失败
                            tow_pwd = "";
                            Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {// 服务未正常返回
                        tow_pwd = "";
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    tow_pwd = "";
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {// 网络未连接
            closeDialog();
            tow_pwd = "";
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    // 停靠事件-修改密码
    private void UpdatePayPwd(String payPwd) {
        // Replaces the student's password with the confirmed entry, sent in the same tripled form
        // as in InsertPayPwd. Success shows the server message and finishes the screen. Any
        // failure clears only tow_pwd, so the second entry can be retried against the kept
        // one_pwd.
        showDialog("正在重置密码");
        final int payPwdt = Integer.parseInt(payPwd.trim()) * 3;
        // 检查网络
        if (Util.CheckNetwork(mcontext)) {
            Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().updatePayPwd(MyApplication.student.getStudent_id(), payPwdt);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    // 服务正常
                    if (response.code() == 200) {
                        BaseModel model = response.body();
                        // 密码重置成功
                        if ("0".equals(model.getStatus())) {
                            Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();// 关闭页面
                            overridePendingTransition(0, R.anim.base_slide_right_out);// 页面切换动画
                        } else {// 密码重置失败
                            tow_pwd = "";
                            Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {// 服务未正常返回
                        tow_pwd = "";
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    tow_pwd = "";
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {// 网络未连接
            closeDialog();
            tow_pwd = "";
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    // 停靠事件-查询密码
    private void QueryPayPwd(String payPwd) {
        // Verifies the entry against the stored password and goes on to BalancePaid when the
        // status is "0". Every failure path restores the confirm-payment labels, clears the grid
        // and disables the button, so the user must enter the whole password again.
        showDialog("正在校验支付密码");
        // Uses the same transform as InsertPayPwd, so a correct entry produces the value that was
        // saved.
        final int payPwdt = Integer.parseInt(payPwd.trim()) * 3;
        // 检查网络
        if (Util.CheckNetwork(mcontext)) {
            Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().queryPayPwd(MyApplication.student.getStudent_id(), payPwdt);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // Drops replies that arrive after destruction, as InsertPayPwd does; onFailure
                    // below does the same check.
                    if (isDestroyed()) return;
                    closeDialog();
                    // 服务正常
                    if (response.code() == 200) {
                        BaseModel model = response.body();
                        // 密码校验成功
                        if ("0".equals(model.getStatus())) {
                            // The verification dialog was closed above and BalancePaid opens its
                            // own, so verification and payment show as two separate steps.
                            BalancePaid();
                        } else {// 密码校验失败
                            Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                            payment_code_title.setText("确认支付");//标题
                            payment_edt_txt.setText("请输入支付密码");//输入文本
                            payment_code_btn.setText("确认支付");//按钮文本
                            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);//按钮的背景
                            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));//按钮的文字颜色
                            payment_code_btn.setClickable(false);//按钮的状态
                            gpv_normal.clearPassword();//清空输入的内容
                            edt_content = "";//清空变量
                            three_pwd = "";
                        }
                    } else {// 服务未正常返回
                        payment_code_title.setText("确认支付");//标题
                        payment_edt_txt.setText("请输入支付密码");//输入文本
                        payment_code_btn.setText("确认支付");//按钮文本
                        payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);//按钮的背景
                        payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));//按钮的文字颜色
                        payment_code_btn.setClickable(false);//按钮的状态
                        gpv_normal.clearPassword();//清空输入的内容
                        edt_content = "";//清空变量
                        three_pwd = "";
                        Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isDestroyed()) return;
                    closeDialog();
                    payment_code_title.setText("确认支付");//标题
                    payment_edt_txt.setText("请输入支付密码");//输入文本
                    payment_code_btn.setText("确认支付");//按钮文本
                    payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);//按钮的背景
                    payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));//按钮的文字颜色
                    payment_code_btn.setClickable(false);//按钮的状态
                    gpv_normal.clearPassword();//清空输入的内容
                    edt_content = "";//清空变量
                    three_pwd = "";
                    Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {// 网络未连接
            closeDialog();
            payment_code_title.setText("确认支付");//标题
            payment_edt_txt.setText("请输入支付密码");//输入文本
            payment_code_btn.setText("确认支付");//按钮文本
            payment_code_btn.setBackgroundResource(R.drawable.payment_code_btn_f);//按钮的背景
            payment_code_btn.setTextColor(getResources().getColor(R.color.order_detailed_content));//按钮的文字颜色
            payment_code_btn.setClickable(false);//按钮的状态
            gpv_normal.clearPassword();//清空输入的内容
            edt_content = "";//清空变量
            three_pwd = "";
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    // 停靠事件-余额支付
    private void BalancePaid() {
        // Pays the order from the wallet using out_trade_no and price from the intent, then passes
        // the order extras to ReservationSuccessActivity.
        showDialog("正在支付");
        // A trade_type of 2 or 3 maps to order type 2, and any other value to 1. For example,
        // trade_type 3 sends 2, while trade_type 1 or a missing 0 sends 1.
        int order_type = 1;// 订单类型
        if (trade_type == 2 || trade_type == 3) {
            order_type = 2;
        }
        // 检查网络
        if (Util.CheckNetwork(mcontext)) {
            Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().payByWallet(MyApplication.student.getStudent_id(), out_trade_no, order_type, price);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    // 服务正常
                    if (response.code() == 200) {
                        BaseModel baseModel = response.body();
                        // 支付成功
                        if ("0".equals(baseModel.getStatus())) {
                            // The success screen receives both schedule beans, yemian,
                            // order_number, dateTime, and trade_type under the key "type".
                            Intent intent = new Intent(mcontext, ReservationSuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("keshi", scheduleBean);
                            bundle.putSerializable("mykeshi", myListBean);
                            intent.putExtra("yemian", yemian);
                            intent.putExtras(bundle);
                            intent.putExtra("order_number", order_number);
                            intent.putExtra("dateTime", dateTime);
                            intent.putExtra("type", trade_type);
                            startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);// 页面切换效果
                            // Finishing after starting the next screen takes this screen off the
                            // back stack, so going back from the success screen skips it.
                            CloseMe.getInstance().Remove(PaymentCodeActivity.this);
                            finish();
                        } else {// 支付失败
                            Toast.makeText(mcontext, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {// 服务器未按正常数据返回
                        Toast.makeText(mcontext, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    // Shows the throwable's own message instead of fixed text.
                    Toast.makeText(mcontext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {// 网络链接失败
            closeDialog();
            Toast.makeText(mcontext, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unbinding sets the bound view fields to null, as the ViewBinder's unbind does, and
     * closeDialog closes any dialog still open. Because of this, callbacks that return early when
     * isDestroyed is true avoid touching the views afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
    }

}
