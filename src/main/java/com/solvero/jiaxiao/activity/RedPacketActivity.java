/*
 * Shows the current student's red packets in a list under four tabs and lets the user claim an
 * unclaimed one. getRedpacketList fetches the full list into redPacketModel, and each tab switch
 * then refilters that cached copy locally by redpacket_state: tab 0 shows all, tabs 1 to 3 show
 * states 0, 1 and 2. The filtered rows go into allRedPacList, which backs both the adapter and the
 * item clicks. Tapping a packet in state 0 calls ReceiveRedpacket, which on success shows the
 * amount in a popup and refetches the list. sort_type carries the selected tab across these steps
 * so a refetch keeps the user's filter.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.RedPacketAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.GetRedPacketModel;
import com.solvero.jiaxiao.model.RedPacketModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RedPacketActivity extends BaseActivity {
    /**
     * Despite its name this is a ListView; its rows come from redPacketAdapter.
     */
    @Bind(R.id.recycler_view)
    ListView recycler_view;
    private RedPacketAdapter redPacketAdapter;

    @Bind(R.id.refresh_relat)
    RelativeLayout refresh_relat;
    @Bind(R.id.myhours_txt_0)
    TextView myhours_txt_0;
    @Bind(R.id.myhours_view_0)
    View myhours_view_0;

    @Bind(R.id.myhours_txt_1)
    TextView myhours_txt_1;
    @Bind(R.id.myhours_view_1)
    View myhours_view_1;

    @Bind(R.id.myhours_txt_2)
    TextView myhours_txt_2;
    @Bind(R.id.myhours_view_2)
    View myhours_view_2;

    @Bind(R.id.myhours_txt_3)
    TextView myhours_txt_3;
    @Bind(R.id.myhours_view_3)
    View myhours_view_3;

    /**
     * 重试
     */
    @Bind(R.id.myhours_failureretry_txt)
    TextView myhours_failureretry_txt;

    private Dialog mDialog;

    private RedPacketModel redPacketModel; //所有的红包列表
    private GetRedPacketModel baseModel;
    private Context context;
    /**
     * Selected tab, 0 to 3, written by SetLanmu and read by initSort and getRedpacketList; it
     * starts at 0 so the first load shows every packet.
     */
    private int sort_type = 0;

    private int page = 1;
    private int rows = 10;

    /**
     * Rows currently shown. Item-click positions index into it, so it is refilled in step with
     * every addGroup call on the adapter.
     */
    private ArrayList<RedPacketModel.DataBean.AllRedPacketBean> allRedPacList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);

        //改变状态栏字体颜色为黑色
        Util.setMiuiStatusBarDarkMode(this, true);
        // Configures the swipe-back layout that the class annotation asks for.
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);

        // Views must be bound before the adapter is attached and before any callback touches the
        // tab views.
        ButterKnife.bind(this);
        context = this;
        allRedPacList = new ArrayList<>();
        redPacketAdapter = new RedPacketAdapter(this);
        recycler_view.setAdapter(redPacketAdapter);
        // The request is asynchronous, so the item listener registered below is in place before
        // any data arrives.
        getRedpacketList();
        //条目点击事件
        recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only packets in state 0 can be claimed; taps on any other row do nothing.
                if (allRedPacList.get(position).getRedpacket_state() == 0) {//未领取
                    ReceiveRedpacket(allRedPacList.get(position).getOrder_sn());
                }

            }
        });

    }

    @OnClick({R.id.more_back, R.id.myhours_lin_0, R.id.myhours_lin_1, R.id.myhours_lin_2, R.id.myhours_lin_3})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                this.finish();
                // The exit animation is set right after finish so the page slides out to the
                // right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.myhours_lin_0://全部红包
                SetLanmu(0);
                break;
            case R.id.myhours_lin_1://未领取
                SetLanmu(1);
                break;
            case R.id.myhours_lin_2://已领取
                SetLanmu(2);
                break;
            case R.id.myhours_lin_3:
                SetLanmu(3);
                break;

        }
    }

    /**
     * Switches tab without a network call. It records sort, restyles the tab strip, then rebuilds
     * the rows from the cached response. Example: with cached states [0, 1, 0, 2], sort 1 keeps
     * the first and third packets and sort 3 keeps only the last. If nothing has been fetched yet,
     * the list is left empty and a toast is shown.
     */
    private void SetLanmu(int sort) {
        //记录本次栏目类型
        sort_type = sort;
        //初始化栏目样式
        initSort();

        // The backing list and the adapter are both emptied first, so a filter never appends to
        // the previous tab's rows.
        allRedPacList.clear();
        redPacketAdapter.clearGroup();
        //根据栏目类型筛选数据
        switch (sort_type) {
            case 0://全部红包
                if (redPacketModel != null && redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
                    allRedPacList.addAll(redPacketModel.getData().getAllRedPacket());
                    redPacketAdapter.addGroup(allRedPacList, true);
                } else {
                    Toast.makeText(context, "您没有该红包", Toast.LENGTH_LONG).show();
                }
                break;
            case 1://（未领取）
                if (redPacketModel != null && redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
                    for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
                        if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 0) {
                            allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
                        }
                    }
                    redPacketAdapter.addGroup(allRedPacList, true);
                } else {
                    Toast.makeText(context, "您没有该红包", Toast.LENGTH_LONG).show();
                }
                break;
            case 2://（已领取）
                if (redPacketModel != null && redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
                    for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
                        if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 1) {
                            allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
                        }
                    }
                    redPacketAdapter.addGroup(allRedPacList, true);
                } else {
                    Toast.makeText(context, "您没有该红包", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (redPacketModel != null && redPacketModel.getData() != null && redPacketModel.getData().getAllRedPacket() != null) {
                    for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
                        if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 2) {
                            allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
                        }
                    }
                    redPacketAdapter.addGroup(allRedPacList, true);
                } else {
                    Toast.makeText(context, "您没有该红包", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /*初始化栏目样式*/
    private void initSort() {
        // All four tabs are reset to the unselected colour with hidden underlines, then only the
        // tab matching sort_type is highlighted, so exactly one is marked for values 0 to 3.
        myhours_view_0.setVisibility(View.GONE);
        myhours_view_1.setVisibility(View.GONE);
        myhours_view_2.setVisibility(View.GONE);
        myhours_view_3.setVisibility(View.GONE);
        myhours_txt_0.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_1.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_2.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_3.setTextColor(getResources().getColor(R.color.order_detailed_content));

        switch (sort_type) {
            case 0:
                myhours_view_0.setVisibility(View.VISIBLE);
                myhours_txt_0.setTextColor(getResources().getColor(R.color.option_d));
                break;
            case 1:
                myhours_view_1.setVisibility(View.VISIBLE);
                myhours_txt_1.setTextColor(getResources().getColor(R.color.option_d));
                break;
            case 2:
                myhours_view_2.setVisibility(View.VISIBLE);
                myhours_txt_2.setTextColor(getResources().getColor(R.color.option_d));
                break;
            case 3:
                myhours_view_3.setVisibility(View.VISIBLE);
                myhours_txt_3.setTextColor(getResources().getColor(R.color.option_d));
                break;
        }
    }

    /*查询所有红包列表*/
    private void getRedpacketList() {
        // The loading dialog is closed on every path below: response, failure and no network.
        showDialog("正在加载");
        if (Util.CheckNetwork(context)) {
            // Requests every packet for the logged-in student, so MyApplication.student must be
            // set before this page opens.
            com.solvero.jiaxiao.api.Retrofit.getApiService().getRedpacketList(MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<RedPacketModel>() {
                @Override
                public void onResponse(Response<RedPacketModel> response, Retrofit retrofit) {
                    closeDialog();
                    // A non-200 HTTP code only shows a toast, and the list keeps whatever it
                    // showed before.
                    if (response.code() == 200) {
                        // The cached model is replaced before the status check, so a later tab
                        // switch filters this body even when its status is not "0".
                        redPacketModel = response.body();
                        // Only status "0" refreshes the rows; any other status leaves them
                        // unchanged with no message.
                        if ("0".equals(redPacketModel.getStatus())) {
                            allRedPacList.clear();
                            //直接显示全部红包列表
                            if (sort_type == 0) {
                                allRedPacList.addAll(redPacketModel.getData().getAllRedPacket());
                                redPacketAdapter.addGroup(allRedPacList, true);
                            } else if (sort_type == 1) {//筛选未领取红包列表
                                for (int i = 0; i < redPacketModel.getData().getAllRedPacket().size(); i++) {
                                    if (redPacketModel.getData().getAllRedPacket().get(i).getRedpacket_state() == 0) {
                                        allRedPacList.add(redPacketModel.getData().getAllRedPacket().get(i));
                                    }
                                }
                                redPacketAdapter.addGroup(allRedPacList, true);
                            } else {
                                SetLanmu(sort_type);
                            }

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

    /*验证并领取红包*/
    private void ReceiveRedpacket(String order_sn) {
        // The same loading dialog covers the claim request and is closed on every outcome below.
        showDialog("正在提取红包");
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().receiveRedpacket(order_sn).enqueue(new retrofit.Callback<GetRedPacketModel>() {
                @Override
                public void onResponse(Response<GetRedPacketModel> response, Retrofit retrofit) {
                    // The response can arrive after the page is closed; returning here avoids
                    // touching the dialog and views of a destroyed activity.
                    if (isDestroyed()) return;
                    closeDialog();
                    if (response.code() == 200) {
                        baseModel = response.body();
                        if ("0".equals(baseModel.getStatus())) {
                            // The amount is shown first, then the list is refetched so the claimed
                            // packet's new state appears. The refetch keeps sort_type, so the user
                            // stays on the same tab.
                            popupDialog(baseModel.getData().getMoney());
                            getRedpacketList();
                        } else {
                            // On any status other than "0" the server's own message is shown as a
                            // toast.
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

    /*弹出领取红包金额提示框*/
    private void popupDialog(final String money) {
        /**
         * 加载Dialog
         */
        mDialog = new Dialog(context, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.getred_envelope_dialog, null);

        // This dialog only reports a completed claim, so its receive text is hidden.
        rootView.findViewById(R.id.getred_receive_txt).setVisibility(View.GONE);

        TextView getred_money_txt = (TextView) rootView.findViewById(R.id.getred_money_txt);
        // money is shown exactly as the server sent it, with no formatting.
        getred_money_txt.setText(money);

        rootView.findViewById(R.id.getred_close_imgbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDialog is checked for null because the same field is also dismissed in
                // onDestroy.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(rootView);
        // Touches outside the dialog do not close it; only the close button dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // Width is set to the full screen width in pixels, height wraps the content, and the
        // window is offset 20 pixels upward from centre.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        // measure(0, 0) passes unspecified specs, so the root view measures to its natural size.
        rootView.measure(0, 0);
        mDialog.show();
    }

    //页面销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Closing both the loading dialog and the amount popup
        // here keeps their windows from outliving the activity.
        ButterKnife.unbind(this);
        closeDialog();
        if (mDialog != null) mDialog.dismiss();
    }
}
