/*
 * Lets the student withdraw wallet balance to a bank card. onCreate reads the balance from the
 * "yue" extra and an optional preselected card, then fills the card label and balance line.
 * Tapping the card row opens ChooseBankCardActivity, and a RESULT_OK reply replaces the card. The
 * confirm button checks the typed amount against bank_id and balance before getWithdrawals posts
 * the request, and the screen closes when the server answers with status "0". bank_id is the
 * shared state: an empty string means no card is chosen and blocks submission.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BalanceWithdrawalActivity extends BaseActivity {

    @Bind(R.id.balance_withdrawal_brank_txt)
    TextView balance_withdrawal_brank_txt;
    @Bind(R.id.withdraw_sum_txt)
    EditText withdraw_sum_txt;
    @Bind(R.id.remaining_sum_txt)
    TextView remaining_sum_txt;

    /**
     * Parsed once from the "yue" extra and never updated here, so after a successful withdrawal
     * the screen closes rather than showing a new balance.
     */
    private Float balance;
    private Context mcontext;
    /**
     * Empty string when no card is chosen; otherwise the card id as text, e.g. id 12 gives "12".
     * It is passed as the "bank_id" extra when choosing a card and sent with the withdrawal.
     */
    private String bank_id;// 选择银行的id
    private BankCardModel.DataBean bankCardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdrawal);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        mcontext = this;
        Intent intent = getIntent();
        // The "yue" extra is required and must parse as a number after trimming, e.g. " 100.5 "
        // gives 100.5.
        balance = Float.parseFloat(intent.getStringExtra("yue").trim());
        bankCardModel = (BankCardModel.DataBean) intent.getSerializableExtra("bankCardModel");
        if (bankCardModel != null && bankCardModel.getCard_num() != null) {
            String number = bankCardModel.getCard_num();
            // The label shows only the last four characters: card "6222000012345678" displays as
            // the bank name followed by "（5678）".
            String num = number.substring(number.length() - 4, number.length());
            balance_withdrawal_brank_txt.setText(bankCardModel.getBank() + "（" + num + "）");
            bank_id = bankCardModel.getId() + "";
            remaining_sum_txt.setText("零钱余额" + balance + "元"); // 零钱余额
        } else {
            balance_withdrawal_brank_txt.setText("请选择到账银行卡");
            // An empty id marks no card, so the confirm button stops at the choose-a-card prompt
            // until onActivityResult sets one.
            bank_id = "";
            remaining_sum_txt.setText("零钱余额" + balance + "元"); // 零钱余额
        }
    }

    @OnClick({R.id.more_back, R.id.balance_withdrawal_brank_rel, R.id.yes_withdrawal_btn, R.id.all_withdraw_txt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;

            case R.id.balance_withdrawal_brank_rel:
                Intent intent = new Intent(this, ChooseBankCardActivity.class);
                intent.putExtra("bank_id", bank_id);
                startActivityForResult(intent, 0);
                // 页面跳转动画
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;

            case R.id.all_withdraw_txt:
                // Fills the amount with the full balance as Float text, e.g. 100.0f becomes
                // "100.0", which parses back to exactly balance and so passes the money > balance
                // check.
                withdraw_sum_txt.setText(balance + "");
                break;

            case R.id.yes_withdrawal_btn:
                // Checks run in order, and each stops at its first failing toast: card, then
                // parse, then positive, then not above balance. With balance 100.5, input "abc" or
                // empty fails parsing, "0" fails the positive check, "120" fails the balance check
                // and "50" is submitted.
                if (bank_id == null || "".equals(bank_id)) {
                    Toast.makeText(mcontext, "请选择到账银行卡", Toast.LENGTH_LONG).show();
                    return;
                }
                float money;
                try {
                    money = Float.parseFloat(withdraw_sum_txt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 未输入或输入的金额无法识别
                    Toast.makeText(mcontext, "请输入提现金额", Toast.LENGTH_LONG).show();
                    return;
                }
                if (money <= 0) {
                    Toast.makeText(mcontext, "请输入提现金额", Toast.LENGTH_LONG).show();
                    return;
                }
                if (money > balance) {
                    Toast.makeText(mcontext, "您的余额不足", Toast.LENGTH_LONG).show();
                    return;
                }
                getWithdrawals(money);
                break;
        }
    }

    /**
     * 提交提现申请
     */
    private void getWithdrawals(final float money) {
        // The progress dialog is shown first and closed on each exit path: no network, a response,
        // or a failure.
        showDialog("正在提交申请");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getWithdrawals(MyApplication.student.getStudent_id(), money, bank_id).enqueue(new Callback<BaseModel>() {

                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    closeDialog();
                    // Only HTTP 200 reads the body. Status "0" and any other status both show the
                    // server message; status "0" also closes the screen, any other keeps it open.
                    if (response.code() == 200) {
                        BaseModel baseMolde = response.body();
                        if ("0".equals(baseMolde.getStatus())) {
                            Toast.makeText(mcontext, baseMolde.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mcontext, baseMolde.getMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a RESULT_OK reply to any request updates the card,
        // and the reply must carry a non-null "dataBean" extra. The balance line is left
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                bankCardModel = (BankCardModel.DataBean) data.getSerializableExtra("dataBean");
                String number = bankCardModel.getCard_num();
                String num = number.substring(number.length() - 4, number.length());
                balance_withdrawal_brank_txt.setText(bankCardModel.getBank() + "（" + num + "）");
                bank_id = bankCardModel.getId() + "";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the bound view fields, then closes any progress dialog still showing, e.g. when
        // the screen closes during a request.
        ButterKnife.unbind(this);

        closeDialog();
    }
}
