/*
 * Shows the driving school's photos one below another. It adds an ImageView per entry of the
 * "Jxfc" extra's jxfcList to a vertical LinearLayout, and ImageLoader fills each view from its
 * URL. Nothing is requested besides the images, and a missing extra or list leaves the page blank.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 驾校风采
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingStyleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_style);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        findViewById(R.id.more_back).setOnClickListener(this);
        LinearLayout style_img_lin = (LinearLayout) findViewById(R.id.style_img_lin);
        // The same default image covers loading, an empty URI and a failed load. Decoded images
        // are cached in memory and on disk, so reopening the page reuses them.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        SchoolZoneModel.DataBean jxfcModel = (SchoolZoneModel.DataBean) getIntent().getSerializableExtra("Jxfc");
        if (jxfcModel != null && jxfcModel.getJxfcList() != null) {
            // 每张驾校图片占一行
            for (int i = 0; i < jxfcModel.getJxfcList().size(); i++) {
                ImageView img = new ImageView(this);
                // Together with full width and wrap-content height, this makes each image's height
                // follow its aspect ratio.
                img.setAdjustViewBounds(true);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gives each image a top gap of 10dp, converted to pixels for the current screen
                // density.
                lp.setMargins(0, Util.dip2px(this, 10), 0, 0);
                style_img_lin.addView(img, lp);
                ImageLoader.getInstance().displayImage(jxfcModel.getJxfcList().get(i).getImage(), img, options);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
