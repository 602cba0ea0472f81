/*
 * Lets a student choose a coach for each class type in a HoursubscribeModel passed in through the
 * intent. setHorizontype builds one tab per class type. Choosing a tab hands that type's coaches,
 * lesson id and school id to BindingcoachAdapter through setCoachListview. A row's binding button
 * opens a bottom dialog whose confirm sends the bind request. On success the bound class type is
 * removed from the shared model and the tabs are rebuilt, or, when it was the last type, the
 * screen is replaced by HoursubscribeActivity. Pull-to-refresh refetches the model with
 * ShouLoadData.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.MySwipeRefreshLayout;
import com.solvero.jiaxiao.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 绑定教练
 */
public class BindingcoachActivity extends BaseActivity {
    /**
     * Horizontal container that receives one inflated tab view per class type.
     */
    LinearLayout horizon_list_type;

    /**
     * Tab labels in class-type order, parallel to view_type_list; a label's index here is the
     * class-type index used to pick coaches.
     */
    ArrayList<TextView> txt_type_list;
    /**
     * Selection indicators, one per tab, at the same indices as txt_type_list.
     */
    ArrayList<ImageView> view_type_list;
    /**
     * Holds the tab view inflated in the latest pass of the setHorizontype loop; each pass
     * overwrites it.
     */
    View typeClass;
    /**
     * Source of the tabs and coach lists. A refresh replaces it, and a successful binding shrinks
     * it in place, so tab indices always refer to the current list.
     */
    HoursubscribeModel model;
    BindingcoachAdapter bindingcoachAdapter;
    MySwipeRefreshLayout bindingcoach_swipeRefreshLayout;
    Context context;
    ListView bindingcoach_listview;
    /**
     * Fixed once when the screen is created and sent with every schedule refresh.
     */
    private String dateys;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bindingcoach);
        Util.setMiuiStatusBarDarkMode(this, false);
        context = this;
        // May be absent, in which case setHorizontype adds no tabs and the coach list stays empty.
        model = (HoursubscribeModel) getIntent().getSerializableExtra("hoursubscribeModel");
        //当天日期，格式yyyyMMdd
        dateys =new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        // Runs last because the adapter needs context and the tab build reads model.
        init();
    }
    private void init(){
        // Closing uses the same slide-out animation as the back key.
        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        txt_type_list = new ArrayList<>();
        view_type_list = new ArrayList<>();
        bindingcoach_swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.bindingcoach_swipeRefreshLayout);
        horizon_list_type = (LinearLayout) findViewById(R.id.horizon_list_type);
        bindingcoachAdapter = new BindingcoachAdapter(context);
        bindingcoach_listview = (ListView) findViewById(R.id.bindingcoach_listview);
        bindingcoach_listview.setAdapter(bindingcoachAdapter);
        // A pull refetches the model; the response decides whether the tabs are rebuilt or the
        // screen is left.
        bindingcoach_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShouLoadData();
            }
        });
        bindingcoach_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is switched only while the first row is visible: on if the list
                // reports no vertical scroll offset, off otherwise.
                if (firstVisibleItem == 0) {
                    if (bindingcoach_listview.getScrollY() == 0) {
                        bindingcoach_swipeRefreshLayout.setEnableRefresh(true);
                    } else {
                        bindingcoach_swipeRefreshLayout.setEnableRefresh(false);
                    }
                }
            }
        });
        setHorizontype();
    }
    /**
     * Rebuilds the tabs from scratch. Both parallel lists and the container are emptied first, so
     * calling it again after a refresh or a removal leaves no stale tabs or indices.
     */
    public void setHorizontype() {
        txt_type_list.clear();
        view_type_list.clear();
        horizon_list_type.removeAllViews();
        // With no model, data or class-type list, the old tabs are still cleared, but nothing is
        // added and the adapter keeps its current rows.
        if (model!=null&&model.getData() != null && model.getData().getClassTypeInfoList() != null) {
            for (int i = 0; i < model.getData().getClassTypeInfoList().size(); i++) {
                typeClass = LayoutInflater.from(context).inflate(R.layout.horizontype_item, null);
                TextView txt_type = (TextView) typeClass.findViewById(R.id.txt_type);
                txt_type.setText(model.getData().getClassTypeInfoList().get(i).getLesson_name());
                ImageView view_type = (ImageView) typeClass.findViewById(R.id.view_type);
                // Only the first tab shows its indicator. Both branches set the same text color,
                // so the indicator alone marks the selection.
                if (i == 0) {
                    view_type.setVisibility(View.VISIBLE);
                    txt_type.setTextColor(getResources().getColor(R.color.course));
                } else {
                    view_type.setVisibility(View.GONE);
                    txt_type.setTextColor(getResources().getColor(R.color.course));
                }
                // Text and indicator are measured without constraints, and the label is widened to
                // the larger width. A 40 px label next to an 80 px indicator becomes 80 px wide.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                txt_type.measure(w, h);
                view_type.measure(w, h);
                int txt_width = txt_type.getMeasuredWidth();
                int view_width = view_type.getMeasuredWidth();
                int maxWidth = txt_width > view_width ? txt_width : view_width;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_type.getLayoutParams();
                layoutParams.width = maxWidth;
                txt_type.setLayoutParams(layoutParams);
                txt_type_list.add(txt_type);
                view_type_list.add(view_type);
                horizon_list_type.addView(typeClass);
                // The listener keeps its own label and indicator so a click can find its tab index
                // later.
                typeClass.setOnClickListener(new OnClassTypeClickListener(txt_type,view_type));
                // Runs on every loop pass and each time reloads the adapter with the first class
                // type, so after the loop the first tab's coaches are shown.
                setCoachListview(0);
            }
        }
    }

    /**
     * Hides every indicator, shows the clicked tab's indicator, then loads coaches for the index
     * that indexOf finds in txt_type_list.
     */
    class OnClassTypeClickListener implements View.OnClickListener {
        TextView txt_type;
        ImageView view_type;
        public OnClassTypeClickListener(TextView txt_type,ImageView view_type) {
            this.txt_type = txt_type;
            this.view_type=view_type;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < txt_type_list.size(); i++) {
                txt_type_list.get(i).setTextColor(getResources().getColor(R.color.course));
                view_type_list.get(i).setVisibility(View.GONE);
            }
            txt_type.setTextColor(getResources().getColor(R.color.course));
            view_type.setVisibility(View.VISIBLE);
            setCoachListview(txt_type_list.indexOf(txt_type));
        }
    }

    /**
     * Clears the old rows and passes the chosen type's coaches, lesson id and school id to the
     * adapter. It also passes the total type count and this position, which later decide what a
     * successful binding does. position must be a valid index into the class-type list.
     */
    public void setCoachListview(int position){
        bindingcoachAdapter.addGroup(model.getData().getClassTypeInfoList().get(position).getCoachList(),true,
                model.getData().getClassTypeInfoList().get(position).getLesson_id(),model.getData().getClassTypeInfoList().get(position).getSchool_id(),
                model.getData().getClassTypeInfoList().size(),position);
    }

    /**
     * 加载预约课程数据
     */
    private void ShouLoadData() {
        // The dialog is closed on every outcome below, including the offline branch.
        showDialog("正在加载...");
        if (Util.CheckNetwork(context)) {
            // Fetches the schedule for the logged-in student and the date fixed at creation.
            Call<HoursubscribeModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().getShouSchedule(MyApplication.student.getStudent_id(), dateys);
            call.enqueue(new Callback<HoursubscribeModel>() {
                @Override
                public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofit) {
                    // Only HTTP 200 reads the body; any other code just reports a load failure.
                    if (response.code() == 200) {
                        closeDialog();
                        bindingcoach_swipeRefreshLayout.setRefreshing(false);
                        model = null;
                        model = response.body();
                        // With status 0 this screen is replaced by HoursubscribeActivity, and with
                        // 99999 the tabs are rebuilt from the new model. Any other status only
                        // shows the server message, although the field already holds the new body.
                        if (model.getStatus() == 0) {
                            startActivity(new Intent(context, HoursubscribeActivity.class));
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        } else if (model.getStatus()==99999){
                            setHorizontype();
                        }else{
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        closeDialog();
                        bindingcoach_swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    bindingcoach_swipeRefreshLayout.setRefreshing(false);
                    //数据访问失败提示
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            bindingcoach_swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one class type's coaches and keeps the ids needed to bind one of them. addGroup sets
     * the rows and ids together, so they always belong to the same type.
     */
    class BindingcoachAdapter extends BaseAdapter {
        private ArrayList<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean> lists;
        private Context context;
        private DisplayImageOptions options;
        /**
         * The bottom dialog currently on screen, replaced each time a binding button is pressed.
         */
        private Dialog mCameraDialog;
        /**
         * 教练id
         */
        private int coach_id;
        /**
         * 科目id
         */
        private int kemuid;
        /**
         * 驾校id
         */
        private int school_id;
        /**
         * 控制刷新
         */
        private int slistsize;

        /**
         * Index of the shown class type in the activity's list. After a successful binding it is
         * removed from that list when slistsize is above 1.
         */
        private int slistpoint;
        public BindingcoachAdapter(Context context) {
            this.context = context;
            lists = new ArrayList<>();
            // One options object shared by all rows: a default image while loading, for an empty
            // URI and on failure, caching in memory and on disc, and a rounded-corner radius of
            // 300.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default) //设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.img_default) //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.img_default)  //设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory()  //设置下载的图片是否缓存在内存中
                    .cacheOnDisc()  //设置下载的图片是否缓存在SD卡中
                    .displayer(new RoundedBitmapDisplayer(300)) // 设置成圆角图片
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when convertView is null, and its views are kept in a holder
            // tag. Every row, new or reused, is then refilled and gets new listeners for this
            // position.
            ViewHolderHours viewhoider;
            if (convertView == null) {
                viewhoider = new ViewHolderHours();
                convertView = LayoutInflater.from(context).inflate(R.layout.bindingcoach_listview_item, null);
                viewhoider.img_headcoach = (ImageView) convertView.findViewById(R.id.img_headcoach);
                viewhoider.txt_coachname = (TextView) convertView.findViewById(R.id.txt_coachname);
                viewhoider.lin_star = (StarLinearLayout) convertView.findViewById(R.id.lin_star);
                viewhoider.txt_drivingage = (TextView) convertView.findViewById(R.id.txt_drivingage);
                viewhoider.btn_binding = (TextView) convertView.findViewById(R.id.btn_binding);
                viewhoider.btn_toview = (TextView) convertView.findViewById(R.id.btn_toview);
                convertView.setTag(viewhoider);
            } else {
                viewhoider = (ViewHolderHours) convertView.getTag();
            }
            String url=lists.get(position).getImage();
            ImageLoader.getInstance().displayImage(url, viewhoider.img_headcoach, options);
            viewhoider.txt_coachname.setText(lists.get(position).getCoach_name());
            viewhoider.lin_star.setSatr(lists.get(position).getCoach_score());
            viewhoider.txt_drivingage.setText(lists.get(position).getCoach_year()+"");
            // Kind 1 opens the binding dialog, kind 2 the coach's arrangement screen.
            viewhoider.btn_binding.setOnClickListener(new OnSchoolClick(1,position));
            viewhoider.btn_toview.setOnClickListener(new OnSchoolClick(2,position));
            return convertView;
        }

        /**
         * With isclear true the old rows are dropped first. The ids and the listsize/listpoint
         * pair always overwrite the previous values, and one notify follows.
         */
        public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean> item, boolean isclear, int kemuids, int school_ids,int listsize,int listpoint) {
            if (isclear) {
                clearGroup();
            }
            lists.addAll(item);
            kemuid = kemuids;
            school_id = school_ids;
            slistsize=listsize;
            slistpoint=listpoint;
            notifyDataSetChanged();
        }

        public void clearGroup() {
            lists.clear();
            notifyDataSetChanged();
        }

        class ViewHolderHours {
            ImageView img_headcoach;
            TextView txt_coachname;
            StarLinearLayout lin_star;
            TextView txt_drivingage;
            TextView btn_binding;
            TextView btn_toview;
        }

        class OnSchoolClick implements View.OnClickListener {
            int iden;
            int clickposition;

            public OnSchoolClick(int iden, int clickposition) {
                this.iden = iden;
                this.clickposition = clickposition;
            }
            @Override
            public void onClick(View v) {
                // coach_id is written for either button, so the binding dialog always uses the
                // coach of the last clicked row.
                coach_id =lists.get(clickposition).getCoach_id();
                if (iden == 1) {
                    showPopupWindow();
                }else{
                    Intent mIntent=new Intent(context,ViewArrangementActivity.class);
                    Bundle bundle=new Bundle();
                    // The whole coach row object goes to ViewArrangementActivity under the key
                    // CoachListBean.
                    bundle.putSerializable("CoachListBean",lists.get(clickposition));
                    mIntent.putExtras(bundle);
                    context.startActivity(mIntent);
                }
            }
        }

        /**
         * Builds a fresh dialog each time, anchored to the bottom, as wide as the screen and as
         * tall as its content.
         */
        private void showPopupWindow() {
            mCameraDialog=new Dialog(context, R.style.my_dialog);
            mCameraDialog.setCancelable(true);
            // 填充对话框的布局
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.bindingcoach_pop_window, null);
            // 初始化视图
            root.findViewById(R.id.pop_win_bangding).setOnClickListener(btnlistener);
            root.findViewById(R.id.pop_win_quxiao).setOnClickListener(btnlistener);
            mCameraDialog.setContentView(root);
            //将属性设置给窗体
            Window dialogWindow = mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM); //显示的位置
            dialogWindow.setWindowAnimations(R.style.dialogstyle); //显示的动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
            lp.x = 0; //新位置X坐标
            lp.y = -20; //新位置Y坐标
            lp.width = context.getResources().getDisplayMetrics().widthPixels; //宽度
            // A spec value of 0 is an UNSPECIFIED spec of size 0, so root reports its natural
            // height, which becomes lp.height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight(); //高度

            lp.alpha = 9.0f; //透明度

            dialogWindow.setAttributes(lp);
            //显示对话框
            mCameraDialog.show();
        }
        private View.OnClickListener btnlistener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_win_bangding:   //绑定
                        // The request runs asynchronously, so this dialog is dismissed at once
                        // while the progress dialog from confirmBinding covers the wait.
                        confirmBinding();
                        if (mCameraDialog!=null) {
                            mCameraDialog.dismiss();
                        }
                        break;
                    case R.id.pop_win_quxiao:  //取消
                        if (mCameraDialog!=null) {
                            mCameraDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Sends the current student, class type, coach and school ids. A progress dialog is
         * dismissed on every outcome.
         */
        private void confirmBinding(){
            final ProgressDialog dialog = Util.getDialog(context, "正在加载中...");
            dialog.show();
            if (Util.CheckNetwork(context)) {
                // Sends the student, the shown type's lesson id, the last clicked coach and the
                // school id, all stored earlier by addGroup and the row click.
                Call<BaseModel> call = com.solvero.jiaxiao.api.Retrofit.getApiService().bangdingCoach(MyApplication.student.getStudent_id(),kemuid,coach_id,school_id);
                call.enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            // This local hides the activity field of the same name, which is why
                            // the removal below goes through BindingcoachActivity.this.model.
                            BaseModel model;
                            model = response.body();
                            dialog.dismiss();
                            // Here the status is compared as the text 0, unlike the numeric check
                            // in ShouLoadData.
                            if ("0".equals(model.getStatus())) {
                                Toast.makeText(context,model.getMsg(), Toast.LENGTH_SHORT).show();
                                // Example: with three class types and the second tab shown, index
                                // 1 is removed, two tabs remain and the first is selected again.
                                // With only one type, the screen is replaced by
                                // HoursubscribeActivity instead.
                                if (slistsize>1){
                                    BindingcoachActivity.this.model.getData().getClassTypeInfoList().remove(slistpoint);
                                    setHorizontype();
                                }else{
                                    startActivity(new Intent(context, HoursubscribeActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                }
                            }else{
                                Toast.makeText(context,model.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dialog.dismiss();
                            Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dialog.dismiss();
                        //数据访问失败提示
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                dialog.dismiss();
                Toast.makeText(context,"网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same slide-out animation as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }
}
