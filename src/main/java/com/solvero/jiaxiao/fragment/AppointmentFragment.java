/*
 * Shows the student's lesson orders under three tabs, plus per-subject lesson-hour progress,
 * fetched page by page from the API. onCreateView binds the tab headers and a pull-to-refresh
 * list, and reads the starting tab from the "page" argument. onResume, becoming visible, tab
 * clicks and the retry text all call LoadData. LoadData resets or advances the shared page
 * counter, picks the request by sort_type and hands returned rows to the adapter, reporting
 * failures through onLoadFailed. A first load (isFirst) shows a dialog, swaps the retry text for
 * the list and rebuilds the progress rows; other loads only finish the pull gesture.
 */
package com.solvero.jiaxiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.MyHoursubscribeAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.GradientProgressBar;
import com.solvero.jiaxiao.widget.PullToRefreshLayout;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 全部订单（底部第二栏），参数"page"为初始栏目：0全部，1已预约，2已上课
 */
public class AppointmentFragment extends BaseFragment implements View.OnClickListener {
    private Context mcontext;
    private TextView myhours_failureretry_txt;
    private RelativeLayout refresh_relat;
    /**
     * One header text and one underline per tab, indexed by the tab number 0 to 2 that sort_type
     * holds.
     */
    private TextView[] myhours_txt = new TextView[3];
    private View[] myhours_view = new View[3];
    private LinearLayout simulate_list_lin;
    private PullToRefreshLayout refresh_view;//刷新控件
    private MyHoursubscribeAdapter myHoursubscribeAdapter;//适配器
    /**
     * Selected tab: 0 requests all orders without a status filter; 1 and 2 are sent to the API as
     * the status filter.
     */
    private int sort_type = 0;
    /**
     * Next page to request, starting at 1; reset by every refresh and advanced only after a page
     * that returned rows.
     */
    private int page = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;
    /**
     * Latest successful response, kept so IntoSimulateList can read its lesson-hour list after
     * LoadData stores it.
     */
    private MyHoursubscribeModel myHoursubscribeModel;//模型类

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        // Arguments are optional; without them the fragment opens on tab 0.
        if (getArguments() != null) {
            sort_type = getArguments().getInt("page", 0);
        }
        myhours_failureretry_txt = (TextView) view.findViewById(R.id.myhours_failureretry_txt);
        refresh_relat = (RelativeLayout) view.findViewById(R.id.refresh_relat);
        int[] txt_ids = {R.id.myhours_txt_0, R.id.myhours_txt_1, R.id.myhours_txt_2};
        int[] view_ids = {R.id.myhours_view_0, R.id.myhours_view_1, R.id.myhours_view_2};
        int[] lin_ids = {R.id.myhours_lin_0, R.id.myhours_lin_1, R.id.myhours_lin_2};
        // The three id arrays are parallel: index i ties header text i, underline i and clickable
        // container i together, and onClick maps each container back to tab i.
        for (int i = 0; i < 3; i++) {
            myhours_txt[i] = (TextView) view.findViewById(txt_ids[i]);
            myhours_view[i] = view.findViewById(view_ids[i]);
            view.findViewById(lin_ids[i]).setOnClickListener(this);
        }
        simulate_list_lin = (LinearLayout) view.findViewById(R.id.simulate_list_lin);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        myHoursubscribeAdapter = new MyHoursubscribeAdapter(mcontext);
        ((ListView) view.findViewById(R.id.recycler_view)).setAdapter(myHoursubscribeAdapter);
        // Pull-down reloads page 1 and replaces the rows; pull-up appends the next page. Neither
        // shows the dialog nor rebuilds the progress rows.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(true, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                LoadData(false, false);
            }
        });
        myhours_failureretry_txt.setOnClickListener(this);
        // Runs before any data arrives so the header already highlights the tab read from the
        // arguments.
        initSort();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while hidden; onHiddenChanged performs it once the fragment is shown.
        if (!isHidden()) {
            LoadData(true, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换到本栏时重新加载
        if (!hidden) {
            LoadData(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myhours_lin_0:
                SetLanmu(0);
                break;
            case R.id.myhours_lin_1:
                SetLanmu(1);
                break;
            case R.id.myhours_lin_2:
                SetLanmu(2);
                break;
            // Reached only while the retry text is clickable, which onLoadFailed turns off for the
            // not-enrolled message.
            case R.id.myhours_failureretry_txt:
                LoadData(true, true);
                break;
        }
    }

    /**
     * 切换栏目
     */
    private void SetLanmu(int sort) {
        sort_type = sort;
        initSort();
        // Drops the old tab's rows at once so they are not shown while the new tab loads.
        myHoursubscribeAdapter.clearGroup();
        LoadData(true, true);
    }

    /**
     * 设置导航条样式
     */
    private void initSort() {
        for (int i = 0; i < 3; i++) {
            // Only the tab equal to sort_type gets its underline and highlight colour; the other
            // two are reset.
            myhours_view[i].setVisibility(i == sort_type ? View.VISIBLE : View.GONE);
            myhours_txt[i].setTextColor(getResources().getColor(i == sort_type ? R.color.option_d : R.color.order_detailed_content));
        }
    }

    /**
     * 加载订单：栏目0不按状态查询，其它栏目按状态查询。isFirst时显示加载框并重建页面
     */
    private void LoadData(final boolean isRefresh, final boolean isFirst) {
        // A refresh always restarts at page 1; load-more keeps the page left by the last page that
        // returned rows.
        if (isRefresh) {
            page = 1;
        }
        // Without a network no request is sent and the failure UI is shown at once.
        if (!Util.CheckNetwork(mcontext)) {
            onLoadFailed(isRefresh, isFirst, null, "网络链接失败，请检查网络！");
            return;
        }
        if (isFirst) {
            showDialog("正在加载");
        }
        // Reads the logged-in student from application state, which must already be set.
        int student_id = MyApplication.student.getStudent_id();
        // Example: tab 0 on page 1 calls getShouMyOrder(id, 1, 20); tab 2 on page 3 calls
        // getMyOrder(id, 2, 3, 20).
        Call<MyHoursubscribeModel> call = sort_type == 0
                ? com.solvero.jiaxiao.api.Retrofit.getApiService().getShouMyOrder(student_id, page, rows)
                : com.solvero.jiaxiao.api.Retrofit.getApiService().getMyOrder(student_id, sort_type, page, rows);
        call.enqueue(new Callback<MyHoursubscribeModel>() {
            @Override
            public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                // The dialog is closed before the isAdded check so a detached fragment does not
                // leave it open.
                if (isFirst) {
                    closeDialog();
                }
                // Stops if the fragment was detached while the request ran, since its views and
                // context may no longer be usable.
                if (!isAdded()) {
                    return;
                }
                if (response.code() != 200) {
                    onLoadFailed(isRefresh, isFirst, null, "数据加载失败！");
                    return;
                }
                myHoursubscribeModel = response.body();
                // A non-zero status is a server-side refusal; its message is both the toast and
                // the key onLoadFailed uses to choose the retry text.
                if (myHoursubscribeModel.getStatus() != 0) {
                    onLoadFailed(isRefresh, isFirst, myHoursubscribeModel.getMsg(), myHoursubscribeModel.getMsg());
                    return;
                }
                // A missing list counts the same as an empty one.
                boolean has = myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0;
                if (has) {
                    // isRefresh tells the adapter whether to replace or append. page advances only
                    // when rows arrived, so an empty load-more asks for the same page next time.
                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), isRefresh, sort_type, myHoursubscribeModel.getData().getTips());
                    page++;
                } else if (isRefresh) {
                    myHoursubscribeAdapter.clearGroup();
                }
                // A first load reveals the list and rebuilds progress; a refresh finishes with
                // code 0; a load-more finishes with 0 when rows came and 2 when none did.
                if (isFirst) {
                    myhours_failureretry_txt.setVisibility(View.GONE);
                    refresh_relat.setVisibility(View.VISIBLE);
                    IntoSimulateList();
                } else if (isRefresh) {
                    if (!has) {
                        Toast.makeText(mcontext, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                    refresh_view.refreshFinish(0);
                } else if (has) {
                    refresh_view.loadmoreFinish(0);
                } else {
                    refresh_view.loadmoreFinish(2);
                    Toast.makeText(mcontext, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFirst) {
                    closeDialog();
                }
                // Only touches views while still attached; the throwable's message becomes the
                // toast.
                if (isAdded()) {
                    onLoadFailed(isRefresh, isFirst, null, t.getMessage());
                }
            }
        });
    }

    /**
     * 加载失败：首次加载显示重试文字（未报名时显示提示），否则结束刷新
     */
    private void onLoadFailed(boolean isRefresh, boolean isFirst, String msg, String toast) {
        // A first-load failure hides the list and shows the retry text; later failures finish the
        // gesture with code 1 and keep the rows already shown.
        if (isFirst) {
            refresh_relat.setVisibility(View.GONE);
            myhours_failureretry_txt.setVisibility(View.VISIBLE);
            // This exact server message is shown as plain text with retry disabled; any other
            // failure shows a clickable retry prompt.
            if ("您还未报名或者订单尚未完成".equals(msg)) {
                myhours_failureretry_txt.setText(msg);
                myhours_failureretry_txt.setClickable(false);
            } else {
                myhours_failureretry_txt.setText("加载失败，点击重试。。。");
                myhours_failureretry_txt.setClickable(true);
            }
        } else if (isRefresh) {
            refresh_view.refreshFinish(1);
        } else {
            refresh_view.loadmoreFinish(1);
        }
        Toast.makeText(mcontext, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * 各科课时进度
     */
    private void IntoSimulateList() {
        // Clears earlier rows so repeated first loads do not duplicate the progress list.
        simulate_list_lin.removeAllViews();
        // A null lesson-hour list leaves the progress area empty.
        if (myHoursubscribeModel.getData().getLessonHourList() == null) {
            return;
        }
        for (int i = 0; i < myHoursubscribeModel.getData().getLessonHourList().size(); i++) {
            MyHoursubscribeModel.DataBean.LessonHourListBean hour = myHoursubscribeModel.getData().getLessonHourList().get(i);
            View simulate_list_view = LayoutInflater.from(mcontext).inflate(R.layout.simulate_list_item, null);
            GradientProgressBar simulate_doughnutView = (GradientProgressBar) simulate_list_view.findViewById(R.id.simulate_doughnutView);
            TextView simulate_kemu_name = (TextView) simulate_list_view.findViewById(R.id.simulate_kemu_name);
            ((TextView) simulate_list_view.findViewById(R.id.simulate_percentage_txt)).setText(hour.getPercentStr());
            simulate_kemu_name.setText(hour.getLesson_name() + "：");
            ((TextView) simulate_list_view.findViewById(R.id.simulate_kemu_num)).setText(hour.getAll_hour() + "");
            ((TextView) simulate_list_view.findViewById(R.id.simulate_learn_num)).setText(hour.getUsed_hour() + "");
            ((TextView) simulate_list_view.findViewById(R.id.simulate_remaining_num)).setText(hour.getRemind_hour() + "");
            // Example: 60 percent takes style 2 and the kemu_txt_xiao colour; exactly 50 takes
            // style 1 and kemu_txt_da.
            if (hour.getPercent() > 50) {
                simulate_doughnutView.setPercent(hour.getPercent(), 2);
                simulate_kemu_name.setTextColor(getResources().getColor(R.color.kemu_txt_xiao));
            } else {
                simulate_doughnutView.setPercent(hour.getPercent(), 1);
                simulate_kemu_name.setTextColor(getResources().getColor(R.color.kemu_txt_da));
            }
            simulate_list_lin.addView(simulate_list_view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loading dialog that is still showing when the view goes away before the request
        // completes.
        closeDialog();
    }
}
