/*
 * Shows the app's version with a back button and swipe-to-go-back. The @ParallaxBack annotation
 * and ParallaxHelper provide the swipe layout, which is set here to edge mode 0 with a 0.2f scroll
 * threshold. The version text comes from Util.getVersion.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class VersionInfActivity extends BaseActivity{
	private ImageButton mGoBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//沉浸式代码
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_version_inf);
		ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
		layout.setEdgeMode(0);
		layout.setScrollThresHold(0.2f);
		mGoBack = (ImageButton) findViewById(R.id.version_go_back);
		mGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The on-screen back button plays a slide-out-right exit, while the home menu item
				// below plays base_slide_right_in and base_slide_remain instead.
				VersionInfActivity.this.finish();
				VersionInfActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		TextView app_edition= (TextView) findViewById(R.id.app_edition);
		app_edition.setText("版本 " + Util.getVersion(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
		}
		return super.onOptionsItemSelected(item);
	}
}
