/*
 * Shows the rules of a simulated exam for the subject chosen by km_type and launches the exam
 * itself. onCreate reads km_type and exam_type from the starting intent. onResume fills the views
 * from those values and from the logged-in student held in MyApplication. The start button passes
 * both values on to StartexamActivity, and the back button closes the screen with a slide-out
 * animation. Views are bound in onCreate and released in onDestroy.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.ReboundScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class SimulatepracticeActivity extends BaseActivity {

    @Bind(R.id.simulat_reboundScrollView)
    ReboundScrollView simulat_reboundScrollView;
    @Bind(R.id.pwd_go_back)
    ImageButton pwdGoBack;
    @Bind(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.bt_mo_ni)
    Button btMoNi;
    @Bind(R.id.tv_tong_yong)
    TextView tvTongYong;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_standard)
    TextView tvStandard;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.tv_hint_txt)
    TextView tv_hint_txt;

    private Context mContext;

    private int km_type;
    private int exam_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //设置状态栏为透明
        Window window = getWindow();
        // Requests a translucent status bar so the layout can extend beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_simulate_practice);
       // 获得ParallaxBackLayout
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        // 设置触发回滚的阈值，即当滑动到屏幕剩余多少百分比时回滚
        layout.setScrollThresHold(0.2f);
        // Binding must follow setContentView, because the binder looks each id up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        mContext=this;

        Intent intent=getIntent();
        // Both values default to 0 when the extra is absent, and km_type 0 matches neither branch
        // in initData.
        km_type=intent.getIntExtra("km_type",0);
        exam_type=intent.getIntExtra("exam_type",0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only once, so the name and avatar pick up a login that
        // happened while another screen was on top.
        initData();
    }
    private DisplayImageOptions options;
    /**
     * Fills the static labels and the per-subject figures. Only km_type 1 and 4 have figures. Any
     * other value leaves tvNum, tvTime and tv_hint_txt with whatever text the layout supplies.
     */
    private void initData() {

        // The options are rebuilt on each call. One placeholder covers loading, an empty URI and
        // failure, and the displayer rounds the avatar with a 300 px corner radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)                // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default)                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default)                   // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300))  // 设置成圆角图片
                .build();

        // Without a logged-in student the avatar is left as it is and the name shows a
        // not-logged-in label.
        if(MyApplication.student !=null){
            tvStudentName.setText(MyApplication.student.getStudent_name());
            ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(),ivHeadPortrait,options);
        }else{
            tvStudentName.setText("未登录");
        }
        tvTongYong.setText("小车C1/C2/C3");
        // Full marks 100 and pass mark 90 apply to both subjects.
        String tvStandard_txt = "<font color='#666666' ><small>满分</small></font><font color='#39BDED'><small>100</small></font><font color='#666666'><small>分，</small></font>" +
                "<font color='#39BDED'><small>90</small></font><font color='#666666'><small>分合格</small></font>";
        tvStandard.setText(Html.fromHtml(tvStandard_txt));
        tvRule.setText("按公安部规定比例随机抽取");
        // The two subjects are scaled to the same 100-point total. km_type 1 is 100 questions at 1
        // point each in 45 minutes; km_type 4 is 50 questions at 2 points each in 30 minutes. So
        // ten wrong answers under km_type 1 give 90 and just pass, while six wrong under km_type 4
        // give 88 and fail.
        if(km_type==1){
            String tvNum_txt = "<font color='#39BDED'><small>100</small></font><font color='#666666'><small>题</small></font>";
            String tvTime_txt = "<font color='#39BDED'><small>45</small></font><font color='#666666'><small>分钟</small></font>";
            tvTime.setText(Html.fromHtml(tvTime_txt));
            tvNum.setText(Html.fromHtml(tvNum_txt));
            tv_hint_txt.setText("温馨提示：模拟考试下不能修改答案，每做错1道题扣1分，合格标准为90分");
        }else if(km_type==4){
            String tvNum_txt_4 = "<font color='#39BDED'><small>50</small></font><font color='#666666'size='14'><small>题</small></font>";
            String tvTime_txt_4 = "<font color='#39BDED'><small>30</small></font><font color='#666666'><small>分钟</small></font>";
            tvTime.setText(Html.fromHtml(tvTime_txt_4));
            tvNum.setText(Html.fromHtml(tvNum_txt_4));
            tv_hint_txt.setText("温馨提示：模拟考试下不能修改答案，每做错1道题扣2分，合格标准为90分");
        }
        // Sizes are set after the HTML text, and the small spans scale relative to this 18 sp
        // base. The value is converted to pixels because COMPLEX_UNIT_PX takes raw px.
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
        tvStandard.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2px(mContext, 18));
    }

    @OnClick({R.id.pwd_go_back, R.id.bt_mo_ni})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_go_back:
                // The transition is overridden after finish, so this screen slides out to the
                // right with no enter animation for the screen below.
                this.finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.bt_mo_ni:
                // Forwards the same km_type and exam_type this screen received, unchanged.
                Intent mIntent=new Intent(SimulatepracticeActivity.this,StartexamActivity.class);
                mIntent.putExtra("km_type",km_type);
                mIntent.putExtra("exam_type",exam_type);
                startActivity(mIntent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }
}
