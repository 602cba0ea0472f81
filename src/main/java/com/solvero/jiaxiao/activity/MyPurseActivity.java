/*
 * Wallet screen that shows the student's balance and first bound bank card and links to balance
 * details, the card list, adding a card, red packets and a payment password prompt. Each onResume
 * calls getUserBankList and getAvailablePredeposit, two independent requests. On status 0 their
 * replies are kept in bankCardModel and sumMoel and drawn into the views, and into switches
 * between the card panel and the empty-card prompt. OnClick reads those stored replies to fill the
 * extras of the screens it opens, so it passes whatever the last successful reply held.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BankCardModel;
import com.solvero.jiaxiao.model.MyPurseSumMoel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyPurseActivity extends BaseActivity {
    @Bind(R.id.my_purse_ye)
    TextView my_purse_ye;
    @Bind(R.id.my_purse_card)
    TextView my_purse_card;
    /**
     * Panel with the card details; it is shown together with my_purse_card when a card exists, and
     * bandk_kong_txt is shown in its place otherwise.
     */
    @Bind(R.id.bandk_kong_rel)
    RelativeLayout bandk_kong_rel;
    @Bind(R.id.bandk_kong_txt)
    TextView bandk_kong_txt;
    @Bind(R.id.purse_bank_sign_img)
    ImageView purse_bank_sign_img;
    @Bind(R.id.purse_bank_name)
    TextView purse_bank_name;
    @Bind(R.id.purse_bank_type)
    TextView purse_bank_type;
    @Bind(R.id.purse_bank_number)
    TextView purse_bank_number;
    /**
     * The last replies with status 0. They stay null until each request succeeds and are read by
     * OnClick when building intents.
     */
    private MyPurseSumMoel sumMoel;
    private BankCardModel bankCardModel;
    /**
     * The same object as this, kept so the anonymous callbacks can pass a Context without
     * qualifying this.
     */
    private Context mcontext;
    /**
     * Prompt dialog built by YespopupDialog; it is replaced on each tap and dismissed in
     * onDestroy.
     */
    private Dialog mDialog;
    /**
     * Built once in onCreate and reused by into for each bank logo.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        Util.setMiuiStatusBarDarkMode(this, false);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);//滑动模式，
        parallaxBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        // mcontext must be set before onResume, whose requests use it for the network check and
        // for toasts.
        mcontext = this;
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)        //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default)    //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default)            //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                            //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300))            //设置成圆角图片
                .build();                                                //构建完成
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every return to this screen, so changes made in the card or balance
        // screens show up here; only the balance request shows the loading dialog.
        getUserBankList();
        getAvailablePredeposit();
    }

    @OnClick({R.id.more_back, R.id.mypurse_btn, R.id.my_purse_ye_lin, R.id.my_purse_card, R.id.bandk_kong_txt, R.id.purse_red_packet})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                // Closing plays a slide-out to the right with no enter animation for the screen
                // underneath.
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.mypurse_btn:
                YespopupDialog();
                break;
            case R.id.my_purse_ye_lin:
                Intent balanceIntent = new Intent(this, BalanceActivity.class);
                if (sumMoel != null) {
                    // Without a successful balance reply the extra falls back to "0.0".
                    balanceIntent.putExtra("yue", sumMoel.getData() + "");
                } else {
                    balanceIntent.putExtra("yue", "0.0");
                }

                // Only the first card is passed, and only when the last card reply listed at least
                // one.
                if (bankCardModel != null && bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
                    Bundle bundle_balance = new Bundle();
                    bundle_balance.putSerializable("bankCardModel", bankCardModel.getData().get(0));
                    balanceIntent.putExtras(bundle_balance);
                }
                startActivity(balanceIntent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.my_purse_card://绑定银行卡列表
                Intent lsitintent = new Intent(this, BankCardActivity.class);
                Bundle bundle = new Bundle();
                // The whole card reply is passed; it is null when no card request has succeeded
                // yet.
                bundle.putSerializable("bankCardModel", bankCardModel);
                lsitintent.putExtras(bundle);
                startActivity(lsitintent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.bandk_kong_txt:
                Intent add_intent = new Intent(this, AddBankCarbActivity.class);
                add_intent.putExtra("add", 1);
                startActivity(add_intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.purse_red_packet:
                Intent red_intent = new Intent(this, RedPacketActivity.class);
                startActivity(red_intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            default:
                break;
        }
    }

    /**
     * 获取账户余额
     */
    private void getAvailablePredeposit() {
        // The dialog opens before the network check, so each branch below closes it; onDestroy
        // covers the early return after the screen is destroyed.
        showDialog("正在加载");
        if (Util.CheckNetwork(mcontext)) {
            // MyApplication.student must already be set, since its id is read here before the
            // request is made.
            Call<ResponseBody> call = com.solvero.jiaxiao.api.Retrofit.getApiService().getAvailablePredeposit(MyApplication.student.getStudent_id());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A reply after the screen is gone returns before touching any views.
                    if (isDestroyed()) return;
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            // The raw body is parsed with Gson; status 0 keeps and shows the balance,
                            // any other status shows the server's msg and keeps the last good reply.
                            // An IOException while reading is only printed, so the shown balance
                            // stays unchanged.
                            String jsonstr = response.body().string();
                            MyPurseSumMoel model = new Gson().fromJson(jsonstr, MyPurseSumMoel.class);
                            if (model.getStatus() == 0) {
                                sumMoel = model;
                                my_purse_ye.setText("" + sumMoel.getData());
                            } else {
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

    /**
     * 获取 银行卡列表
     */
    private void getUserBankList() {

        // Unlike the balance request, this one shows no loading dialog.
        if (Util.CheckNetwork(mcontext)) {
            Call<ResponseBody> call = com.solvero.jiaxiao.api.Retrofit.getApiService().getUserBankList(MyApplication.student.getStudent_id());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (isDestroyed()) return;
                    if (response.code() == 200) {
                        try {
                            String jsonstr = response.body().string();
                            BankCardModel model = new Gson().fromJson(jsonstr, BankCardModel.class);
                            // Status 0 stores the reply and redraws the card area through into;
                            // any other status leaves the last good reply and its view in place.
                            if (model.getStatus() == 0) {
                                bankCardModel = model;
                                into();
                            } else {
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
                    Toast.makeText(mcontext, "网络访问失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mcontext, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the card area from bankCardModel, which must be non-null. With at least one card it
     * shows the first card's logo, bank name and masked number and makes the card view clickable.
     * Otherwise it hides the card panel and makes the empty-card prompt the clickable choice.
     */
    private void into() {
        if (bankCardModel.getData() != null && bankCardModel.getData().size() > 0) {
            my_purse_card.setVisibility(View.VISIBLE);
            my_purse_card.setClickable(true);
            bandk_kong_rel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each view's space in the layout in both states.
            bandk_kong_txt.setVisibility(View.INVISIBLE);
            bandk_kong_txt.setClickable(false);
            String bankHead = bankCardModel.getData().get(0).getLog();
            ImageLoader.getInstance().displayImage(bankHead, purse_bank_sign_img, options);
            purse_bank_name.setText(bankCardModel.getData().get(0).getBank());
            String cardnumreplaceAll = bankCardModel.getData().get(0).getCard_num();
            // Keeps the last four characters, so the number must have at least four: a number
            // ending in 7890 shows as **** **** **** 7890.
            String cardnumreplace = cardnumreplaceAll.substring(cardnumreplaceAll.length() - 4, cardnumreplaceAll.length());
            purse_bank_number.setText("**** **** **** " + cardnumreplace);
        } else {
            my_purse_card.setVisibility(View.INVISIBLE);
            my_purse_card.setClickable(false);
            bandk_kong_rel.setVisibility(View.INVISIBLE);
            bandk_kong_txt.setVisibility(View.VISIBLE);
            bandk_kong_txt.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 reloads the card list; other codes and the request code are ignored.
        switch (resultCode) {
            case 1:
                getUserBankList();
                break;
        }
    }

    /**
     * 提示框
     */
    private void YespopupDialog() {

        // A new dialog is built on each tap and stored in mDialog so the button handlers and
        // onDestroy can dismiss it.
        mDialog = new Dialog(mcontext, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View v = inflater.inflate(R.layout.my_purse_dialog, null);
        v.findViewById(R.id.unbound_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // Confirming dismisses the prompt and then opens the payment password screen.
        v.findViewById(R.id.unbound_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                Intent intent = new Intent(mcontext, ModifyPaymentPasswordActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCanceledOnTouchOutside(false);
        // These fields are set on the window's own params object before show, which adds the
        // window with them: bottom gravity, full screen width, content height and 0.9 alpha.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 0.9f; // 透明度
        v.measure(0, 0);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and closes the loading and prompt dialogs.
        ButterKnife.unbind(this);
        closeDialog();
        if (mDialog != null) mDialog.dismiss();
    }
}
