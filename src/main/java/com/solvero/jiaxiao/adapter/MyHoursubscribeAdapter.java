/*
 * Feeds a student's lesson bookings to a list view and handles the actions each row offers.
 * addGroup fills or replaces the rows and records the list kind and the hint text. getView then
 * sets each row's sign-in badge and its status, hint, cancel and pay controls from the row's order
 * state and sign-in flag. Taps go through two listener classes: sign-in calls the server and marks
 * the row signed locally; cancel asks for confirmation, calls the server and then reloads the
 * first page; pay opens the payment screen. Every server call sends the current student's id.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.PaymentActivity;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyHoursubscribeAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colours, show toasts and the confirm dialog, and start the
     * payment screen.
     */
    private Context context;
    /**
     * Rows in display order. Listeners keep only a position and read this list when the tap
     * happens, so they act on whatever row sits at that index by then.
     */
    private List<MyHoursubscribeModel.DataBean.ListBean> lists;

    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    /**
     * List kind passed to the last addGroup call; setCancel reuses it to reload the same list,
     * with 0 choosing getShouMyOrder and any other value going to getMyOrder.
     */
    private int sort_type;
    /**
     * Hint text from the last addGroup call, shown only on rows whose order state is 1.
     */
    private String tips;
    /**
     * Starts with no rows; rows arrive only through addGroup.
     */
    public MyHoursubscribeAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        // Shows img_default while an image loads, when the URI is empty and when loading fails.
        // Images are cached in memory and on disc and drawn with a 300-pixel corner radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).cacheInMemory()
                .cacheOnDisc().displayer(new RoundedBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a booking when the rows are reloaded
        // or reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder ViewHolder;
        // A new view gets its child lookups stored in a holder on its tag; a recycled view reuses
        // that holder instead of searching again.
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(
                    R.layout.myhoursubscribe_listitem, null);
            ViewHolder=new CouponsViewHolder(convertView);
            convertView.setTag(ViewHolder);
        }else{
            ViewHolder=(CouponsViewHolder)convertView.getTag();
        }
        // The coach image loads asynchronously into the recycled ImageView, which shows the
        // placeholder from options until the image arrives.
        ImageLoader.getInstance().displayImage(lists.get(position).getCoach_image(),ViewHolder.myhours_img,options);
        ViewHolder.myhours_coachname_txt.setText(lists.get(position).getCoach_name());
        ViewHolder.lin_star.setRating(lists.get(position).getCoach_score());
        ViewHolder.myhours_coachcalls_txt.setText(lists.get(position).getCoach_phone());
        ViewHolder.myhours_time_txt.setText(lists.get(position).getLesson_time());
        ViewHolder.myhours_km_txt.setText(lists.get(position).getKm_type());
        ViewHolder.myhours_plate_number.setText(lists.get(position).getCar_num());
        // Set to 1 only in the branch that offers sign-in; MysigninClick calls the server only for
        // that value.
        int clik=0;
        // Badge chain: a cancelled order (state 6) hides the badge whatever its sign flag.
        // Otherwise a signed row shows "signed in" in the muted style.
        if(lists.get(position).getIs_sign()==1&&lists.get(position).getOrder_state()!=6){
            ViewHolder.myhours_signin_txt.setText("已签到");
            ViewHolder.myhours_signin_txt.setBackgroundResource(R.drawable.myhours_signinf_bg);
            ViewHolder.myhours_signin_txt.setTextColor(context.getResources().getColor(R.color.jiaxiao_view));
            ViewHolder.myhours_signin_txt.setVisibility(View.VISIBLE);
        }else if (lists.get(position).getIs_sign()==0&&Timecode(lists.get(position).getSchedule_date_time())&& lists.get(position).getOrder_state()!=6){
            ViewHolder.myhours_signin_txt.setText("签到");
            ViewHolder.myhours_signin_txt.setVisibility(View.VISIBLE);
            ViewHolder.myhours_signin_txt.setBackgroundResource(R.drawable.myhours_signin_bg);
            ViewHolder.myhours_signin_txt.setTextColor(context.getResources().getColor(R.color.option_d));
            clik=1;
        }else if (lists.get(position).getIs_sign()==0&&!Timecode(lists.get(position).getSchedule_date_time())&&lists.get(position).getOrder_state()!=6){
            ViewHolder.myhours_signin_txt.setText("未签到");
            ViewHolder.myhours_signin_txt.setBackgroundResource(R.drawable.myhours_signinf_bg);
            ViewHolder.myhours_signin_txt.setTextColor(context.getResources().getColor(R.color.jiaxiao_view));
            ViewHolder.myhours_signin_txt.setVisibility(View.VISIBLE);
        }else if(lists.get(position).getOrder_state()==6){
            ViewHolder.myhours_signin_txt.setVisibility(View.GONE);
        }
        // Status block keyed on order state. State -1 shows a fixed breach notice telling the
        // student to settle it at the school before booking, hides both buttons and reads "not
        // attended".
        if(lists.get(position).getOrder_state()==-1){
            ViewHolder.myhours_view.setVisibility(View.VISIBLE);
            ViewHolder.myhours_bottom_rela.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setText("友情提示：您已经违约了！请您前往驾校进行违约处理后才可以进行约课哦！");
            ViewHolder.myhours_hint_txt.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));
            ViewHolder.myhours_cancel.setVisibility(View.GONE);
            ViewHolder.myhours_fukuan.setVisibility(View.GONE);
            ViewHolder.myhours_state_txt.setText("未上课");
            ViewHolder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));
        }else if(lists.get(position).getOrder_state()==1){
            ViewHolder.myhours_view.setVisibility(View.VISIBLE);
            ViewHolder.myhours_bottom_rela.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setText(tips);
            ViewHolder.myhours_hint_txt.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
            ViewHolder.myhours_cancel.setVisibility(View.VISIBLE);
            ViewHolder.myhours_cancel.setVisibility(View.VISIBLE);
            ViewHolder.myhours_cancel.setText("取消");
            ViewHolder.myhours_cancel.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
            ViewHolder.myhours_cancel.setBackgroundResource(R.drawable.myhours_cancel_bg);
            ViewHolder.myhours_fukuan.setVisibility(View.GONE);
            ViewHolder.myhours_state_txt.setText("预约成功");
            ViewHolder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.school_jg_txt));
        }else if(lists.get(position).getOrder_state()==2){
            ViewHolder.myhours_view.setVisibility(View.VISIBLE);
            ViewHolder.myhours_bottom_rela.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setVisibility(View.GONE);
            ViewHolder.myhours_cancel.setVisibility(View.GONE);
            ViewHolder.myhours_fukuan.setVisibility(View.GONE);
            ViewHolder.myhours_state_txt.setText("已上课");
            ViewHolder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.school_jg_txt));
        }else if(lists.get(position).getOrder_state()==6){
            ViewHolder.myhours_view.setVisibility(View.GONE);
            ViewHolder.myhours_bottom_rela.setVisibility(View.GONE);
            ViewHolder.myhours_hint_txt.setVisibility(View.GONE);
            ViewHolder.myhours_cancel.setVisibility(View.GONE);
            ViewHolder.myhours_fukuan.setVisibility(View.GONE);
            ViewHolder.myhours_state_txt.setText("已取消");
            ViewHolder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
        }else if(lists.get(position).getOrder_state()==0){
            ViewHolder.myhours_view.setVisibility(View.VISIBLE);
            ViewHolder.myhours_bottom_rela.setVisibility(View.VISIBLE);
            ViewHolder.myhours_hint_txt.setVisibility(View.INVISIBLE);
            ViewHolder.myhours_fukuan.setVisibility(View.VISIBLE);
            ViewHolder.myhours_fukuan.setText("去支付");
            ViewHolder.myhours_fukuan.setTextColor(context.getResources().getColor(R.color.option_d));
            ViewHolder.myhours_fukuan.setBackgroundResource(R.drawable.myhours_signin_bg);
            ViewHolder.myhours_state_txt.setText("未付款");
            ViewHolder.myhours_state_txt.setTextColor(context.getResources().getColor(R.color.myhours_state_col));
            ViewHolder.myhours_cancel.setVisibility(View.VISIBLE);
            ViewHolder.myhours_cancel.setVisibility(View.VISIBLE);
            ViewHolder.myhours_cancel.setText("取消");
            ViewHolder.myhours_cancel.setTextColor(context.getResources().getColor(R.color.order_detailed_content));
            ViewHolder.myhours_cancel.setBackgroundResource(R.drawable.myhours_cancel_bg);
        }
        // Listeners are rebuilt on every bind, so a recycled view carries this row's position and
        // sign-in flag rather than those of the row it showed before.
        ViewHolder.myhours_signin_txt.setOnClickListener(new MysigninClick(lists.get(position).getOrder_sn(),clik,position));
        ViewHolder.myhours_coachcalls_img.setOnClickListener(new setMyHoursClick(position,ViewHolder.myhours_coachcalls_img));
        ViewHolder.myhours_cancel.setOnClickListener(new setMyHoursClick(position,ViewHolder.myhours_cancel));
        ViewHolder.myhours_fukuan.setOnClickListener(new setMyHoursClick(position,ViewHolder.myhours_fukuan));
        return convertView;
    }
    /**
     * Holds the order number and the sign-in flag captured at bind time. The sign-in call uses
     * that order number even if the list has changed since.
     */
    class MysigninClick implements View.OnClickListener {
        String ordersn;
        int onclink;
        int indxo;
        public MysigninClick(String ordersn,int onclink,int indxo){
            this.ordersn=ordersn;
            this.onclink=onclink;
            this.indxo=indxo;
        }
        @Override
        public void onClick(View v) {
            // Any value but 1 ignores the tap, so the muted badges stay inert.
            switch (onclink){
                case 1:
                    setSignMySchedule(ordersn, indxo);
                    break;
            }
        }
    }
    /**
     * Appends rows after an optional clear and replaces the stored list kind and tips. For
     * example, addGroup(page, true, 2, hint) shows only page and records kind 2. Passing false
     * appends a further page.
     */
    public void addGroup(List<MyHoursubscribeModel.DataBean.ListBean> item,
                         boolean isclear,int sort_typ,String mtips) {
        if (isclear) {
            clearGroup();
        }
        lists.addAll(item);
        sort_type=sort_typ;
        tips=mtips;
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and refreshes the view at once; addGroup with isclear true calls this
     * before appending.
     */
    public void clearGroup() {
        lists.clear();
        notifyDataSetChanged();
    }
    /**
     * Asks the user to confirm cancelling the booking at the given position. Only the confirm
     * button calls setCancel; both buttons dismiss.
     */
    private void Cancelreminder(final int potion){
        CustomDialog.Builder builder=new CustomDialog.Builder(context, false);
        builder.setMessage("你确定要取消预约吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setCancel only enqueues the request, so the dialog closes right away and the
                // result arrives later as a toast and a reload.
                setCancel(potion);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Dispatches on the control passed at construction, not on the view handed to onClick. Each
     * instance is therefore tied to one control of one row position.
     */
    class setMyHoursClick implements View.OnClickListener{
        final int position;
        View view;
        public setMyHoursClick(int position,View view){
            this.position=position;
            this.view=view;
        }
        @Override
        public void onClick(View v) {
            Intent intent_2=new Intent();
            switch (view.getId()){
                case R.id.myhours_cancel:
                    // The state is checked again at tap time, because the row at this position may
                    // have been replaced since binding.
                    if(lists.get(position).getOrder_state()==1||lists.get(position).getOrder_state()==0){
                        Cancelreminder(position);
                    }
                    break;
                case R.id.myhours_coachcalls_img:
                    Util.callPhone(lists.get(position).getCoach_phone(),context);
                    break;
                case R.id.myhours_fukuan:
                    if(lists.get(position).getOrder_state()==0){
                        // Payment for an unpaid row: type 1, the serialized row, and the row's
                        // order number as both the order number and the trade number.
                        Intent intent_2_pay=new Intent(context, PaymentActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("mykeshi",  lists.get(position));
                        intent_2_pay.putExtras(bundle);
                        intent_2_pay.putExtra("type",1);
                        intent_2_pay.putExtra("order_number",lists.get(position).getOrder_sn());
                        intent_2_pay.putExtra("out_trade_no",lists.get(position).getOrder_sn());
                        context.startActivity(intent_2_pay);
                    }
                    break;
            }
        }
    }
    /**
     * Cancels the booking at the given position on the server. Success toasts and reloads the
     * list, status 10 or 20 moves to payment, and anything else shows the server's message.
     */
    public void setCancel(final int potion) {

        if (Util.CheckNetwork(context)){
            // Taken before the request goes out, for use in the status 10/20 branch.
            final MyHoursubscribeModel.DataBean.ListBean order = lists.get(potion);
            com.solvero.jiaxiao.api.Retrofit.getApiService().quitMyOrder(MyApplication.student.getStudent_id(), lists.get(potion).getOrder_sn())
                    .enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            // Only HTTP 200 reads the body; every other code gets the generic
                            // "operation failed" toast.
                            if (response.code() == 200) {
                                BaseModel baseModel = response.body();
                                if ("0".equals(baseModel.getStatus())) {
                                    Toast.makeText(context,"取消预约成功",Toast.LENGTH_SHORT).show();
                                    // The list shown is kept while the reload runs, and also if the
                                    // reload fails; a successful reload replaces it, and empties it
                                    // when it comes back with no rows.
                                    if (Util.CheckNetwork(context)) {
                                        // The reload asks for the first page of 20 of the list shown
                                        // (sort_type from the last addGroup call). Any pages
                                        // loaded beyond the first are lost.
                                        (sort_type == 0 ? com.solvero.jiaxiao.api.Retrofit.getApiService().getShouMyOrder(MyApplication.student.getStudent_id(),1,20)
                                                : com.solvero.jiaxiao.api.Retrofit.getApiService().getMyOrder(MyApplication.student.getStudent_id(),sort_type,1,20))
                                                .enqueue(new Callback<MyHoursubscribeModel>() {
                                                    @Override
                                                    public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                                                        if (response.code() == 200) {
                                                            MyHoursubscribeModel myHoursubscribeModel = response.body();
                                                            if (myHoursubscribeModel.getStatus() == 0) {
                                                                // The list is emptied before the row check. An empty
                                                                // result therefore leaves the list blank with the
                                                                // old sort_type and tips kept, while a non-empty one
                                                                // goes through addGroup, which clears again and
                                                                // stores the new tips.
                                                                clearGroup();
                                                                if (myHoursubscribeModel.getData().getList()!=null&&myHoursubscribeModel.getData().getList().size()>0){
                                                                    addGroup(myHoursubscribeModel.getData().getList(), true,sort_type,myHoursubscribeModel.getData().getTips());
                                                                }

                                                            } else {
                                                                Toast.makeText(context, myHoursubscribeModel.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t) {
                                                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        Toast.makeText(context, "网络链接失败，请检查网络！",Toast.LENGTH_SHORT).show();
                                    }
                                }else if ("10".equals(baseModel.getStatus())||"20".equals(baseModel.getStatus())){
                                    Intent intent_2=new Intent(context, PaymentActivity.class);
                                    Bundle bundle=new Bundle();
                                    // The order is the one taken when the dialog was confirmed,
                                    // whatever a reload did to the list since.
                                    bundle.putSerializable("mykeshi",  order);
                                    intent_2.putExtras(bundle);
                                    intent_2.putExtra("type",3);
                                    intent_2.putExtra("order_number",baseModel.getData().getOrder_sn());
                                    intent_2.putExtra("out_trade_no",baseModel.getData().getOut_trade_no());
                                    context.startActivity(intent_2);
                                    if ("20".equals(baseModel.getStatus())){
                                        Toast.makeText(context,baseModel.getMsg(),Toast.LENGTH_SHORT).show();

                                    }

                                } else {

                                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Child views of one myhoursubscribe_listitem row, looked up once per inflated view.
     */
    class CouponsViewHolder {
        ImageView myhours_img;
        TextView myhours_coachname_txt, myhours_km_txt, myhours_state_txt, myhours_coachcalls_txt,
                myhours_time_txt, myhours_hint_txt, myhours_cancel, myhours_fukuan, myhours_signin_txt,myhours_plate_number;
        RatingBar lin_star;
        ImageButton myhours_coachcalls_img;
        View myhours_view;
        RelativeLayout myhours_bottom_rela;
        public CouponsViewHolder(View convertView) {
            myhours_img=(ImageView)convertView.findViewById(R.id.myhours_img);
            myhours_coachname_txt=(TextView)convertView.findViewById(R.id.myhours_coachname_txt);
            lin_star=(RatingBar)convertView.findViewById(R.id.lin_star);
            myhours_state_txt=(TextView)convertView.findViewById(R.id.myhours_state_txt);
            myhours_coachcalls_txt=(TextView)convertView.findViewById(R.id.myhours_coachcalls_txt);
            myhours_coachcalls_img=(ImageButton)convertView.findViewById(R.id.myhours_coachcalls_img);
            myhours_time_txt=(TextView)convertView.findViewById(R.id.myhours_time_txt);
            myhours_hint_txt=(TextView)convertView.findViewById(R.id.myhours_hint_txt);
            myhours_cancel=(TextView)convertView.findViewById(R.id.myhours_cancel);
            myhours_fukuan=(TextView)convertView.findViewById(R.id.myhours_fukuan);
            myhours_view=convertView.findViewById(R.id.myhours_view);
            myhours_bottom_rela=(RelativeLayout)convertView.findViewById(R.id.myhours_bottom_rela);
            myhours_signin_txt=(TextView)convertView.findViewById(R.id.myhours_signin_txt);
            myhours_km_txt=(TextView)convertView.findViewById(R.id.myhours_km_txt);
            myhours_plate_number=(TextView)convertView.findViewById(R.id.myhours_plate_number);
        }


    }

    /**
     * Returns true only when the scheduled time is strictly later than the current minute. A parse
     * failure gives false.
     */
    private boolean Timecode(String time){
        boolean timecoce=false;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        // The input must contain a ';', since without one indexOf gives -1 and substring throws.
        // The part before the first ';' and the part after the last one are joined, dropping
        // anything between, and the result must match yyyyMMddHHmm.
        String timesigin=time.substring(0,time.indexOf(";"))+
                time.substring(time.lastIndexOf(";")+1);
        try {
            // Formatting and reparsing the current time cuts it to the whole minute. At 09:29:45
            // it becomes 09:29:00, so a 09:30 slot returns true and a 09:29 slot returns false.
            Date timeingding = format.parse(format.format(new Date(System.currentTimeMillis())));
            long timetwo=timeingding.getTime();
            Date dasignin = format.parse(timesigin);
            long timeone=dasignin.getTime();
            if (timeone>timetwo){
                timecoce=true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timecoce;
    }
    /**
     * Sends a sign-in for the order to the server. The position argument is not read; rows are
     * matched by order number instead.
     */
    private void setSignMySchedule(final String order_sn, final int position){
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().signMySchedule(MyApplication.student.getStudent_id(),order_sn).
                    enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            // Non-200 replies and non-"0" statuses leave the row untouched and
                            // show a toast; only status "0" marks it signed.
                            if (response.code() == 200) {
                                BaseModel baseModel = response.body();
                                if ("0".equals(baseModel.getStatus())) {
                                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    // On success the row is marked signed locally and redrawn
                                    // instead of being reloaded from the server. The row is found
                                    // by its order number in the list as it stands when the
                                    // response arrives, which a reload may have changed.
                                    for (MyHoursubscribeModel.DataBean.ListBean item : lists) {
                                        if (order_sn.equals(item.getOrder_sn())) {
                                            item.setIs_sign(1);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }else {
                                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(context, "请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            // Without a network the request is never sent and the badge stays as it was.
            Toast.makeText(context, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
}
