/*
 * Shows the result screen after a lesson is booked or cancelled. An integer type chooses the
 * title, icon and message, and for type 1 the screen asks the server whether the order earns a red
 * packet. The inputs come from the launching Intent, but when the "weixinzhifu" preferences hold a
 * non-empty order number, the saved values replace them and the store is wiped. onCreate fills the
 * fields that onResume renders. A successful lookup leads to popupDialog, and tapping the packet
 * image there calls ReceiveRedpacket, which claims the money and updates the dialog views. The
 * buttons close screens through CloseMe and can open the bookings list.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.GetRedPacketModel;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.model.ReservationSuccessModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;

import retrofit.Response;
import retrofit.Retrofit;

/*预约成功*/
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ReservationSuccessActivity extends BaseActivity{
    /**
     * Holds the activity itself, so the network callbacks and the dialog builder have a Context
     * for toasts and inflation.
     */
    private Context context;
    //订单编号
    private String order_number = "";
    //课时信息
    private String dateTime;
    /**
     * A schedule entry whose time, lesson and coach names fill the content line for every type. It
     * is null when neither the Intent nor the preferences supplied one, and onResume guards for
     * that.
     */
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean scheduleBean;
    //约课信息
    private MyHoursubscribeModel.DataBean.ListBean myListBean;
    //1、4为预约成功，2、3为取消约课；yemian为1时跳转我的预约
    private int type,yemian;
    //头部
    @Bind(R.id.success_title)
    TextView success_title;
    @Bind(R.id.succes_tishi_txt)
    TextView succes_tishi_txt;
    @Bind(R.id.succes_img)
    ImageView succes_img;
    @Bind(R.id.succes_type_txt)
    TextView succes_type_txt;
    @Bind(R.id.succes_content_txt)
    TextView succes_content_txt;
    //保存本地
    private SharedPreferences systemPreferences;

    /**
     * setContentView must run before ButterKnife.bind, or the bound views would not exist yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_success);
        Util.setMiuiStatusBarDarkMode(this,true);// 修改状态/导航 栏颜色
        CloseMe.getInstance().Add(this);
        //右滑返回
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        context = this;
        /*获取意图*/
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        // BalancePaid's emptiness test only treats "" as empty.
        order_number = intent.getStringExtra("order_number");//订单编码
        // The default 0 matches no branch in onResume, so the views then keep whatever the layout
        // defines.
        type = intent.getIntExtra("type", 0);
        yemian = intent.getIntExtra("yemian",0);
        scheduleBean = (HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean) intent.getSerializableExtra("keshi");
        myListBean = (MyHoursubscribeModel.DataBean.ListBean) intent.getSerializableExtra("mykeshi");
        dateTime = intent.getStringExtra("dateTime");
        //微信支付保存
        systemPreferences = getSharedPreferences("weixinzhifu",
                getApplicationContext().MODE_PRIVATE);
        // Saved payment data wins whenever a non-empty order number is stored. For example, if the
        // Intent carries type 4 and the preferences hold type 1, the screen renders type 1 and
        // queries the red packet.
        if(!"".equals(systemPreferences.getString("order_number",""))){//不为空则取值
            dateTime = systemPreferences.getString("dateTime","");
            yemian = systemPreferences.getInt("yemian",0);
            order_number = systemPreferences.getString("order_number","");//订单编码
            type = systemPreferences.getInt("type", 0);
            Gson gson = new Gson();
            String mykeshi = systemPreferences.getString("mykeshi","");
            // Gson returns null for an empty string, so a missing saved bean leaves the field
            // null.
            myListBean = gson.fromJson(mykeshi,MyHoursubscribeModel.DataBean.ListBean.class);
            String keshi = systemPreferences.getString("keshi","");
            scheduleBean = gson.fromJson(keshi,HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean.class);
            // The store is cleared right after reading so a later launch of this screen cannot
            // pick up the same order again. commit writes synchronously.
            systemPreferences.edit().clear().commit();//取值后清除本地
        }

    }

    /**
     * This runs on every resume, so for type 1 the red packet query is sent again each time the
     * screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(type==1){
            success_title.setText("课时预约成功");
            succes_type_txt.setText("您已成功预约");
            succes_img.setImageResource(R.drawable.sucessclass);
            succes_tishi_txt.setVisibility(View.GONE);
            if(scheduleBean!=null){
                succes_content_txt.setText(dateTime+" "+scheduleBean.getSchedule_date_time()+" "+scheduleBean.getLesson_name()+" "+scheduleBean.getCoach_name()+" 的课时");
            }
            BalancePaid();//查询是否有红包
        }else if(type==2||type==3){
            success_title.setText("约课取消成功");
            succes_type_txt.setText("您已成功取消");
            succes_img.setImageResource(R.drawable.cha);
            succes_tishi_txt.setVisibility(View.VISIBLE);
            if(scheduleBean!=null){
                succes_content_txt.setText(dateTime+" "+scheduleBean.getSchedule_date_time()+" "+scheduleBean.getLesson_name()+" "+scheduleBean.getCoach_name()+" 的约课\n约课时支付的金额已返还至您的账户余额");
            }
            if(myListBean!=null){
                succes_content_txt.setText(myListBean.getLesson_time()+" "+myListBean.getKm_type()+" "+myListBean.getCoach_name()+" 的约课\n约课时支付的金额已返还至您的账户余额");
            }

        }else if(type==4){
            success_title.setText("课时预约成功");
            succes_type_txt.setText("您已成功预约");
            succes_img.setImageResource(R.drawable.sucessclass);
            succes_tishi_txt.setVisibility(View.GONE);
            if(scheduleBean!=null){
                succes_content_txt.setText(dateTime+" "+scheduleBean.getSchedule_date_time()+" "+scheduleBean.getLesson_name()+" "+scheduleBean.getCoach_name()+" 的课时");
            }
        }

    }

    /**
     * more_back and back_shouye both call CloseName and finish, but only more_back sets the
     * slide-out animation. go_xiangqing opens the bookings list only when yemian is 1, then calls
     * CloseAcy and finishes either way.
     */
    @OnClick({R.id.more_back,R.id.back_shouye, R.id.go_xiangqing})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.more_back://返回
                CloseMe.getInstance().CloseName();
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.back_shouye://预约完成
                CloseMe.getInstance().CloseName();
                finish();
                break;
            case R.id.go_xiangqing://跳转到我的预约详情
                //关闭这个界面跳到我的预约界面
				if(yemian==1){
					/*跳转到我的预约界面*/
					Intent intent1 = new Intent(context, MyHoursubscribeActivity.class);
					startActivity(intent1);
				}
                // Called right after startActivity, this sets the animation for that launch, or
                // for the finish when yemian is not 1.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                CloseMe.getInstance().CloseAcy();
                finish();
                break;
        }
    }

    /**
     * 查询是否有红包*/
    private void BalancePaid(){
        // The progress dialog opens before the network check, so both the offline branch and the
        // callbacks have to close it.
        if(!"".equals(order_number)){//不为空
            showDialog("正在查询红包");
            if (Util.CheckNetwork(context)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService().lookForRedpacket(order_number).enqueue(new retrofit.Callback<ReservationSuccessModel>() {
                    @Override
                    public void onResponse(Response<ReservationSuccessModel> response, Retrofit retrofit) {
                        // Once the activity is destroyed, the response is ignored so no dialog or
                        // toast is shown on a dead screen.
                        if (isDestroyed()) return;
                        closeDialog();
                        if (response.code() == 200) {//成功
                            ReservationSuccessModel reserModel = response.body();
                            // Status 0 means a packet is available, and the claim dialog opens.
                            // Any other status shows the server's message instead.
                            if(reserModel.getStatus()==0){
                                popupDialog();
                            }else {
                                Toast.makeText(context, reserModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {//失败
                            Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {//失败
                        closeDialog();
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                closeDialog();
                Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The preferences are cleared again here, so saved payment data does not outlive this screen
     * even if onCreate found none.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        closeDialog();
        if (mDialog != null) mDialog.dismiss();
        if(systemPreferences!=null){//不为空则清除本地
            systemPreferences.edit().clear().commit();
        }
    }

    /**红包弹框*/
    private Dialog mDialog;//红包
    /**
     * These dialog views are assigned in popupDialog. ReceiveRedpacket's callback uses them, so it
     * depends on popupDialog having run first.
     */
    private TextView red_dialog_gxi;//恭喜获得红包
    private TextView getred_receive_txt;//领取中
    private LinearLayout getred_money_lin;//收到金额
    private TextView getred_money_txt;//红包金额
    private ImageView getred_img;//拆红包的图片
    /**
     * Each call builds a new Dialog and view tree and replaces mDialog. The packet starts as its
     * cover image, with the congratulation, progress text and amount row INVISIBLE, so they keep
     * their space. Tapping the image starts ReceiveRedpacket.
     */
    private void popupDialog() {
        mDialog = new Dialog(context, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.getred_envelope_dialog, null);
        red_dialog_gxi = (TextView) view.findViewById(R.id.red_dialog_gxi);
        getred_receive_txt = (TextView) view.findViewById(R.id.getred_receive_txt);
        getred_money_lin = (LinearLayout) view.findViewById(R.id.getred_money_lin);
        getred_money_txt = (TextView) view.findViewById(R.id.getred_money_txt);
        getred_receive_txt.setVisibility(View.VISIBLE);
        getred_money_lin.setVisibility(View.GONE);
        //关闭
        final View close_imgbtn = view.findViewById(R.id.getred_close_imgbtn);
        close_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹框
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // 红包
        getred_img = (ImageView) view.findViewById(R.id.getred_img);
        getred_img.setBackgroundResource(R.drawable.hongbao);//红包封面
        red_dialog_gxi.setVisibility(View.INVISIBLE);
        getred_receive_txt.setVisibility(View.INVISIBLE);
        getred_money_lin.setVisibility(View.INVISIBLE);
        //点击红包显示金额
        getred_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveRedpacket();
            }
        });
        mDialog.setContentView(view);
        // Touches outside the dialog do not dismiss it, so the close button is the way out.
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;//这两行设置了dialog大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;//透明度
        // measure(0, 0) passes zero, which is MeasureSpec.UNSPECIFIED, in both directions, letting
        // the view compute its natural size before show.
        view.measure(0,0);
        mDialog.show();
    }
    /**领取红包*/
    private GetRedPacketModel baseModel;
    /**
     * Every tap on the packet image sends a new claim request for order_number. The claim status
     * is compared as the string "0", while the lookup compares an int.
     */
    private void ReceiveRedpacket(){
        getred_receive_txt.setText("正在领取");
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().receiveRedpacket(order_number).enqueue(new retrofit.Callback<GetRedPacketModel>() {
                @Override
                public void onResponse(Response<GetRedPacketModel> response, Retrofit retrofit) {
                    if (response.code() == 200) {
                        baseModel = response.body();
                        if ("0".equals(baseModel.getStatus())) {
                            // On success the opened-packet image replaces the cover, and the
                            // amount from data.money appears in place of the progress text.
                            getred_img.setBackgroundResource(R.drawable.hongbao2);
                            red_dialog_gxi.setVisibility(View.VISIBLE);
                            getred_money_txt.setText(baseModel.getData().getMoney());
                            getred_receive_txt.setVisibility(View.GONE);
                            getred_money_lin.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, "网络访问失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

}
