/*
 * Shows the driving school profile. The intent's "Jxjj" extra supplies the image URL and the
 * description text, while the school name comes from the student held in MyApplication. onCreate
 * must bind the views before calling setItiData, because setItiData writes straight into the bound
 * ImageView and TextViews. The back button closes the screen with a slide-out animation.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 驾校简介（侧滑退出）
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingSchoolProfileActivity extends BaseActivity {

    @Bind(R.id.drivingSchool_img)
    ImageView drivingSchool_img;
    @Bind(R.id.drivingSchool_name_txt)
    TextView drivingSchool_name_txt;
    @Bind(R.id.drivingSchool_content_txt)
    TextView drivingSchool_content_txt;
    /**
     * Read from the intent extra under the key "Jxjj". setItiData calls methods on it, so the
     * starting intent must carry this extra.
     */
    private SchoolZoneModel.DataBean.JxjjBean jxjjModel;
    /**
     * Built once in setItiData and passed to every displayImage call.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivingschoolprofile);
        Util.setMiuiStatusBarDarkMode(this,true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        ButterKnife.bind(this);
        jxjjModel=(SchoolZoneModel.DataBean.JxjjBean)getIntent().getSerializableExtra("Jxjj");
        // Must run after ButterKnife.bind, or the view fields used inside it are still null.
        setItiData();
    }
    @OnClick(R.id.more_back)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.more_back:
                finish();
                //设置对应的切换动画
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound view fields.
        ButterKnife.unbind(this);
    }

    /**驾校简介数据初始化*/
    private void setItiData() {
        // The loading, empty-URL and failed-load cases all show img_default. cacheInMemory and
        // cacheOnDisk let the same URL be shown again without a new download, and
        // RoundedBitmapDisplayer(300) draws the bitmap with a 300-pixel corner radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(300))
                .build();
        String url=jxjjModel.getImage();
        // The image loads asynchronously; img_default stays in the view until the bitmap arrives
        // or the load fails.
        ImageLoader.getInstance().displayImage(url, drivingSchool_img, options);
        drivingSchool_name_txt.setText(MyApplication.student.getSchool_name());
        drivingSchool_content_txt.setText(jxjjModel.getContent());
    }
}
