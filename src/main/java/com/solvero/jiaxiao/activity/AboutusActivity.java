/*
 * Shows a fixed company description on a screen that can be closed by swiping back or by tapping
 * the close button. The translucent status flag is added before the layout is set, and the
 * swipe-back layout uses edge mode 0 with a 0.2 scroll threshold.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class AboutusActivity extends BaseActivity {
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_aboutus);
		ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(AboutusActivity.this, true);
		parallaxBackLayout.setEdgeMode(0);
		parallaxBackLayout.setScrollThresHold(0.2f);
		TextView aboutus_txt = (TextView) findViewById(R.id.aboutus_txt);
		String txt = "        示例信息技术有限公司创建于2015年，是一家专注互联网+驾培驾考的综合性公司，运用创新思维优化服务理念，提升用户体验、创造社会价值，在行业内拥有领先地位。同时我们以“轻松学车，安全驾驶”为方向,打造国内知名度最高、用户数最多、覆盖面最广的驾培行业搜索引擎——示例学车。";
		aboutus_txt.setText(txt);
		// Finishing with enter animation 0 means nothing animates in, and the closing screen
		// slides out to the right.
		findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
			
		});
	}
}
