/*
 * Shows a student's bookable lesson hours for one calendar day and lets them switch between lesson
 * types. onResume fetches the day's schedule through getShouSchedule when the student belongs to a
 * school. A date click with eventType 1 refetches through getSchedule, sending current_kemuId.
 * Each status-0 response goes through setHorizontype, which rebuilds the tab row and hands the
 * chosen type's slots to HoursubscribeAdapter. Tab clicks reuse the last response without a
 * network call. dateys (yyyyMMdd), dateTime (yyyy-MM-dd) and current_kemuId are the shared state
 * that every request and adapter call reads.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.HoursubscribeAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.OnCalendarClickListener;
import com.solvero.jiaxiao.widget.ScheduleLayout;
import com.solvero.jiaxiao.widget.ScheduleRecyclerView;
import com.solvero.jiaxiao.widget.WeekBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class HoursubscribeActivity extends BaseActivity implements OnCalendarClickListener {
    private Context context;
    private TextView txt_month, txt_year;
    private ScheduleLayout slSchedule;
    /**
     * dateys is the compact date sent as the request date and dateTime the dashed form given to
     * the adapter; InitialControl and resetMainTitleDate always set both together, so they name
     * the same day.
     */
    private String dateys, dateTime;
    private RelativeLayout date_rel;
    private TextView no_signup_txt;
    private LinearLayout horizon_list_type, hours_succeed_lin;
    private View typeClass;
    /**
     * Lesson id sent by LoadData; 0 until a response or a tab click sets it.
     */
    private int current_kemuId = 0;
    /**
     * Together with view_type_list, lets a tab click reset every other tab before highlighting its
     * own.
     */
    private ArrayList<TextView> txt_type_list;
    private ArrayList<View> view_type_list;
    /**
     * Indexed by the calendar's month argument in resetMainTitleDate and parsed as an integer, so
     * entries must be numeric text.
     */
    private String[] mMonthText;
    private ScheduleRecyclerView rvScheduleList;
    private WeekBarView weekBerview;
    private HoursubscribeAdapter hoursubscribeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoursubscribe);
        Util.setMiuiStatusBarDarkMode(this, false);
        // CloseMe keeps this activity registered until one of the exit paths below removes it just
        // before finish().
        CloseMe.getInstance().Add(this);
        context = this;
        // Must run here, because onResume reads hours_succeed_lin and no_signup_txt, which
        // InitialControl looks up.
        InitialControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in student or with school_id 0, the hint text replaces the schedule and
        // nothing is fetched. Passing true loads without the progress dialog.
        if (MyApplication.student != null && MyApplication.student.getSchool_id() != 0) {
            hours_succeed_lin.setVisibility(View.VISIBLE);
            no_signup_txt.setVisibility(View.GONE);
            ShouLoadData(true);
        } else {
            hours_succeed_lin.setVisibility(View.GONE);
            no_signup_txt.setVisibility(View.VISIBLE);
        }
    }

    private void InitialControl() {
        slSchedule = (ScheduleLayout) findViewById(R.id.slSchedule);
        txt_month = (TextView) findViewById(R.id.txt_month);
        txt_year = (TextView) findViewById(R.id.txt_year);
        date_rel = (RelativeLayout) findViewById(R.id.date_rel);
        weekBerview = (WeekBarView) findViewById(R.id.weekBerview);
        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                finish();
                HoursubscribeActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        // The date is formatted once per substring call. Characters 0-3 give the year, 4-5 the
        // month and 6-7 the day, each zero-padded by the yyyyMMdd pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date mdate = new Date(System.currentTimeMillis());
        dateys = simpleDateFormat.format(mdate);
        String year = simpleDateFormat.format(mdate).substring(0, 4);
        String month = simpleDateFormat.format(mdate).substring(4, 6);
        String day = simpleDateFormat.format(mdate).substring(6, 8);
        txt_year.setText(year);
        txt_month.setText(month);
        dateTime = year + "-" + month + "-" + day;
        General.CurrentYears = Integer.parseInt(year.trim());
        // Stored 0-based by subtracting 1, matching the month index that resetMainTitleDate later
        // writes to General.CurrentMonth.
        General.CurrentMonth = (Integer.parseInt(month.trim()) - 1);
        General.CurrentDay = Integer.parseInt(day.trim());
        slSchedule.setOnCalendarClickListener(this);
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        no_signup_txt = (TextView) findViewById(R.id.no_signup_txt);
        hours_succeed_lin = (LinearLayout) findViewById(R.id.hours_succeed_lin);
        horizon_list_type = (LinearLayout) findViewById(R.id.horizon_list_type);
        initScheduleList();
    }

    /**
     * 初始化日程列表
     */
    private void initScheduleList() {
        // The list lives inside ScheduleLayout, so it is fetched from there rather than found by
        // id.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(manager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false); // 关闭更新动画
        rvScheduleList.setItemAnimator(itemAnimator);

        hoursubscribeAdapter = new HoursubscribeAdapter(this);
        rvScheduleList.setAdapter(hoursubscribeAdapter);
        // Created here, so the size checks in LoadData and the clears in setHorizontype rely on
        // initScheduleList having run first.
        txt_type_list = new ArrayList<TextView>();
        view_type_list = new ArrayList<View>();
    }

    @Override
    public void onClickDate(int year, int month, int day, int eventType) {
        setCurrentSelectDate(year, month, day, eventType);
    }

    /**
     * Paging the calendar neither changes the title nor reloads the schedule.
     */
    @Override
    public void onPageChange(int year, int month, int day, int eventType) {
    }

    /**
     * 设置选中时间
     */
    private void setCurrentSelectDate(int year, int month, int day, int eventType) {
        // 重置标题栏
        resetMainTitleDate(year, month, day, eventType);
    }

    /**
     * 重置最上面的时间标题显示
     */
    public void resetMainTitleDate(int year, int month, int day, int eventType) {
        System.out.println("------------eventType=" + eventType);
        // The formatted year text is used unchanged as the year part of dateys and dateTime.
        String ss = String.format(getString(R.string.calendar_year), year);
        // Integer.parseInt throws NumberFormatException unless the formatted day string is only
        // digits after trim.
        int dd = Integer.parseInt(String.format(getString(R.string.calendar_day), day).trim());
        // month indexes mMonthText directly, so it must lie within the array's bounds.
        int mm = Integer.parseInt(mMonthText[month].trim());
        txt_month.setText(mm + "");
        txt_year.setText(ss);
        String mmm;
        // Pads to two digits: mm 3 gives "03" and 12 stays "12"; days are padded the same way
        // below.
        if (mm > 9) {
            mmm = mm + "";
        } else {
            mmm = "0" + mm;
        }
        String ddd;
        if (dd > 9) {
            ddd = dd + "";
        } else {
            ddd = "0" + dd;
        }
        // With mm 3 and dd 7, dateys ends in "0307" and dateTime in "-03-07".
        dateys = ss + mmm + ddd;
        dateTime = ss + "-" + mmm + "-" + ddd;
        // Only eventType 1 updates the General date and reloads; other types just move dateys and
        // dateTime, which the next LoadData then uses.
        if (eventType == 1) {
            General.CurrentYears = year;
            General.CurrentMonth = month;
            General.CurrentDay = day;
            LoadData();
        }
    }

    /**
     * isload true skips the dialog; when false, every exit path closes it. Needs
     * MyApplication.student to be non-null, as onResume checks. No lesson id is sent, so the
     * response's selected lesson id drives the tab choice.
     */
    private void ShouLoadData(final boolean isload) {
        if (!isload) {
            showDialog("正在加载中...");
        }
        if (Util.CheckNetwork(context)) {
            com.solvero.jiaxiao.api.Retrofit.getApiService().getShouSchedule(MyApplication.student.getStudent_id(), dateys).enqueue(new retrofit.Callback<HoursubscribeModel>() {
                @Override
                public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofitClient) {
                    // Only HTTP 200 counts; any other code gets a generic failure toast.
                    if (response.code() == 200) {
                        if (!isload) {
                            closeDialog();
                        }
                        final HoursubscribeModel hoursubscribeModel = response.body();
                        if (hoursubscribeModel.getStatus() == 0) {
                            setHorizontype(hoursubscribeModel);
                        } else if (hoursubscribeModel.getStatus() == 99999) {
                            Toast.makeText(context, "绑定教练", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, BindingcoachActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("hoursubscribeModel", hoursubscribeModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        } else {
                            // Other statuses show the server message but keep the current tabs and
                            // slots, unlike LoadData, which clears them.
                            Toast.makeText(context, hoursubscribeModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!isload) {
                            closeDialog();
                        }
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isload) {
                        closeDialog();
                    }
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (!isload) {
                closeDialog();
            }
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 加载数据
     */
    private void LoadData() {
        if (Util.CheckNetwork(context)) {
            // Sends the selected lesson id with the date, so the reply is for the current tab's
            // lesson type. No dialog is shown.
            com.solvero.jiaxiao.api.Retrofit.getApiService().getSchedule(MyApplication.student.getStudent_id(), dateys, current_kemuId).enqueue(new retrofit.Callback<HoursubscribeModel>() {
                @Override
                public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofitClient) {
                    if (response.code() == 200) {
                        final HoursubscribeModel hoursubscribeModelt = response.body();
                        if (hoursubscribeModelt.getStatus() == 0) {
                            setHorizontype(hoursubscribeModelt);
                        } else if (hoursubscribeModelt.getStatus() == 99999) {
                            Toast.makeText(context, "绑定教练", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, BindingcoachActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("hoursubscribeModel", hoursubscribeModelt);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            CloseMe.getInstance().Remove(HoursubscribeActivity.this);
                            finish();
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                        } else {
                            // On any non-success result, the tabs and slots are cleared so the
                            // previous day's data is not left showing; the size check skips this
                            // when nothing is shown.
                            if (txt_type_list.size() > 0) {
                                txt_type_list.clear();
                                view_type_list.clear();
                                horizon_list_type.removeAllViews();
                                hoursubscribeAdapter.clearGroup();
                            }
                            Toast.makeText(context, hoursubscribeModelt.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (txt_type_list.size() > 0) {
                            txt_type_list.clear();
                            view_type_list.clear();
                            horizon_list_type.removeAllViews();
                            hoursubscribeAdapter.clearGroup();
                        }
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (txt_type_list.size() > 0) {
                        txt_type_list.clear();
                        view_type_list.clear();
                        horizon_list_type.removeAllViews();
                        hoursubscribeAdapter.clearGroup();
                    }
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (txt_type_list.size() > 0) {
                txt_type_list.clear();
                view_type_list.clear();
                horizon_list_type.removeAllViews();
                hoursubscribeAdapter.clearGroup();
            }
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 科目类型标签
     */
    private void setHorizontype(HoursubscribeModel hoursubscribeModels) {
        // The tabs and the slot list are rebuilt from scratch on every successful response. These
        // two lists stay index-aligned with the views in horizon_list_type.
        txt_type_list.clear();
        view_type_list.clear();
        horizon_list_type.removeAllViews();
        hoursubscribeAdapter.clearGroup();
        // Index of the tab whose lesson id equals current_kemuId. The last match wins, and it
        // stays 0 when none matches.
        int indxo = 0;
        // A null type list leaves the tab row and adapter empty after the clears above.
        if (hoursubscribeModels.getData().getClassTypeInfoList() != null) {
            // A selected lesson id of 0 means none is chosen, so the first lesson type, if there is
            // one, becomes current.
            if (hoursubscribeModels.getData().getSelectedLessonId() == 0 && hoursubscribeModels.getData().getClassTypeInfoList().size() > 0) {
                current_kemuId = hoursubscribeModels.getData().getClassTypeInfoList().get(0).getLesson_id();
            } else {
                current_kemuId = hoursubscribeModels.getData().getSelectedLessonId();
            }
            for (int i = 0; i < hoursubscribeModels.getData().getClassTypeInfoList().size(); i++) {
                // Each tab is inflated without a parent, then added to horizon_list_type below.
                typeClass = LayoutInflater.from(context).inflate(R.layout.onehorizontype_item, null);
                TextView txt_type = (TextView) typeClass.findViewById(R.id.txt_type);
                txt_type.setText(hoursubscribeModels.getData().getClassTypeInfoList().get(i).getLesson_name());
                View view_type = typeClass.findViewById(R.id.view_type);
                // The matching tab gets the highlight colour and a visible marker view; the rest
                // get the plain colour with the marker gone.
                if (hoursubscribeModels.getData().getClassTypeInfoList().get(i).getLesson_id() == current_kemuId) {
                    indxo = i;
                    view_type.setVisibility(View.VISIBLE);
                    txt_type.setTextColor(getResources().getColor(R.color.scale_dui_view));
                } else {
                    view_type.setVisibility(View.GONE);
                    txt_type.setTextColor(getResources().getColor(R.color.type_txt_f));
                }
                txt_type_list.add(txt_type);
                view_type_list.add(view_type);
                horizon_list_type.addView(typeClass);
                // indexOf returns i here, since txt_type was just appended. The listener keeps
                // this response, so switching tabs needs no request.
                typeClass.setOnClickListener(new OnClassTypeClickListener(txt_type, view_type, hoursubscribeModels, txt_type_list.indexOf(txt_type)));
            }
            // The size check keeps get(indxo) from failing on an empty type list.
            if (hoursubscribeModels.getData().getClassTypeInfoList().size() > 0 && hoursubscribeModels.getData().getClassTypeInfoList().get(indxo).getScheduleList() != null) {
                for (int i = 0; i < hoursubscribeModels.getData().getClassTypeInfoList().get(indxo).getScheduleList().size(); i++) {
                    // Check flags on the slots are cleared before the adapter receives them.
                    hoursubscribeModels.getData().getClassTypeInfoList().get(indxo).getScheduleList().get(i).setCheck(false);
                }
                hoursubscribeAdapter.addGroup(hoursubscribeModels.getData().getClassTypeInfoList().get(indxo).getScheduleList(), true, current_kemuId, dateTime, dateys);
            }
        }
    }

    /**
     * Switches the shown slots to one lesson type, using the tab views, response and list position
     * captured when setHorizontype built the tab.
     */
    private class OnClassTypeClickListener implements View.OnClickListener {
        TextView txt_type;
        View view_type;
        HoursubscribeModel subscribeModel;
        int kemu_indxo;

        public OnClassTypeClickListener(TextView txt_type, View view_type, HoursubscribeModel subscribeModel, int kemu_indxo) {
            this.txt_type = txt_type;
            this.view_type = view_type;
            this.subscribeModel = subscribeModel;
            this.kemu_indxo = kemu_indxo;
        }

        @Override
        public void onClick(View view) {
            // Un-highlights every tab before highlighting the clicked one, so exactly one tab
            // looks selected.
            for (int i = 0; i < txt_type_list.size(); i++) {
                txt_type_list.get(i).setTextColor(getResources().getColor(R.color.type_txt_f));
                view_type_list.get(i).setVisibility(View.GONE);
            }
            txt_type.setTextColor(getResources().getColor(R.color.scale_dui_view));
            view_type.setVisibility(View.VISIBLE);
            List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean> scheduleList = subscribeModel.getData().getClassTypeInfoList().get(kemu_indxo).getScheduleList();
            // A lesson type without a schedule list shows no slots, as in setHorizontype.
            if (scheduleList == null) {
                // An empty list lets addGroup replace the slots with nothing instead of failing on
                // null.
                scheduleList = new ArrayList<>();
            }
            for (int i = 0; i < scheduleList.size(); i++) {
                scheduleList.get(i).setCheck(false);
            }
            // Updating current_kemuId makes the next LoadData, such as after a date click or
            // returning from another screen, ask for this lesson type.
            current_kemuId = subscribeModel.getData().getClassTypeInfoList().get(kemu_indxo).getLesson_id();
            hoursubscribeAdapter.addGroup(scheduleList, true, current_kemuId, dateTime, dateys);

        }
    }

    /**
     * 页面跳转完成
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen triggers a reload for the current date and lesson type, whatever
        // the request or result code.
        LoadData();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with the slide-right-out animation.
        this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing so it does not outlive the activity.
        closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike onBackPressed, the back key path removes this activity from CloseMe before
        // finishing; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            finish();
            this.overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
