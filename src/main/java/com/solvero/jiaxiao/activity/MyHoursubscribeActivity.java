/*
 * Shows a student's orders in three tabs, with a pull-to-refresh list and a row of lesson-hour
 * progress items. onResume starts each load. Tab 0 goes through ShouLoadData, whose first call
 * shows a dialog and then calls init to build the tab bar, refresh listener and adapter. Tabs 1
 * and 2 go through LoadData, which sends sort_type with the request. Both methods share page, rows
 * and myHoursubscribeModel: a refresh sets page back to 1 and each non-empty page that is added
 * moves it up by one. Tapping a tab sets sort_type, restyles the bar, clears the adapter and
 * reloads.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.MyHoursubscribeAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.MyHoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.GradientProgressBar;
import com.solvero.jiaxiao.widget.PullToRefreshLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的订单页
 */
public class MyHoursubscribeActivity extends BaseActivity {
    /**
     * Shown in place of refresh_relat when the first tab-0 load fails; it holds either a retry
     * prompt or a fixed notice.
     */
    @Bind(R.id.myhours_failureretry_txt)
    TextView myhours_failureretry_txt;
    @Bind(R.id.refresh_relat)
    RelativeLayout refresh_relat;
    @Bind(R.id.myhours_txt_0)
    TextView myhours_txt_0;
    @Bind(R.id.myhours_txt_1)
    TextView myhours_txt_1;
    @Bind(R.id.myhours_txt_2)
    TextView myhours_txt_2;
    /**
     * One of the three indicator views is made visible by initSort to mark the selected tab.
     */
    @Bind(R.id.myhours_view_0)
    View myhours_view_0;
    @Bind(R.id.myhours_view_1)
    View myhours_view_1;
    @Bind(R.id.myhours_view_2)
    View myhours_view_2;
    @Bind(R.id.simulate_list_lin)
    LinearLayout simulate_list_lin;
    @Bind(R.id.recycler_view)
    ListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;//刷新控件
    private Context mcontext;
    private MyHoursubscribeAdapter myHoursubscribeAdapter;//适配器
    /**
     * Selected tab, 0 to 2. Tab 0 is loaded with getShouMyOrder; tabs 1 and 2 are loaded with
     * getMyOrder, which receives this value.
     */
    private int sort_type = 0;
    /**
     * Next page to request, counted from 1. A refresh resets it, and it is incremented only after
     * a non-empty page is added to the adapter.
     */
    private int page = 1;
    /**
     * Page size sent with every request in both load methods.
     */
    private int rows = 20;
    /**
     * Holds the body of the latest HTTP 200 response from either load method; init and
     * IntoSimulateList read it afterwards.
     */
    private MyHoursubscribeModel myHoursubscribeModel;//模型类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind because bind looks up the views inside it. No
        // data is loaded here; loading starts in onResume.
        setContentView(R.layout.activity_my_hoursubscribe);
        Util.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        mcontext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the screen returns. On tab 0, isFirst is true, so the dialog shows
        // again and a successful load calls init again, which builds a new adapter. On tabs 1 and
        // 2, the current tab is refreshed.
        if (sort_type == 0) {
            ShouLoadData(true, true);
        } else {
            LoadData(true);
        }
    }

    /**
     * Builds the screen once the first tab-0 load has an outcome. status matters only when
     * is_success is false: 0 shows a clickable retry text, any other value shows a fixed notice.
     * It also creates the adapter that the tab switch and both load methods fill.
     */
    void init(boolean is_success, int status) {
        // The bar is styled first so it matches sort_type even when the load failed.
        initSort();
        // A pull-down refresh starts again from page 1, and pull-up load-more requests the current
        // page. Both go to the load method for the current tab, with isFirst false, so neither
        // shows the dialog or calls init again.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (sort_type == 0) {
                    ShouLoadData(true, false);
                } else {
                    LoadData(true);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (sort_type == 0) {
                    ShouLoadData(false, false);
                } else {
                    LoadData(false);
                }
            }
        });
        myHoursubscribeAdapter = new MyHoursubscribeAdapter(mcontext);
        // The list gets the adapter on either outcome, so a tab loaded after a failed first load
        // shows its orders.
        listView.setAdapter(myHoursubscribeAdapter);
        // On success the list becomes visible and receives the first page, and page moves from 1
        // to 2, so the next load-more asks for page 2.
        if (is_success) {
            myhours_failureretry_txt.setVisibility(View.GONE);
            refresh_relat.setVisibility(View.VISIBLE);
            // The boolean passed is true, as in the refresh branches of both load methods; the
            // load-more branches pass false.
            myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
            page++;
        } else {
            // The retry click runs the first load again with the dialog, so a later success runs
            // init once more.
            if (status == 0) {
                myhours_failureretry_txt.setText("加载失败，点击重试。。。");
                myhours_failureretry_txt.setVisibility(View.VISIBLE);
                refresh_relat.setVisibility(View.GONE);
                myhours_failureretry_txt.setClickable(true);
                myhours_failureretry_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShouLoadData(true, true);
                    }
                });
            } else {
                // ShouLoadData passes status 1 only when the server message equals this same text.
                // The notice is made non-clickable, so it offers no retry.
                myhours_failureretry_txt.setText("您还未报名或者订单尚未完成");
                myhours_failureretry_txt.setVisibility(View.VISIBLE);
                refresh_relat.setVisibility(View.GONE);
                myhours_failureretry_txt.setClickable(false);
            }
        }
        // The progress rows are rebuilt on both outcomes. After a failure the model can be null or
        // lack data, which IntoSimulateList checks before reading.
        IntoSimulateList();
    }

    @OnClick({R.id.more_back, R.id.myhours_lin_0, R.id.myhours_lin_1, R.id.myhours_lin_2})
    public void OnClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.more_back:
                // Calling overridePendingTransition right after finish makes the exit use no enter
                // animation and the slide-right-out animation; onKeyDown does the same for the
                // back key.
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.myhours_lin_0:
                SetLanmu(0);
                break;
            case R.id.myhours_lin_1:
                SetLanmu(1);
                break;
            case R.id.myhours_lin_2:
                SetLanmu(2);
                break;
            default:
                break;
        }
    }

    /**
     * 切换栏目
     *
     * @param sort
     */
    private void SetLanmu(int sort) {
        // sort_type must be set before initSort, which reads it, and before the load, which routes
        // on it and sends it. Tapping the tab that is already selected also clears the list and
        // reloads it. This relies on the adapter that init creates.
        sort_type = sort;
        initSort();
        myHoursubscribeAdapter.clearGroup();
        if (sort_type == 0) {
            ShouLoadData(true, false);
        } else {
            LoadData(true);
        }
    }

    /**
     * 设置导航条样式
     */
    private void initSort() {
        // All three tabs are reset before the selected one is highlighted; a sort_type outside 0
        // to 2 leaves every tab reset.
        myhours_view_0.setVisibility(View.GONE);
        myhours_view_1.setVisibility(View.GONE);
        myhours_view_2.setVisibility(View.GONE);
        myhours_txt_0.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_1.setTextColor(getResources().getColor(R.color.order_detailed_content));
        myhours_txt_2.setTextColor(getResources().getColor(R.color.order_detailed_content));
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
            default:
                break;
        }
    }

    /**
     * 按栏目加载订单数据
     *
     * @param isRefresh
     */
    private void LoadData(final boolean isRefresh) {
        // For example, refreshing tab 1 requests page 1, and a non-empty reply moves page to 2.
        // Load-more then asks for page 2; a non-empty reply moves it to 3, while an empty reply
        // leaves it at 2.
        if (isRefresh) {
            page = 1;
        }
        // With no network no request is made, but the refresh or load-more gesture is still
        // finished with the failure code 1.
        if (Util.CheckNetwork(mcontext)) {
            // The request is built from MyApplication.student's id, so a student must already be
            // set there.
            com.solvero.jiaxiao.api.Retrofit.getApiService().getMyOrder(MyApplication.student.getStudent_id(), sort_type, page, rows).enqueue(new Callback<MyHoursubscribeModel>() {
                @Override
                public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                    // The reply can arrive after onDestroy has unbound the views, so a destroyed
                    // activity ignores it.
                    if (isDestroyed()) return;
                    // The body is read only on HTTP 200. Inside it, status 0 means the orders were
                    // returned; any other status shows the server's message.
                    if (response.code() == 200) {
                        myHoursubscribeModel = response.body();
                        if (myHoursubscribeModel.getStatus() == 0) {
                            // A loaded tab replaces the message that a failed first load showed.
                            myhours_failureretry_txt.setVisibility(View.GONE);
                            refresh_relat.setVisibility(View.VISIBLE);
                            if (isRefresh) {
                                //刷新数据
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    Toast.makeText(mcontext, "暂无数据", Toast.LENGTH_LONG).show();
                                }
                                refresh_view.refreshFinish(0);
                            } else {
                                //加载数据
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    // Load-more finishes with 0 when rows were added, 2 when the
                                    // page came back empty, and 1 on any failure.
                                    refresh_view.loadmoreFinish(0);
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), false, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    refresh_view.loadmoreFinish(2);
                                    Toast.makeText(mcontext, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
                                }

                            }
                        } else {
                            // A non-zero status finishes the gesture as failed and shows the
                            // server's message instead of the fixed text used for other HTTP
                            // codes.
                            if (isRefresh) {
                                refresh_view.refreshFinish(1);
                            } else {
                                refresh_view.loadmoreFinish(1);
                            }
                            Toast.makeText(mcontext, myHoursubscribeModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isRefresh) {
                            refresh_view.refreshFinish(1);
                        } else {
                            refresh_view.loadmoreFinish(1);
                        }
                        Toast.makeText(mcontext, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isDestroyed()) return;
                    if (isRefresh) {
                        refresh_view.refreshFinish(1);
                    } else {
                        refresh_view.loadmoreFinish(1);
                    }
                    Toast.makeText(mcontext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (isRefresh) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            Toast.makeText(mcontext, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载第一个栏目的订单数据
     *
     * @param isRefresh
     * @param isFirst
     */
    private void ShouLoadData(final boolean isRefresh, final boolean isFirst) {
        // isFirst is true only when called from onResume and from the retry text. Every isFirst
        // outcome closes the dialog, and onDestroy closes it if the activity goes away before the
        // reply arrives.
        if (isFirst) {
            showDialog("正在加载");
        }
        if (isRefresh) {
            page = 1;
        }
        if (Util.CheckNetwork(mcontext)) {
            // Unlike getMyOrder, this request takes no sort_type.
            com.solvero.jiaxiao.api.Retrofit.getApiService().getShouMyOrder(MyApplication.student.getStudent_id(), page, rows).enqueue(new Callback<MyHoursubscribeModel>() {
                @Override
                public void onResponse(Response<MyHoursubscribeModel> response, Retrofit retrofit) {
                    if (isDestroyed()) return;
                    if (response.code() == 200) {
                        if (isFirst) {
                            closeDialog();
                        }
                        myHoursubscribeModel = response.body();
                        if (myHoursubscribeModel.getStatus() == 0) {
                            // A loaded tab replaces the message that a failed first load showed.
                            myhours_failureretry_txt.setVisibility(View.GONE);
                            refresh_relat.setVisibility(View.VISIBLE);
                            // The first successful load goes to init, which adds the list,
                            // increments page and builds the progress rows. It does not use the
                            // empty-list check that the refresh branch below uses.
                            if (isFirst) {
                                init(true, 0);
                            } else if (isRefresh) {
                                //刷新数据
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), true, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    Toast.makeText(mcontext, "暂无数据", Toast.LENGTH_LONG).show();
                                }
                                refresh_view.refreshFinish(0);
                            } else {
                                //加载数据
                                if (myHoursubscribeModel.getData().getList() != null && myHoursubscribeModel.getData().getList().size() > 0) {
                                    refresh_view.loadmoreFinish(0);
                                    myHoursubscribeAdapter.addGroup(myHoursubscribeModel.getData().getList(), false, sort_type, myHoursubscribeModel.getData().getTips());
                                    page++;
                                } else {
                                    refresh_view.loadmoreFinish(2);
                                    Toast.makeText(mcontext, "没有更多数据了 ...", Toast.LENGTH_LONG).show();
                                }

                            }
                        } else {
                            if (isFirst) {
                                // A message equal to the notice text in init selects status 1, a
                                // fixed notice. Any other message selects status 0, the retry
                                // prompt.
                                if ("您还未报名或者订单尚未完成".equals(myHoursubscribeModel.getMsg())) {
                                    init(false, 1);
                                } else {
                                    init(false, 0);
                                }
                            } else if (isRefresh) {
                                refresh_view.refreshFinish(1);
                            } else {
                                refresh_view.loadmoreFinish(1);
                            }
                            // The server message is shown as a toast in every non-zero status
                            // case, including the first load.
                            Toast.makeText(mcontext, myHoursubscribeModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-200 reply on the first load still runs init, so the tab bar,
                        // listener and adapter exist and the retry prompt is shown.
                        if (isFirst) {
                            closeDialog();
                            init(false, 0);
                        } else if (isRefresh) {
                            refresh_view.refreshFinish(1);
                        } else {
                            refresh_view.loadmoreFinish(1);
                        }
                        Toast.makeText(mcontext, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isDestroyed()) return;
                    // A network error on the first load ends the same way as a non-200 reply: the
                    // dialog is closed and the retry prompt is shown.
                    if (isFirst) {
                        closeDialog();
                        init(false, 0);
                    } else if (isRefresh) {
                        refresh_view.refreshFinish(1);
                    } else {
                        refresh_view.loadmoreFinish(1);
                    }
                    Toast.makeText(mcontext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline on the first load also goes through init with status 0, so the screen is
            // built and shows the retry prompt.
            if (isFirst) {
                closeDialog();
                init(false, 0);
            } else if (isRefresh) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            Toast.makeText(mcontext, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 进度条
     */
    private void IntoSimulateList() {
        // The old rows are removed first, so repeated init calls replace the progress rows instead
        // of adding to them.
        simulate_list_lin.removeAllViews();
        if (myHoursubscribeModel != null && myHoursubscribeModel.getData() != null && myHoursubscribeModel.getData().getLessonHourList() != null) {
            // Each LessonHourList entry gets one inflated row with its name, total, used and
            // remaining hours.
            for (int i = 0; i < myHoursubscribeModel.getData().getLessonHourList().size(); i++) {
                View simulate_list_view = LayoutInflater.from(mcontext).inflate(R.layout.simulate_list_item, null);
                LinearLayout layout = (LinearLayout) simulate_list_view.findViewById(R.id.simulate_lin);
                GradientProgressBar simulate_doughnutView = (GradientProgressBar) simulate_list_view.findViewById(R.id.simulate_doughnutView);
                TextView simulate_percentage_txt = (TextView) simulate_list_view.findViewById(R.id.simulate_percentage_txt);
                TextView simulate_kemu_name = (TextView) simulate_list_view.findViewById(R.id.simulate_kemu_name);
                TextView simulate_kemu_num = (TextView) simulate_list_view.findViewById(R.id.simulate_kemu_num);
                TextView simulate_learn_num = (TextView) simulate_list_view.findViewById(R.id.simulate_learn_num);
                TextView simulate_remaining_num = (TextView) simulate_list_view.findViewById(R.id.simulate_remaining_num);
                simulate_percentage_txt.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercentStr());
                simulate_kemu_name.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getLesson_name() + "：");
                // The numbers are joined with an empty string so that setText gets text; passing
                // an int to setText would treat it as a resource id.
                simulate_kemu_num.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getAll_hour() + "");
                simulate_learn_num.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getUsed_hour() + "");
                simulate_remaining_num.setText(myHoursubscribeModel.getData().getLessonHourList().get(i).getRemind_hour() + "");
                // A percent above 50 uses style 2 and the kemu_txt_xiao colour; 50 or below uses
                // style 1 and kemu_txt_da. For example, 50 gives style 1 and 51 gives style 2.
                if (myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent() > 50) {
                    simulate_doughnutView.setPercent(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent(), 2);
                    simulate_kemu_name.setTextColor(getResources().getColor(R.color.kemu_txt_xiao));
                } else {
                    simulate_doughnutView.setPercent(myHoursubscribeModel.getData().getLessonHourList().get(i).getPercent(), 1);
                    simulate_kemu_name.setTextColor(getResources().getColor(R.color.kemu_txt_da));
                }
                simulate_list_lin.addView(simulate_list_view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same animation as more_back, and the event is
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, which is why every network callback checks isDestroyed
        // before touching views.
        ButterKnife.unbind(this);
        closeDialog();
    }


}
