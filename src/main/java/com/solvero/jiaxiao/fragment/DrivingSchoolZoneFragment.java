/*
 * Builds a school home screen from one SchoolZoneModel fetched for the logged-in student's school:
 * a banner carousel, greeting card, module tile grid, two optional showcase strips, a video grid
 * and a paged gallery. onCreateView inflates, binds and prepares image options. onActivityCreated
 * attaches adapters and listeners and calls getInfo, which ends in setIntoData(true) to fill every
 * section or setIntoData(false) to show a tappable failure text. Pull-to-refresh and that text
 * both call getInfo again. The last response stays in schoolZoneModel for the click handlers, and
 * the tile with id 0 opens popupDialog.
 */
package com.solvero.jiaxiao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.CoachElegantAemeanourActivity;
import com.solvero.jiaxiao.activity.ContacUsActivity;
import com.solvero.jiaxiao.activity.DrivingSchoolProfileActivity;
import com.solvero.jiaxiao.activity.DrivingStyleActivity;
import com.solvero.jiaxiao.activity.HoursubscribeActivity;
import com.solvero.jiaxiao.activity.RecruitmentActivity;
import com.solvero.jiaxiao.activity.StudentFriverFunAcivity;
import com.solvero.jiaxiao.activity.StudentvideoActivity;
import com.solvero.jiaxiao.activity.StudyProcessActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;
import com.solvero.jiaxiao.adapter.GalleryAdapter;
import com.solvero.jiaxiao.adapter.ZoneGridViewAdpter;
import com.solvero.jiaxiao.adapter.ZoneVideoGridAdapter;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.GongEModel;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.model.ViolationQueryModel;
import com.solvero.jiaxiao.util.JumpHelper;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.MyGridView;
import com.solvero.jiaxiao.view.MySubjectsAdsGallery;
import com.solvero.jiaxiao.widget.GalleryView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A simple {@link Fragment} subclass.
 */
public class DrivingSchoolZoneFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned to the framework; ButterKnife binds the
     * fields below against it.
     */
    private View view;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.zone_scrollView)
    ScrollView zone_scrollView;
    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;
    @Bind(R.id.adgallery)
    MySubjectsAdsGallery gallery;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.zong_greeting_rel)
    RelativeLayout zong_greeting_rel;
    @Bind(R.id.zong_greeting_txt)
    TextView zong_greeting_txt;
    @Bind(R.id.zong_greeting_content)
    TextView zong_greeting_content;
    @Bind(R.id.zone_chak_txt)
    TextView zone_chak_txt;
    @Bind(R.id.schoolzone_gridView)
    MyGridView schoolzone_gridView;
    @Bind(R.id.zone_base_list_lin)
    LinearLayout zone_base_list_lin;
    @Bind(R.id.zong_jxfc_lin)
    LinearLayout zong_jxfc_lin;
    @Bind(R.id.zone_jlfc_list_lin)
    LinearLayout zone_jlfc_list_lin;
    @Bind(R.id.zong_jlfc_lin)
    LinearLayout zong_jlfc_lin;
    @Bind(R.id.zone_video_gridView)
    MyGridView zone_video_gridView;
    @Bind(R.id.zone_fun_gallery)
    GalleryView zone_fun_gallery;
    @Bind(R.id.zone_fun_ovalLayout)
    LinearLayout zone_fun_ovalLayout;
    @Bind(R.id.zone_failure_txt)
    TextView zone_failure_txt;
    /**
     * Context saved in onAttach. Every Intent, adapter, Toast and inflate here uses it, and it is
     * cast to Activity for the transition animations, so it must be the host activity.
     */
    private Context mcontext;
    private ZoneGridViewAdpter zoneGridViewAdpter;
    private ZoneVideoGridAdapter zoneVideoGridAdapter;
    private Dialog mDialog;
    /**
     * Body of the last HTTP 200 response, kept for the click handlers; getInfo overwrites it even
     * when the body's status is nonzero.
     */
    private SchoolZoneModel schoolZoneModel;
    private GalleryAdapter galleryAdapter;
    /**
     * oldIndex marks the page dot currently drawn focused in zone_fun_ovalLayout, so the selection
     * listener can reset that dot before focusing the new one.
     */
    private int oldIndex = 0;// 前一个
    private int curIndex = 0;// 当前
    /**
     * Tiles shown in the main grid, rebuilt on each successful load; moregongeList holds the
     * uncapped set for the popup dialog.
     */
    private ArrayList<GongEModel> gongeList;
    private ArrayList<GongEModel> moregongeList;
    /**
     * Scratch reference reused while building tiles; each tile is a fresh GongEModel, so the two
     * lists never share entries.
     */
    private GongEModel gongeModel;
    /**
     * imgid, txtcon and txtid are parallel arrays of twelve entries, where index j gives the icon,
     * label and module id of one tile. The last entry, id 0, is the extra tile that opens
     * popupDialog, and it must stay last because setIntoData reads it at length - 1.
     */
    private int[] imgid = {R.drawable.navlist1, R.drawable.navlist2, R.drawable.navlist3, R.drawable.navlist4, R.drawable.navlist5, R.drawable.navlist6, R.drawable.navlist7, R.drawable.navlist8, R.drawable.navlist9, R.drawable.navlist11, R.drawable.navlist13, R.drawable.navlistmore};
    private String[] txtcon = {"在线约课", "在线约考", "驾校新闻", "违章查询", "学车流程", "学车路线", "驾校简介", "教练风采", "驾校风采", "人才招聘", "联系我们", "更多"};
    private int[] txtid = {13, 14, 12, 15, 5, 6, 1, 4, 3, 7, 9, 0};
    /**
     * options serves the rectangular showcase images and yuan_options the round coach photos; both
     * are built in onCreateView, before any load can use them.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions yuan_options;
    /**
     * Set when the response's module list has a visible entry with module id 3 or 4, and they
     * decide whether the two showcase strips are shown. Only a pull-to-refresh clears them, so
     * once set they stay true across retries through the failure text.
     */
    private boolean is_jxfc_lin = false;
    private boolean is_jlfc_lin = false;
    /**
     * Count of visible modules in the last load, compared with the tile count to decide whether
     * the grid needs the extra tile.
     */
    private int show_num = 0;
    /**
     * Makes the banner carousel start only once per fragment instance; later loads leave it
     * running with the first list.
     */
    private boolean is_lunbo = false;
    /**
     * Banner entries from the load that started the carousel; the banner click listener indexes
     * into this list by the clicked position.
     */
    private List<SchoolZoneModel.DataBean.LbtListBean> infos;
    /**
     * Created in onCreateView and used to open every web address the fragment navigates to.
     */
    private JumpHelper jumpHelper;

    public DrivingSchoolZoneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved before onCreateView runs, so the view setup and every later call can use it.
        mcontext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_drivingschoolzone, container, false);
        // Fills the @Bind fields, so it must run before any of them is read here or in
        // onActivityCreated.
        ButterKnife.bind(this, view);
        jumpHelper = new JumpHelper(mcontext);
        // Uses the default_item image while loading, for an empty address and on failure. Images
        // are cached in memory and on disk and stretched to the target size, and the 0 ms fade
        // shows them at once.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        // RoundedBitmapDisplayer(300) draws each loaded image with a 300-pixel corner radius;
        // img_default stands in while loading, for an empty address and on failure.
        yuan_options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))//设置图片圆角半径
                .build();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before the first response arrives, because setIntoData clears and
        // fills it without creating it.
        gongeList = new ArrayList<GongEModel>();
        // Adapters are attached empty here and filled through addGroup when data arrives.
        zoneGridViewAdpter = new ZoneGridViewAdpter(mcontext);
        schoolzone_gridView.setAdapter(zoneGridViewAdpter);
        zoneVideoGridAdapter = new ZoneVideoGridAdapter(mcontext);
        zone_video_gridView.setAdapter(zoneVideoGridAdapter);
        galleryAdapter = new GalleryAdapter(mcontext);
        zone_fun_gallery.setAdapter(galleryAdapter);
        // A pull clears both showcase flags so they are recomputed from the new response, then
        // reloads without the blocking dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                is_jxfc_lin = false;
                is_jlfc_lin = false;
                getInfo(true);
            }
        });
        // Lets pull-to-refresh start only when the scroll view is at the top as a finger lifts: a
        // scrollY of 0 or 1 enables it, and anything larger disables it.
        zone_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (zone_scrollView.getScrollY() < 2) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling itself works as
                // before.
                return false;
            }
        });
        // The first load shows the loading dialog and, on failure, the failure text.
        getInfo(false);
    }

    /**
     * Handles the six views bound in the ViewBinder, and does nothing unless Util.isFastClick()
     * returns true. Every branch except the failure text reads schoolZoneModel, which is set only
     * after a 200 response.
     */
    @OnClick({R.id.zone_failure_txt, R.id.zone_base_more_txt, R.id.zone_fc_more_txt, R.id.zone_video_more_txt, R.id.zone_fun_txt, R.id.zone_chak_txt})
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.zone_failure_txt:
                    // Retries the first-load path: the dialog is shown, and on failure the failure
                    // text stays.
                    getInfo(false);
                    break;
                case R.id.zone_base_more_txt://驾校风采
                    Intent Jxfc_Intent = new Intent(mcontext, DrivingStyleActivity.class);
                    Bundle Jxfc_bundle = new Bundle();
                    // The whole data object goes out as a Serializable extra under the key Jxfc;
                    // the coach branch below does the same under Jlfc.
                    Jxfc_bundle.putSerializable("Jxfc", schoolZoneModel.getData());
                    Jxfc_Intent.putExtras(Jxfc_bundle);
                    startActivity(Jxfc_Intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.zone_fc_more_txt:
                    Intent Jlfc_Intent = new Intent(mcontext, CoachElegantAemeanourActivity.class);
                    Bundle Jlfc_bundle = new Bundle();
                    Jlfc_bundle.putSerializable("Jlfc", schoolZoneModel.getData());
                    Jlfc_Intent.putExtras(Jlfc_bundle);
                    startActivity(Jlfc_Intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.zone_video_more_txt:
                    jump(2,1);
                    break;
                case R.id.zone_fun_txt:
                    Intent Study_intent = new Intent(mcontext, StudentFriverFunAcivity.class);
                    // who = 1 marks this entry point; the grid tile with id 12 opens the same
                    // activity with who = 2 and no data bundle.
                    Study_intent.putExtra("who", 1);
                    Bundle Studybundle = new Bundle();
                    Studybundle.putSerializable("qushi", schoolZoneModel.getData());
                    Study_intent.putExtras(Studybundle);
                    startActivity(Study_intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.zone_chak_txt://查看驾校简介
                    Intent driving_Intent = new Intent(mcontext, DrivingSchoolProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the profile part of the data is sent here, while the other entries send
                    // the whole data object.
                    bundle.putSerializable("Jxjj", schoolZoneModel.getData().getJxjj());
                    driving_Intent.putExtras(bundle);
                    startActivity(driving_Intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; callbacks that arrive later see getView() == null and return
        // before touching them.
        ButterKnife.unbind(this);
    }

    /**
     * 获取首页信息
     */
    private void getInfo(final boolean is_dd) {
        // is_dd is true for pull-to-refresh: no dialog, and the spinner is stopped at once and
        // again on every outcome. false is the first-load or retry path, which shows a blocking
        // dialog and, on any failure, replaces the content with the failure text. A failed refresh
        // leaves the old content on screen.
        if (!is_dd) {
            showDialog("正在加载");
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Offline is handled without a request, with the same per-mode cleanup as a network
        // failure.
        if (Util.CheckNetwork(mcontext)) {
            // Requests data by the logged-in student's school id; the callback runs later,
            // possibly after the view is gone.
            com.solvero.jiaxiao.api.Retrofit.getApiService().getInfo(MyApplication.student.getSchool_id())
                    .enqueue(new Callback<SchoolZoneModel>() {
                        @Override
                        public void onResponse(Response<SchoolZoneModel> response, Retrofit retrofit) {
                            // The fragment may have lost its view while the request was in flight;
                            // the bound fields are null then, so nothing is touched.
                            if (getView() == null) return;
                            if (!is_dd) {
                                closeDialog();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Three outcomes: HTTP 200 with status 0 fills the screen, while HTTP
                            // 200 with another status or any other HTTP code shows a message and,
                            // on the dialog path, the failure text.
                            if (response.code() == 200) {
                                // Stored before the status check, so a nonzero status still
                                // replaces the model the click handlers read.
                                schoolZoneModel = response.body();
                                if (response.body().getStatus() == 0) {
                                    setIntoData(true);
                                } else {
                                    if (!is_dd) {
                                        setIntoData(false);
                                    }
                                    // For a nonzero status the server's own message is shown.
                                    Toast.makeText(mcontext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!is_dd) {
                                    setIntoData(false);
                                }
                                Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() == null) return;
                            if (!is_dd) {
                                closeDialog();
                                setIntoData(false);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            if (!is_dd) {
                closeDialog();
                setIntoData(false);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * is_fin true rebuilds every section from schoolZoneModel; false hides the whole refreshable
     * area and shows the tappable failure text instead.
     */
    private void setIntoData(boolean is_fin) {
        if (is_fin) {
            // show_num restarts at zero because it is summed again below on each load.
            show_num = 0;
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            zone_failure_txt.setVisibility(View.GONE);
            zone_failure_txt.setClickable(false);
            if (gongeList != null) {
                gongeList.clear();
            }
            // Two passes over the module list: the first only sets the showcase flags, and the
            // second builds the tiles.
            if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getGgList() != null) {
                for (int i = 0; i < schoolZoneModel.getData().getGgList().size(); i++) {
                    // The flags are only ever set to true here, so a module that is now hidden
                    // does not clear them unless a refresh reset them first.
                    if (schoolZoneModel.getData().getGgList().get(i).getModule_id() == 3 && schoolZoneModel.getData().getGgList().get(i).getIs_hided() == 0) {
                        is_jxfc_lin = true;
                    }
                    if (schoolZoneModel.getData().getGgList().get(i).getModule_id() == 4 && schoolZoneModel.getData().getGgList().get(i).getIs_hided() == 0) {
                        is_jlfc_lin = true;
                    }
                }
                for (int i = 0; i < schoolZoneModel.getData().getGgList().size(); i++) {
                    // Every visible module raises show_num, even one whose id matches no entry in
                    // txtid and so gets no tile.
                    if (schoolZoneModel.getData().getGgList().get(i).getIs_hided() == 0) {
                        show_num = show_num + 1;
                        // Looks up the module id in txtid, and the matching index j picks the icon
                        // and label.
                        for (int j = 0; j < txtid.length; j++) {
                            if (schoolZoneModel.getData().getGgList().get(i).getModule_id() == txtid[j]) {
                                // The cap depends on the full list size, hidden entries included:
                                // more than 10 entries allows 9 tiles, otherwise 10. Example: 12
                                // entries with 11 visible and all known gives 9 tiles and show_num
                                // 11; 8 entries with 6 visible gives 6 tiles and show_num 6.
                                if (schoolZoneModel.getData().getGgList().size() > 10) {
                                    if (gongeList.size() < 9) {
                                        gongeModel = new GongEModel();
                                        gongeModel.setImg(imgid[j]);
                                        gongeModel.setName(txtcon[j]);
                                        gongeModel.setId(txtid[j]);
                                        gongeList.add(gongeModel);
                                    }
                                } else {
                                    if (gongeList.size() < 10) {
                                        gongeModel = new GongEModel();
                                        gongeModel.setImg(imgid[j]);
                                        gongeModel.setName(txtcon[j]);
                                        gongeModel.setId(txtid[j]);
                                        gongeList.add(gongeModel);
                                    }
                                }
                            }
                        }
                    }
                }
                // Adds the extra tile from the last array entries only when some visible module
                // was left out. In the examples above, 9 < 11 adds a tenth tile with id 0, while 6
                // == 6 adds none.
                if (gongeList.size() < show_num) {
                    gongeModel = new GongEModel();
                    gongeModel.setImg(imgid[imgid.length - 1]);
                    gongeModel.setName(txtcon[txtcon.length - 1]);
                    gongeModel.setId(txtid[txtid.length - 1]);
                    gongeList.add(gongeModel);
                }
                // The listener is set again on every load and reads gongeList at click time, so it
                // always sees the current tiles.
                zoneGridViewAdpter.addGroup(gongeList, true);
                schoolzone_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (Util.isFastClick()) {
                            // The ids are tested with separate ifs rather than else-if, but each
                            // tile has one id, so at most one branch runs.
                            if (gongeList.get(position).getId() == 0) {
                                // Id 0 is the extra tile and opens the full module list.
                                popupDialog();
                            }
                            if (gongeList.get(position).getId() == 15) {
                                ViolationQuery();
                            }
                            if (gongeList.get(position).getId() == 13) {
                                startActivity(new Intent(mcontext, HoursubscribeActivity.class));
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 14) {
                                        // The student's area id is cast to int and appended as the
                                        // city parameter of the address.
                                        jumpHelper.jumpUrl("https://api.drivingschool.example/school_wap/gov122/index?channel=wap&appid=YOUR_APP_ID&city=" + (int) MyApplication.student.getAreaid_2(), "", false, null);
                            }
                            if (gongeList.get(position).getId() == 1) {
                                Intent driving_Intent = new Intent(mcontext, DrivingSchoolProfileActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Jxjj", schoolZoneModel.getData().getJxjj());
                                driving_Intent.putExtras(bundle);
                                startActivity(driving_Intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 3) {
                                Intent Jxfc_Intent = new Intent(mcontext, DrivingStyleActivity.class);
                                Bundle Jxfc_bundle = new Bundle();
                                Jxfc_bundle.putSerializable("Jxfc", schoolZoneModel.getData());
                                Jxfc_Intent.putExtras(Jxfc_bundle);
                                startActivity(Jxfc_Intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 4) {
                                Intent Jlfc_Intent = new Intent(mcontext, CoachElegantAemeanourActivity.class);
                                Bundle Jlfc_bundle = new Bundle();
                                Jlfc_bundle.putSerializable("Jlfc", schoolZoneModel.getData());
                                Jlfc_Intent.putExtras(Jlfc_bundle);
                                startActivity(Jlfc_Intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 5) {
                                jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/xuzhi.html", "", false, null);
                            }
                            if (gongeList.get(position).getId() == 6) {//学车路线
                                Intent Study_intent = new Intent(mcontext, StudyProcessActivity.class);
                                // gg_id passes the tile's module id to the opened activity; the
                                // tiles with ids 6, 7, 9 and 12 each send their own.
                                Study_intent.putExtra("gg_id", 6);
                                startActivity(Study_intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 7) {//人才招聘
                                Intent Study_intent = new Intent(mcontext, RecruitmentActivity.class);
                                Study_intent.putExtra("gg_id", 7);
                                startActivity(Study_intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 9) {//联系我们
                                Intent Study_intent = new Intent(mcontext, ContacUsActivity.class);
                                Study_intent.putExtra("gg_id", 9);
                                startActivity(Study_intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                            if (gongeList.get(position).getId() == 12) {
                                Intent Study_intent = new Intent(mcontext, StudentFriverFunAcivity.class);
                                Study_intent.putExtra("who", 2);
                                Study_intent.putExtra("gg_id", 12);
                                startActivity(Study_intent);
                                ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }
                        }
                    }
                });
            }
            // Runs only on the first successful load of this instance, so a refresh keeps the
            // running carousel and its original entries.
            if (!is_lunbo) {
                is_lunbo = true;
                infos = schoolZoneModel.getData().getLbtList();
                // Passes the entry list, a 5000 ms interval, the dot container, and the focused
                // and normal dot images.
                gallery.starts(mcontext, infos, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal);
                gallery.setMyOnItemClickListener(new MySubjectsAdsGallery.MyOnItemClickListener() {
                    @Override
                    public void onItemClick(int curIndex) {
                        // An entry with a null or empty link shows a message instead of opening
                        // anything.
                        if (infos.get(curIndex).getLink_url() != null &&
                                !"".equals(infos.get(curIndex).getLink_url())) {
                            jumpHelper.jumpUrl(infos.get(curIndex).getLink_url(), "", false, null);
                        } else {
                            Toast.makeText(mcontext, "暂无链接", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            if (is_jxfc_lin) {//驾校风采
                zong_jxfc_lin.setVisibility(View.VISIBLE);
                // Cleared before filling, so repeated loads do not stack copies.
                zone_base_list_lin.removeAllViews();
                for (int i = 0; i < schoolZoneModel.getData().getJxfcList().size(); i++) {
                    // Inflated with a null parent, so the item root's layout_ attributes are not
                    // applied and the LinearLayout's defaults take effect on addView.
                    View zone_base_list_view = LayoutInflater.from(mcontext).inflate(R.layout.zone_base_list_item, null);
                    ImageView base_item_img = (ImageView) zone_base_list_view.findViewById(R.id.base_item_img);
                    String url_jc = schoolZoneModel.getData().getJxfcList().get(i).getImage();
                    ImageLoader.getInstance().displayImage(url_jc, base_item_img, options);
                    zone_base_list_lin.addView(zone_base_list_view);
                }
            } else {
                // A hidden strip keeps its old children; they are rebuilt the next time its flag
                // is true.
                zong_jxfc_lin.setVisibility(View.GONE);
            }
            if (is_jlfc_lin) {//教练风采
                zong_jlfc_lin.setVisibility(View.VISIBLE);
                zone_jlfc_list_lin.removeAllViews();
                for (int i = 0; i < schoolZoneModel.getData().getJlfcList().size(); i++) {
                    // One card per coach, showing the name, the round photo, the score as the
                    // rating and the years as text.
                    View zone_fc_list_view = LayoutInflater.from(mcontext).inflate(R.layout.fcgrid_item, null);
                    TextView fcgrid_item_txt = (TextView) zone_fc_list_view.findViewById(R.id.fcgrid_item_txt);
                    ImageView fcgrid_item_img = (ImageView) zone_fc_list_view.findViewById(R.id.fcgrid_item_img);
                    RatingBar fcgrid_item_rating = (RatingBar) zone_fc_list_view.findViewById(R.id.fcgrid_item_rating);
                    TextView coad_yers_txt = (TextView) zone_fc_list_view.findViewById(R.id.coad_yers_txt);
                    fcgrid_item_txt.setText(schoolZoneModel.getData().getJlfcList().get(i).getCoach_name());
                    String url = schoolZoneModel.getData().getJlfcList().get(i).getWallImage();
                    ImageLoader.getInstance().displayImage(url, fcgrid_item_img, yuan_options);
                    fcgrid_item_rating.setRating(schoolZoneModel.getData().getJlfcList().get(i).getCoach_score());
                    // Concatenating with an empty string makes the argument a String, so setText
                    // never treats the number as a resource id.
                    coad_yers_txt.setText("" + schoolZoneModel.getData().getJlfcList().get(i).getCoach_year());
                    zone_jlfc_list_lin.addView(zone_fc_list_view);
                }
            } else {
                zong_jlfc_lin.setVisibility(View.GONE);
            }
            // 视频
            zoneVideoGridAdapter.addGroup(schoolZoneModel.getData().getXcspList(), true);
            // The clicked position indexes the same list handed to the adapter, and the video
            // model goes out under videoModel_zp with kemu 2.
            zone_video_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Util.isFastClick()) {
                        Intent intent = new Intent(mcontext, StudentvideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videoModel_zp", schoolZoneModel.getData().getXcspList().get(position));
                        bundle.putInt("kemu", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            // 学车趣事
            galleryAdapter.addGroup(schoolZoneModel.getData().getXcqsList(), true);
            zone_fun_ovalLayout.removeAllViews();
            if (zone_fun_ovalLayout != null) {
                // Dot size and spacing come from the container's declared height: with a height of
                // 50 px, each dot is 35 px square with 10 px left and right margins. All dots
                // share one LayoutParams object.
                int Ovalheight = (int) (zone_fun_ovalLayout.getLayoutParams().height * 0.7);
                int Ovalmargin = (int) (zone_fun_ovalLayout.getLayoutParams().height * 0.2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Ovalheight, Ovalheight);
                layoutParams.setMargins(Ovalmargin, 0, Ovalmargin, 0);
                // One dot per fun entry, matching the gallery's item count, so a gallery position
                // also indexes a dot.
                for (int i = 0; i < schoolZoneModel.getData().getXcqsList().size(); i++) {
                    View v = new View(mcontext);
                    v.setLayoutParams(layoutParams);
                    v.setBackgroundResource(R.drawable.dot_gall_normal);// 默认都设置为normal
                    zone_fun_ovalLayout.addView(v);
                }
                // The first dot starts focused to match the gallery's initial position 0, and
                // oldIndex points at it again, so a shorter list never leaves it past the last dot.
                if (zone_fun_ovalLayout.getChildCount() > 0) {
                    zone_fun_ovalLayout.getChildAt(0).setBackgroundResource(R.drawable.dot_gall_focused);
                }
                oldIndex = 0;
            }
            // Moves the focus from oldIndex to the selected position, which relies on the dot
            // count matching the gallery's items.
            zone_fun_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    curIndex = position;
                    if (zone_fun_ovalLayout != null) {
                        zone_fun_ovalLayout.getChildAt(oldIndex).setBackgroundResource(R.drawable.dot_gall_normal);
                        zone_fun_ovalLayout.getChildAt(curIndex).setBackgroundResource(R.drawable.dot_gall_focused);// 重置当前和之前的状态
                        oldIndex = curIndex;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Opens the entry's html address in the in-app web view.
            zone_fun_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Util.isFastClick()) {
                        Intent mIntent_1 = new Intent(mcontext, WebViewActivity.class);
                        mIntent_1.putExtra("url", schoolZoneModel.getData().getXcqsList().get(position).getHtml_address());
                        startActivity(mIntent_1);
                    }
                }
            });
            // 按轮播图和问候栏的高度调整下方布局的位置
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // An unspecified spec of size 0 encodes as 0, so both arguments ask for the banner's
            // natural size before layout has run.
            rl_banner.measure(0, h);//通知测量布局
            // The greeting card's top margin is the banner's measured height less 20 dp. Example:
            // a 180 px banner where 20 dp is 40 px gives a 140 px margin.
            int height = rl_banner.getMeasuredHeight() - Util.dip2px(mcontext, 20);//獲取高宽
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) zong_greeting_rel.getLayoutParams();
            lp.setMargins(Util.dip2px(mcontext, 15), height, Util.dip2px(mcontext, 15), 0);
            zong_greeting_rel.setLayoutParams(lp);
            zong_greeting_rel.measure(0, h);//通知测量布局
            // The same step one level down: the tile grid's top margin is the greeting card's
            // measured height less 20 dp.
            int height_s = zong_greeting_rel.getMeasuredHeight() - Util.dip2px(mcontext, 20);//獲取高度
            LinearLayout.LayoutParams lgg = (LinearLayout.LayoutParams) schoolzone_gridView.getLayoutParams();
            lgg.setMargins(0, height_s, 0, 0);
            schoolzone_gridView.setLayoutParams(lgg);
            // The school name comes from the logged-in student, not from the response.
            zong_greeting_txt.setText("Hi,欢迎来到" + MyApplication.student.getSchool_name() + "！");
            // The intro text keeps its previous value when the response has no profile or no
            // content.
            if (schoolZoneModel.getData().getJxjj() != null && schoolZoneModel.getData().getJxjj().getContent() != null) {
                zong_greeting_content.setText(schoolZoneModel.getData().getJxjj().getContent());
            }
        } else {
            // Hiding and disabling the refresh layout leaves the failure text as the only way to
            // retry.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            zone_failure_txt.setVisibility(View.VISIBLE);
            zone_failure_txt.setClickable(true);
        }
    }

    /**
     * Builds a fresh bottom dialog on each call. It lists every visible module that has a tile
     * entry, without the 9 or 10 cap of the main grid, and positions its grid below a header
     * image.
     */
    private void popupDialog() {
        mDialog = new Dialog(mcontext, R.style.my_dialog);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the dialog window responsible for drawing the
        // system bar backgrounds.
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View root = LayoutInflater.from(mcontext).inflate(R.layout.layout_more_dialog, null);
        ImageView more_dialog_img = (ImageView) root.findViewById(R.id.more_dialog_img);
        // mDialog is reassigned on each call, so this closes the most recently built dialog.
        root.findViewById(R.id.more_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // The list is reused across opens and cleared first, so entries do not repeat.
        if (moregongeList == null) {
            moregongeList = new ArrayList<GongEModel>();
        } else {
            moregongeList.clear();
        }
        if (schoolZoneModel.getData() != null && schoolZoneModel.getData().getGgList() != null) {
            for (int i = 0; i < schoolZoneModel.getData().getGgList().size(); i++) {
                if (schoolZoneModel.getData().getGgList().get(i).getIs_hided() == 0) {
                    for (int j = 0; j < txtid.length; j++) {
                        if (schoolZoneModel.getData().getGgList().get(i).getModule_id() == txtid[j]) {
                            gongeModel = new GongEModel();
                            gongeModel.setImg(imgid[j]);
                            gongeModel.setName(txtcon[j]);
                            gongeModel.setId(txtid[j]);
                            moregongeList.add(gongeModel);
                        }
                    }
                }
            }
        }
        GridView more_gonge_gridView = (GridView) root.findViewById(R.id.more_gonge_gridView);
        // A separate local adapter; the field of the same name still serves the main grid.
        ZoneGridViewAdpter zoneGridViewAdpter = new ZoneGridViewAdpter(mcontext);
        more_gonge_gridView.setAdapter(zoneGridViewAdpter);
        zoneGridViewAdpter.addGroup(moregongeList, true);
        // Same dispatch as the main grid, minus the id 0 tile.
        more_gonge_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Util.isFastClick()) {
                    if (moregongeList.get(position).getId() == 15) {
                        ViolationQuery();
                    }
                    if (moregongeList.get(position).getId() == 13) {
                        startActivity(new Intent(mcontext, HoursubscribeActivity.class));
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 14) {
                        jumpHelper.jumpUrl("https://api.drivingschool.example/school_wap/gov122/index?channel=wap&appid=YOUR_APP_ID&city=" + (int) MyApplication.student.getAreaid_2(), "", false, null);
                    }
                    if (moregongeList.get(position).getId() == 1) {
                        Intent driving_Intent = new Intent(mcontext, DrivingSchoolProfileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Jxjj", schoolZoneModel.getData().getJxjj());
                        driving_Intent.putExtras(bundle);
                        startActivity(driving_Intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 3) {
                        Intent Jxfc_Intent = new Intent(mcontext, DrivingStyleActivity.class);
                        Bundle Jxfc_bundle = new Bundle();
                        Jxfc_bundle.putSerializable("Jxfc", schoolZoneModel.getData());
                        Jxfc_Intent.putExtras(Jxfc_bundle);
                        startActivity(Jxfc_Intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 4) {
                        Intent Jlfc_Intent = new Intent(mcontext, CoachElegantAemeanourActivity.class);
                        Bundle Jlfc_bundle = new Bundle();
                        Jlfc_bundle.putSerializable("Jlfc", schoolZoneModel.getData());
                        Jlfc_Intent.putExtras(Jlfc_bundle);
                        startActivity(Jlfc_Intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 5) {
                        jumpHelper.jumpUrl("https://image.drivingschool.example/xconline/upload/html5/html/xuzhi.html", "", false, null);
                    }
                    if (moregongeList.get(position).getId() == 6) {//学车路线
                        Intent Study_intent = new Intent(mcontext, StudyProcessActivity.class);
                        Study_intent.putExtra("gg_id", 6);
                        startActivity(Study_intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 7) {//人才招聘
                        Intent Study_intent = new Intent(mcontext, RecruitmentActivity.class);
                        Study_intent.putExtra("gg_id", 7);
                        startActivity(Study_intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 9) {//联系我们
                        Intent Study_intent = new Intent(mcontext, ContacUsActivity.class);
                        Study_intent.putExtra("gg_id", 9);
                        startActivity(Study_intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                    if (moregongeList.get(position).getId() == 12) {
                        Intent Study_intent = new Intent(mcontext, StudentFriverFunAcivity.class);
                        Study_intent.putExtra("who", 2);
                        Study_intent.putExtra("gg_id", 12);
                        startActivity(Study_intent);
                        ((Activity) mcontext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }
            }
        });
        int dialog_h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        more_dialog_img.measure(0, dialog_h);//通知测量布局
        // The grid is pushed down to the header image's measured height less 50 dp, measured
        // before layout in the same way as in setIntoData.
        int height = more_dialog_img.getMeasuredHeight() - Util.dip2px(mcontext, 50);//獲取高宽
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) more_gonge_gridView.getLayoutParams();
        lp.setMargins(Util.dip2px(mcontext, 15), height, Util.dip2px(mcontext, 15), 0);
        more_gonge_gridView.setLayoutParams(lp);
        mDialog.setContentView(root);
        // Outside taps do nothing, so only the back control dismisses the dialog by touch.
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Requested geometry: bottom gravity with a y offset of -20, full screen width, parent
        // height and 90% opacity.
        WindowManager.LayoutParams winflp = dialogWindow.getAttributes();
        winflp.x = 0;
        winflp.y = -20;
        winflp.width = getResources().getDisplayMetrics().widthPixels;
        winflp.height = WindowManager.LayoutParams.MATCH_PARENT;
        winflp.alpha = 0.9f;// 透明度
        root.measure(0, 0);
        mDialog.show();
    }

    /**
     * 违章查询
     */
    private void ViolationQuery() {
        // Two request variants: a logged-in student sends phone, id and name, and with no student
        // an empty argument goes to the second endpoint. In both, a status 0 response with a
        // non-empty data string is opened as a web address.
        if (MyApplication.student != null) {
            LoginModel.DataBean loginModel = MyApplication.student;
            showDialog("正在提交数据...");
            if (Util.CheckNetwork(mcontext)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .queryIndexPage(loginModel.getStudent_phone(), loginModel.getStudent_id(), loginModel.getStudent_name())
                        .enqueue(new Callback<ViolationQueryModel>() {
                            @Override
                            public void onResponse(final Response<ViolationQueryModel> response, Retrofit retrofit) {
                                // closeDialog comes first, so every outcome dismisses the dialog.
                                closeDialog();
                                if (response.code() == 200) {
                                    ViolationQueryModel QueryModel = response.body();
                                    if (QueryModel.getStatus() == 0) {
                                        // An empty data string ends quietly, with no jump and no
                                        // message.
                                        if (!"".equals(QueryModel.getData())) {
                                                jumpHelper.jumpUrl(QueryModel.getData(), "", false, null);
                                        }
                                    } else {
                                        Toast.makeText(mcontext, QueryModel.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // A non-200 code shows the HTTP status message.
                                    Toast.makeText(mcontext, response.message(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                closeDialog();
                                // A network error shows the exception's message.
                                Toast.makeText(mcontext, t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            } else {
                closeDialog();
                Toast.makeText(mcontext, "网络连接失败，请检查网络", Toast.LENGTH_LONG).show();
            }
        } else {
            // Same flow as the branch above, with the argument-less variant of the request.
            showDialog("正在提交数据...");
            if (Util.CheckNetwork(mcontext)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .queryIndexPageTow("")
                        .enqueue(new Callback<ViolationQueryModel>() {
                            @Override
                            public void onResponse(final Response<ViolationQueryModel> response, Retrofit retrofit) {
                                closeDialog();
                                if (response.code() == 200) {
                                    ViolationQueryModel QueryModel = response.body();
                                    if (QueryModel.getStatus() == 0) {
                                        if (!"".equals(QueryModel.getData())) {
                                            jumpHelper.jumpUrl(QueryModel.getData(), "", false, null);
                                        }
                                    } else {
                                        Toast.makeText(mcontext, QueryModel.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    closeDialog();
                                    Toast.makeText(mcontext, response.message(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                closeDialog();
                                Toast.makeText(mcontext, t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            } else {
                closeDialog();
                Toast.makeText(mcontext, "网络连接失败，请检查网络", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whenever a started activity returns a result, the status bar mode is reset through the
        // Util helper with false.
        Util.setMiuiStatusBarDarkMode(getActivity(), false);
    }
}
