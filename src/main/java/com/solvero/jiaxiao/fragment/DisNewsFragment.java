/*
 * One tab of a paged article list for a single class; the class is chosen by the position into the
 * list model's class_list. article_list fetches pages of 20 from the API, using a call that
 * carries the student id when MyApplication.student is set and one without it otherwise.
 * Successful pages go to DiscoverListAdapter, while SetZhuangtai handles failure by finishing the
 * pull gesture and switching to a retry label. The page field is shared state: a refresh resets it
 * to 1 and each non-empty page advances it. Only the tab at position 0 gets a banner carousel
 * header.
 */
package com.solvero.jiaxiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.WebViewActivity;
import com.solvero.jiaxiao.adapter.DiscoverListAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.DiscoverListModel;
import com.solvero.jiaxiao.model.DiscoverListTypeModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.MyAdGallery;
import com.solvero.jiaxiao.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DisNewsFragment extends BaseFragment {
    /**
     * position picks the class_list entry whose id becomes classid; the model travels through the
     * arguments Bundle as a Serializable.
     */
    public static DisNewsFragment newInstance(int position, DiscoverListModel discoverModel, int areaid_2) {
        DisNewsFragment f = new DisNewsFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_MODEL, discoverModel);
        b.putInt(ARG_POSITION, position);
        b.putInt(ARG_AREAID, areaid_2);
        f.setArguments(b);
        return f;
    }

    private static final String ARG_MODEL = "model";
    private static final String ARG_POSITION = "position";
    private static final String ARG_AREAID = "areaid";
    private int position; // 位置
    private int areaid_2 = 0; // 区域
    private int classid = 0; // 分类ID
    private List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    private PullToRefreshLayout refreshView;
    private DiscoverListModel discoverModel;
    private RelativeLayout adgallery_lin;
    private MyAdGallery gallery; // 自定义的轮播控件
    private TextView gallery_txt; // 轮播标题
    private LinearLayout ovalLayout; // 容器，轮播小圆圈
    private View contextview;
    private Context context;
    private TextView disnews_loadfailed; // 无数据加载失败控件
    private DiscoverListAdapter mWrappedAdapter; // 适配器
    private ListView listView; // 控件
    private int page = 1; // 默认加载第一页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through newInstance.
        position = getArguments().getInt(ARG_POSITION);
        // The area comes from the global General.areaid_2, not from the arguments Bundle.
        areaid_2 = General.areaid_2;
        discoverModel = (DiscoverListModel) getArguments().getSerializable(ARG_MODEL);
        // position must be inside class_list, or get(position) throws IndexOutOfBoundsException.
        classid = discoverModel.getData().getClass_list().get(position).getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        contextview = inflater.inflate(R.layout.disnewsfragment, container, false);
        mDiscoverListType = new ArrayList<>();
        // into() needs contextview already inflated, because every view lookup goes through it.
        into();
        return contextview;
    }

    public void into() {
        //加载失败，点击刷新
        disnews_loadfailed = (TextView) contextview.findViewById(R.id.disnews_loadfailed);
        disnews_loadfailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the label unclickable while the request is in flight so taps cannot start
                // duplicate loads; SetZhuangtai makes it clickable again on failure.
                disnews_loadfailed.setClickable(false);
                disnews_loadfailed.setText("正在加载,请稍后");
                article_list(true);
            }
        });
        //下拉刷新、加载更多控件
        refreshView = (PullToRefreshLayout) contextview.findViewById(R.id.refresh_view);
        // Pulling down reloads from page 1, and pulling up requests the next page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                article_list(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                article_list(false);
            }
        });

        listView = (ListView) contextview.findViewById(R.id.recycler_view);
        mWrappedAdapter = new DiscoverListAdapter(getActivity());
        // The carousel header is added only on the first tab, and before setAdapter.
        if (position == 0) {
            View alleryview_header = View.inflate(context, R.layout.disnews_adgallery_lin, null);
            adgallery_lin = (RelativeLayout) alleryview_header.findViewById(R.id.adgallery_lin);
            gallery = (MyAdGallery) alleryview_header.findViewById(R.id.adgallery);
            gallery_txt = (TextView) alleryview_header.findViewById(R.id.gallery_title_txt);
            ovalLayout = (LinearLayout) alleryview_header.findViewById(R.id.ovalLayout);
            //监听轮播属性
            gallery.start(context, discoverModel, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, gallery_txt);
            gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                @Override
                public void onItemClick(int curIndex) {
                    Intent mIntent_3 = new Intent(getActivity(), WebViewActivity.class );
                    // curIndex indexes banner_list of the same model the carousel was started
                    // with.
                    mIntent_3.putExtra("url", discoverModel.getData().getBanner_list().get(curIndex).getHtml_address());
                    startActivity(mIntent_3);
                }
            });
            listView.addHeaderView(alleryview_header);
        }
        listView.setAdapter(mWrappedAdapter);
        // Starts the first load as a refresh, so page is 1.
        article_list(true);
    }

    /**
     * @param isRefresh 刷新还是加载
     *                  文章列表
     */
    public void article_list(final boolean isRefresh) {
        // Paging: a refresh sets page to 1, and every non-empty success increments it. For
        // example, a refresh requests "1" and leaves page at 2; a load-more then requests "2" and
        // leaves page at 3. An empty or failed load leaves page unchanged, so the same page is
        // asked for again.
        mDiscoverListType = null;
        if (isRefresh) page = 1;
        // Both branches handle the response the same way; they differ only in the API call and in
        // sending the student id.
        if (MyApplication.student != null) {//已登录，带user
            if (Util.CheckNetwork(getActivity())) { //判断网络
                // Page number and page size "20" are sent as strings.
                com.solvero.jiaxiao.api.Retrofit.getApiService().changeClassList(classid, page + "", "20", MyApplication.student.getStudent_id()).enqueue(new Callback<DiscoverListTypeModel>() {
                    @Override
                    public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofit) {

                        // Success needs HTTP 200 and body status 0. A non-zero status fails
                        // silently with an empty message, and a non-200 code shows
                        // response.message() in a toast.
                        if (response.code() == 200) {
                            mDiscoverListType = response.body().getData(); // 列表数据
                            if (response.body().getStatus() == 0) {
                                if (isRefresh) {
                                    // An empty first page hides the list and shows "暂无数据" as a
                                    // label that cannot be clicked.
                                    if (mDiscoverListType.size() > 0) {
                                        refreshView.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setVisibility(View.GONE);
                                        disnews_loadfailed.setClickable(false);
                                        mDiscoverListType = response.body().getData();
                                        // true is passed for a refresh and false for a load-more,
                                        // together with classid.
                                        mWrappedAdapter.addGroup(mDiscoverListType, true, classid);
                                        mWrappedAdapter.notifyDataSetChanged();
                                        page++;
                                    } else {
                                        refreshView.setVisibility(View.GONE);
                                        disnews_loadfailed.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setClickable(false);
                                        disnews_loadfailed.setText("暂无数据");
                                    }
                                    // Called after both the empty and the non-empty case, so the
                                    // pull-down header is always released.
                                    refreshView.refreshFinish(0);
                                } else {
                                    if (mDiscoverListType.size() > 0) {
                                        // Finish codes as used here: 0 when a page arrived, 2 when
                                        // the page was empty, and 1 on failure in SetZhuangtai.
                                        refreshView.loadmoreFinish(0);
                                        mWrappedAdapter.addGroup(mDiscoverListType, false, classid);
                                        page++;
                                    } else {
                                        refreshView.loadmoreFinish(2);
                                    }
                                }
                            } else {
                                SetZhuangtai(isRefresh, "");
                            }
                        } else {
                            SetZhuangtai(isRefresh, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport errors such as a timeout put the Throwable's message in the
                        // toast.
                        SetZhuangtai(isRefresh, t.getMessage());
                    }
                });
            } else {
                // Without a network, no request is sent and the failure state is shown at once.
                SetZhuangtai(isRefresh, "网络请求失败");
            }
        } else {// 没有登陆，不带user
            if (Util.CheckNetwork(getActivity())) { //判断网络
                // Anonymous call: same class, page and page size, but no student id.
                com.solvero.jiaxiao.api.Retrofit.getApiService().changeClassListnot(classid, page + "", "20").enqueue(new Callback<DiscoverListTypeModel>() {
                    @Override
                    public void onResponse(Response<DiscoverListTypeModel> response, Retrofit retrofit) {

                        if (response.code() == 200) {
                            mDiscoverListType = response.body().getData(); // 列表数据
                            if (response.body().getStatus() == 0) {
                                if (isRefresh) {
                                    if (mDiscoverListType.size() > 0) {
                                        refreshView.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setVisibility(View.GONE);
                                        disnews_loadfailed.setClickable(false);
                                        mDiscoverListType = response.body().getData();

                                        mWrappedAdapter.addGroup(mDiscoverListType, true, classid);
                                        mWrappedAdapter.notifyDataSetChanged();
                                        page++;
                                    } else {
                                        refreshView.setVisibility(View.GONE);
                                        disnews_loadfailed.setVisibility(View.VISIBLE);
                                        disnews_loadfailed.setClickable(false);
                                        disnews_loadfailed.setText("暂无数据");
                                    }
                                    refreshView.refreshFinish(0);
                                } else {
                                    if (mDiscoverListType.size() > 0) {
                                        refreshView.loadmoreFinish(0);
                                        mWrappedAdapter.addGroup(mDiscoverListType, false, classid);
                                        page++;
                                    } else {
                                        refreshView.loadmoreFinish(2);
                                    }
                                }
                            } else {
                                SetZhuangtai(isRefresh, "");
                            }
                        } else {
                            SetZhuangtai(isRefresh, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SetZhuangtai(isRefresh, t.getMessage());
                    }
                });
            } else {
                SetZhuangtai(isRefresh, "网络请求失败");
            }
        }
    }

    /**
     * @param isRefresh 是否为刷新
     * @param tishi     提示语
     */
    private void SetZhuangtai(boolean isRefresh, String tishi) {
        // On a refresh failure, the list is hidden and replaced by the clickable retry label. A
        // load-more failure only finishes the gesture with code 1, so the rows already loaded stay
        // visible.
        if (isRefresh) {
            if (refreshView != null) refreshView.refreshFinish(1);
            refreshView.setVisibility(View.GONE);
            disnews_loadfailed.setVisibility(View.VISIBLE);
            disnews_loadfailed.setClickable(true);
            disnews_loadfailed.setText("加载失败，点击重试");
        } else {
            if (refreshView != null) refreshView.loadmoreFinish(1);
        }
        // An empty tishi, as passed for a non-zero status, shows no toast; the toast uses the
        // context captured in onCreateView.
        if (!"".equals(tishi)) Toast.makeText(context, tishi, Toast.LENGTH_LONG).show();
    }
}
