/*
 * Lets the signed-in student send a text message to their school. The hint layout over the editor
 * is shown only while the editor is unfocused and empty. Submitting checks for an empty message
 * and network availability, then posts the school id, student id and text asynchronously, and
 * reports the outcome with a toast.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PresidentMailboxActivity extends BaseActivity {

	@Bind(R.id.ll_hint)
	LinearLayout ll_hint;

	@Bind(R.id.mailbox_comment_edit)
	EditText mailbox_comment_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_president_mailbox);

		Util.setMiuiStatusBarDarkMode(PresidentMailboxActivity.this, true);
		ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this,
				true);
		layout.setEdgeMode(0);
		layout.setScrollThresHold(0.2f);
		ButterKnife.bind(this);

		// The hint is hidden while the editor has focus or holds text, and reappears only when
		// focus leaves an empty editor.
		mailbox_comment_edit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						ll_hint.setVisibility((hasFocus || !TextUtils
								.isEmpty(mailbox_comment_edit.getText()
										.toString())) ? View.GONE
								: View.VISIBLE);
					}
				});

	}

	@OnClick({ R.id.more_back, R.id.mailbox_submit_btn })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.more_back:
			this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.mailbox_submit_btn:
			String ac = mailbox_comment_edit.getText().toString();
			// Only an exactly empty string is rejected; text made only of spaces is sent as is.
			if ("".equals(ac)) {
				Toast.makeText(this, "请留言", Toast.LENGTH_SHORT).show();
				break;
			}
			submitMailBox(ac);
			break;

		}
	}

	/**
	 * No loading dialog is shown and the editor is not cleared after sending. The callbacks only
	 * raise toasts and never touch bound views.
	 */
	private void submitMailBox(String ac) {
		if (Util.CheckNetwork(this)) {
			com.solvero.jiaxiao.api.Retrofit.getApiService()
					.liuyan(MyApplication.student.getSchool_id(),
							MyApplication.student.getStudent_id(), ac)
					.enqueue(new retrofit.Callback<BaseModel>() {
						@Override
						public void onResponse(
								Response<BaseModel> response,
								Retrofit retrofit) {
							// On HTTP 200 the server's own msg is shown whether status is "0" or
							// not, so success and rejection differ only in the text the server
							// sends.
							if (response.code() == 200) {
								if ("0".equals(response.body().getStatus())) {
									Toast.makeText(PresidentMailboxActivity.this,
											response.body().getMsg(), Toast.LENGTH_SHORT).show();
									
								} else {
									Toast.makeText(PresidentMailboxActivity.this,
											response.body().getMsg(), Toast.LENGTH_SHORT).show();
								}
							} else {
								// A non-200 code gets a fixed "server access failed" toast instead
								// of the body's message.
								Toast.makeText(PresidentMailboxActivity.this,
										"服务器访问失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							Toast.makeText(PresidentMailboxActivity.this,
									"网络访问失败", Toast.LENGTH_SHORT).show();
						}
					});

		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		closeDialog();
	}
}
