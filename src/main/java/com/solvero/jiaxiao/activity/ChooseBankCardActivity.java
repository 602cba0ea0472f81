/*
 * Lets the student pick the bank card for a withdrawal. The caller passes the current card's id as
 * "bank_id". The list is loaded from the server on create, and again when the add page returns
 * code 1. The row whose id matches bank_id is preselected. Tapping a row returns that card as
 * "dataBean" with RESULT_OK and closes the page; the back button closes it without a result.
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
import com.solvero.jiaxiao.adapter.ChooseBankCardAdapter;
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
 * 选择到账银行卡，选中后以RESULT_OK返回"dataBean"
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ChooseBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Context mcontext;
    private ChooseBankCardAdapter chooseBankCardAdapter;
    private BankCardModel bankCardModel;
    /**
     * Compared as text against each card's id. When the caller passes none, no row matches and
     * nothing is preselected.
     */
    private String bank_id;// 已选银行卡的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        mcontext = this;
        bank_id = getIntent().getStringExtra("bank_id");
        findViewById(R.id.more_back).setOnClickListener(this);
        findViewById(R.id.choose_bank_add_txt).setOnClickListener(this);
        ListView choose_bank_listview = (ListView) findViewById(R.id.choose_bank_listview);
        chooseBankCardAdapter = new ChooseBankCardAdapter(this);
        choose_bank_listview.setAdapter(chooseBankCardAdapter);
        choose_bank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row before the result is built; the page then finishes
                // immediately.
                chooseBankCardAdapter.setItemState(position);
                Intent intent = new Intent();
                // bankCardModel is only set when a reply with data arrives, and it is the list the
                // adapter rows came from.
                intent.putExtra("dataBean", bankCardModel.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        getUserBankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.choose_bank_add_txt:
                Intent add_intent = new Intent(this, AddBankCarbActivity.class);
                // This screen passes 3 as "add", where BankCardActivity passes 2.
                add_intent.putExtra("add", 3);
                startActivityForResult(add_intent, 0);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 添加银行卡后返回1，重新加载
        if (resultCode == 1) {
            // Only result code 1 reloads; other codes, such as a back press, keep the current
            // list.
            getUserBankList();
        }
    }

    /**
     * 获取银行卡列表，勾选id为bank_id的卡
     */
    private void getUserBankList() {
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            BankCardModel model = new Gson().fromJson(response.body().string(), BankCardModel.class);
                            // A status of 0 with null data shows nothing and no message. Only a
                            // non-zero status shows the server's message.
                            if (model.getStatus() == 0 && model.getData() != null) {
                                bankCardModel = model;
                                // Stays -1 when no id matches. If several ids match, the last one
                                // wins. Example: bank_id "15" with card ids 7 and 15 gives select
                                // = 1.
                                int select = -1;
                                for (int i = 0; i < model.getData().size(); i++) {
                                    // The id is turned into text with + "" so it can be compared
                                    // with the string extra.
                                    if ((model.getData().get(i).getId() + "").equals(bank_id)) {
                                        select = i;
                                    }
                                }
                                // The model was stored just before this, so row positions match
                                // bankCardModel.getData() when a row is clicked.
                                chooseBankCardAdapter.addGroup(model.getData(), true, select);
                            } else if (model.getStatus() != 0) {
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
        closeDialog();
    }
}
