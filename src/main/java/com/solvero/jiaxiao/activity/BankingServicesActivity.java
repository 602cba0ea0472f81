/*
 * Shows one bound bank card and lets the student unbind it. onCreate reads the card from the
 * "dataBean" extra and fills in the logo, bank name, masked number and holder name. Unbinding
 * takes two confirmations: the bottom dialog from JbpopupDialog opens the centered dialog from
 * YespopupDialog, whose confirm button calls unbindBankCard. On server status "0" the screen
 * returns result code 1 and finishes. jbDialog and mDialog are fields so that their own buttons
 * and onDestroy can dismiss them.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BankCardModel;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BankingServicesActivity extends BaseActivity {
    private Context context;
    private Dialog mDialog;
    private Dialog jbDialog;

    @Bind(R.id.serv_bank_img)
    ImageView serv_bank_img;
    @Bind(R.id.serv_bank_name)
    TextView serv_bank_name;
    @Bind(R.id.serv_bank_number)
    TextView serv_bank_number;
    @Bind(R.id.cardholder_name)
    TextView cardholder_name;
    private BankCardModel.DataBean bankCardModel;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banking_services);
        Util.setMiuiStatusBarDarkMode(this, false);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        // Kept for toasts and dialogs created inside listeners and callbacks, where this refers to
        // the anonymous class.
        context = BankingServicesActivity.this;
        Intent intent = getIntent();
        // The extra must be present, because the lines below read its logo, bank, card number and
        // account name without a null check.
        bankCardModel = (BankCardModel.DataBean) intent.getSerializableExtra("dataBean");

        // Loading, empty-URL and failed loads all show img_default; loaded logos are cached in
        // memory and on disk and drawn with a corner radius of 300 px.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        String bankLogUrl = bankCardModel.getLog();
        ImageLoader.getInstance().displayImage(bankLogUrl, serv_bank_img, options);
        serv_bank_name.setText(bankCardModel.getBank());
        String number = bankCardModel.getCard_num();
        // Only the last four characters are shown, e.g. "6222000012345678" becomes "**** **** ****
        // 5678".
        String num = number.substring(number.length() - 4, number.length());
        serv_bank_number.setText("**** **** **** " + num);// 银行卡号
        cardholder_name.setText(bankCardModel.getAccount_name());// 姓名
    }

    @OnClick({R.id.more_back, R.id.jieb_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back://返回
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.jieb_btn:
                JbpopupDialog();
                break;
        }
    }

    /**
     * 提示解绑
     */
    private void JbpopupDialog() {
        // Each tap builds a new Dialog and overwrites jbDialog, so onDestroy only reaches the
        // latest one.
        jbDialog = new Dialog(context, R.style.my_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.bank_unbind_dialog, null);
        root.findViewById(R.id.unbound_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog is dismissed before the confirm dialog opens, so only one of
                // the two shows at a time.
                if (jbDialog != null) {
                    jbDialog.dismiss();
                }
                YespopupDialog();
            }
        });
        root.findViewById(R.id.unbound_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jbDialog != null) {
                    jbDialog.dismiss();
                }
            }
        });
        jbDialog.setContentView(root);
        jbDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = jbDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        jbDialog.setCanceledOnTouchOutside(false);
        // getAttributes gives the window's attribute object, which is edited in place here: no x
        // offset, a y of -20, full display width, and height wrapped to the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        root.measure(0, 0);
        jbDialog.show();
    }

    /**
     * 确认解绑
     */
    private void YespopupDialog() {
        // Built fresh on each confirm step, like jbDialog; mDialog holds the latest one so
        // onDestroy can dismiss it.
        mDialog = new Dialog(context, R.style.my_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.bank_unbind_yes_dialog, null);
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        root.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Dismissing first leaves only the progress dialog from unbindBankCard on screen
                // while the request runs.
                unbindBankCard();
            }
        });
        mDialog.setContentView(root);

        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;

        root.measure(0, 0);
        mDialog.show();
    }

    /**
     * 解绑银行卡
     */
    private void unbindBankCard() {
        showDialog("正在加载数据...");
        if (Util.CheckNetwork(context)) {
            // Deletes by the student id and the id of the card from the extra; the progress dialog
            // is closed on each path: no network, a response, or a failure.
            com.solvero.jiaxiao.api.Retrofit.getApiService().delBankCard(MyApplication.student.getStudent_id(), bankCardModel.getId()).enqueue(new Callback<BaseModel>() {

                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        BaseModel baseModel = response.body();
                        if ("0".equals(baseModel.getStatus())) {
                            Toast.makeText(context, "解绑成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, BankCardActivity.class);
                            // Result code 1 is RESULT_FIRST_USER, not RESULT_OK, so the caller
                            // must test for 1 to learn the card was removed; the intent carries no
                            // extras.
                            setResult(1, intent);
                            finish();
                        } else {
                            // Any status other than "0" in an HTTP 200 reply shows the server
                            // message and keeps the screen open for another try.
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses whichever dialogs are still showing so none outlives the activity window.
        ButterKnife.unbind(this);

        closeDialog();
        if (jbDialog != null) jbDialog.dismiss();
        if (mDialog != null) mDialog.dismiss();
    }
}
