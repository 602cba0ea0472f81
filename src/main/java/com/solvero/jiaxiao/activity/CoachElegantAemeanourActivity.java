/*
 * Shows coach photos in a grid. The data comes only from the "Jlfc" extra, a
 * SchoolZoneModel.DataBean whose jlfcList feeds the adapter. No request is made, so a missing
 * extra or list leaves the grid empty. The back button finishes the page with a slide-out
 * animation.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.CoachEaGridAdapter;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * 教练风采
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class CoachElegantAemeanourActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_elegant);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        findViewById(R.id.more_back).setOnClickListener(this);
        GridView coach_ea_gridView = (GridView) findViewById(R.id.coach_ea_gridView);
        CoachEaGridAdapter coachEaGridAdapter = new CoachEaGridAdapter(this);
        coach_ea_gridView.setAdapter(coachEaGridAdapter);
        // DrivingStyleActivity reads the same DataBean type under the "Jxfc" key and uses its
        // jxfcList instead.
        SchoolZoneModel.DataBean jlfcModel = (SchoolZoneModel.DataBean) getIntent().getSerializableExtra("Jlfc");
        if (jlfcModel != null && jlfcModel.getJlfcList() != null) {
            // Filled once; the grid never changes while the page is open.
            coachEaGridAdapter.addGroup(jlfcModel.getJlfcList(), true);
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
