/*
 * Lists the student's bank cards. The list comes from the "bankCardModel" extra when it carries
 * data; otherwise it is fetched from the server. Tapping a card opens BankingServicesActivity with
 * that card, and the add link opens AddBankCarbActivity. Both are started for a result, and a
 * result code of 1 triggers a reload. The bankCardModel field always holds the list the adapter
 * was last filled from, so a tapped row position indexes straight into its data.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.BankCardAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BankCardModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 银行卡列表
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private BankCardAdapter bankCardAdapter;
    /**
     * Source of the rows on screen. It must be replaced together with the adapter contents, or a
     * click would pick a card from the wrong list.
     */
    private BankCardModel bankCardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        mcontext = this;
        findViewById(R.id.more_back).setOnClickListener(this);
        findViewById(R.id.bank_card_add_txt).setOnClickListener(this);
        ListView bank_card_listview = (ListView) findViewById(R.id.bank_card_listview);
        bankCardAdapter = new BankCardAdapter(this);
        bank_card_listview.setAdapter(bankCardAdapter);
        bank_card_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, BankingServicesActivity.class);
                // The position maps directly into getData() because the adapter was filled from
                // this same list.
                intent.putExtra("dataBean", bankCardModel.getData().get(position));
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        // A model passed in without data falls through to the server request, just as a missing
        // extra does.
        bankCardModel = (BankCardModel) getIntent().getSerializableExtra("bankCardModel");
        if (bankCardModel != null && bankCardModel.getData() != null) {
            bankCardAdapter.addGroup(bankCardModel.getData(), true);
        } else {
            getUserBankList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.bank_card_add_txt:
                Intent add_intent = new Intent(this, AddBankCarbActivity.class);
                // This screen passes 2 as "add"; ChooseBankCardActivity passes 3 when it opens the
                // same page.
                add_intent.putExtra("add", 2);
                startActivityForResult(add_intent, 0);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 添加或解绑银行卡后返回1，重新加载
        if (resultCode == 1) {
            // Only result code 1 reloads. RESULT_CANCELED (0) from a back press or RESULT_OK (-1)
            // leaves the list as it is.
            getUserBankList();
        }
    }

    /**
     * 获取银行卡列表
     */
    private void getUserBankList() {
        // The dialog is shown before the network check, so every branch, including the offline
        // one, must close it.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            BankCardModel model = new Gson().fromJson(response.body().string(), BankCardModel.class);
                            if (model.getStatus() == 0) {
                                // The model is stored before the adapter is refilled so click
                                // positions and rows stay in step.
                                bankCardModel = model;
                                // The adapter is cleared first so a reload replaces the rows
                                // instead of appending duplicates. A reply with null data leaves
                                // the list empty.
                                bankCardAdapter.clearGroup();
                                if (model.getData() != null) {
                                    bankCardAdapter.addGroup(model.getData(), true);
                                }
                            } else {
                                // On a non-zero status the old list and model are kept.
                                Toast.makeText(mcontext, model.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the page is destroyed before the reply arrives.
        closeDialog();
    }
}
