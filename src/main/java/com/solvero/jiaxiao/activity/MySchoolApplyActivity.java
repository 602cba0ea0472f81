/*
 * Shows the signed-in student's driving-school enrollment order, fetched by student id and parsed
 * with Gson into a read-only form. onCreate binds views and, when MyApplication.student is set,
 * starts the asynchronous request through initData. The response goes to handleServerData, which
 * fills the form and calls showState to switch between the scroll view and a single message text.
 * Only state 2 makes the message tappable, and tapping it reruns getDataFromServer. The parsed
 * data is kept in a field so the consult button can dial the order's phone number.
 */
package com.solvero.jiaxiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.api.Retrofit;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.MySchoolApplyModel;
import com.solvero.jiaxiao.util.ToastUtils;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Call;
import retrofit.Response;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MySchoolApplyActivity extends BaseActivity {

	@Bind(R.id.tv_state_msg)
	TextView mStateMsgText;
	@Bind(R.id.sv_my_school_apply)
	ScrollView mScrollView;

	@Bind(R.id.my_school_head)
	ImageView my_school_head;
	/**
	 * Null until a response with status "0" carries data; while null, the consult button does
	 * nothing.
	 */
	public MySchoolApplyModel.DataBean mMySchoolApplyBeanData;
	@Bind(R.id.my_school_name)
	TextView my_school_name;
	@Bind(R.id.student_name)
	TextView student_name;
	@Bind(R.id.school_phone_txt)
	TextView school_phone_txt;
	@Bind(R.id.school_city_txt)
	TextView school_city_txt;
	@Bind(R.id.school_name_txt)
	TextView school_name_txt;
	@Bind(R.id.certificate_type_txt)
	TextView certificate_type_txt;
	@Bind(R.id.school_class_txt)
	TextView school_class_txt;
	@Bind(R.id.school_pay_txt)
	TextView school_pay_txt;
	@Bind(R.id.school_channel_txt)
	TextView school_channel_txt;


	/**
	 * Built once in onCreate: the default drawable covers loading, empty URL and failure, images
	 * are cached in memory and on disk, and the head image is drawn with rounded corners of radius
	 * 300.
	 */
	private DisplayImageOptions options;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_school_apply);

		Util.setMiuiStatusBarDarkMode(MySchoolApplyActivity.this, true);
		ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
		layout.setEdgeMode(0);
		layout.setScrollThresHold(0.2f);
		// Binding must come after setContentView and before initData, because getDataFromServer
		// can call showState synchronously when there is no network, and showState uses the bound
		// views.
		ButterKnife.bind(this);

		initData();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(300)).build();
	}

	/**
	 * mContext is set before the fetch because getDataFromServer passes it to the network check,
	 * the toasts and later the phone call. With no signed-in student nothing is requested, and the
	 * screen keeps its layout defaults.
	 */
	private void initData() {
		mContext = this;
		if (MyApplication.student != null) {
			getDataFromServer();
		}
	}

	/**
	 * The three ids match the listeners attached by the view binder.
	 */
	@OnClick({ R.id.more_back, R.id.tv_state_msg, R.id.my_school_consult })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.more_back:
			this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;

		case R.id.tv_state_msg:
			// showState enables clicks on the message only for state 2 (request or network
			// failure), so this branch is the retry path.
			getDataFromServer();
			break;
		case R.id.my_school_consult:
			// Dials the phone number taken from the enrollment order, not the student's own
			// number.
			if (mMySchoolApplyBeanData != null){
				Util.callPhone(mMySchoolApplyBeanData.getEnrollOrder().getPhone(), mContext);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Shows a loading dialog first, and every branch closes it: offline immediately, otherwise in
	 * onResponse or onFailure.
	 */
	private void getDataFromServer() {

		showDialog("正在加载...");

		if (Util.CheckNetwork(mContext)) {

			Call<ResponseBody> call = Retrofit.getApiService().myEnrollOrder(
					MyApplication.student.getStudent_id());
			call.enqueue(new retrofit.Callback<ResponseBody>() {

				@Override
				public void onResponse(Response<ResponseBody> response,
						retrofit.Retrofit retrofitClient) {
					// After onDestroy the bound fields are null, so a late response must return
					// before it touches any view.
					if (isDestroyed()) return;
					closeDialog();
					// A missing body is treated as "no data" (state 3), which does not offer a
					// retry.
					if (response == null || response.body() == null) {
						showState(3, "没有数据...");
					} else {
						ResponseBody responseBody = response.body();
						try {
							// string() reads the whole body and can throw IOException, which is
							// handled below.
							String json = responseBody.string();
							if (json != null) {
								handleServerData(json);
							}
						} catch (IOException e) {
							// A failed body read is logged and shown like a failed request, with
							// the message tappable to retry; the dialog is already closed.
							e.printStackTrace();
							showState(2, "网络请求失败...");
						}
					}
				}

				@Override
				public void onFailure(Throwable t) {
					// A transport failure gives both a toast and the tappable retry message (state
					// 2).
					if (isDestroyed()) return;
					closeDialog();
					ToastUtils.show(mContext, "网络请求失败...");
					showState(2, "网络请求失败...");
				}
			});
		} else {
			// No request was sent, so the dialog is closed here; the offline message is shown in
			// state 2, so the user can tap it to try again.
			closeDialog();
			ToastUtils.show(mContext, "网络未连接...");
			showState(2, "网络未连接...");
		}
	}

	/**
	 * Status "0" fills the form and switches to state 1. Any other status shows the "not enrolled"
	 * message (state 3). A null parse result changes nothing on screen.
	 */
	private void handleServerData(String json) {
		// A fresh Gson instance maps the whole JSON text onto MySchoolApplyModel.
		Gson gson = new Gson();
		MySchoolApplyModel mySchoolApplyBean = gson.fromJson(json,
				MySchoolApplyModel.class);
		if (mySchoolApplyBean != null) {
			String status = mySchoolApplyBean.getStatus();
			if ("0".equals(status)) {

				// The head image comes from the signed-in student's school_image, not from the
				// response; a null or empty URL shows the default drawable.
				String url=MyApplication.student.getSchool_image();
				ImageLoader.getInstance().displayImage(url, my_school_head,
						options);

				mMySchoolApplyBeanData = mySchoolApplyBean.getData();
				// If status is "0" but data is null, the form keeps its layout text and the screen
				// still switches to state 1.
				if (mMySchoolApplyBeanData != null) {
					String school_name = mMySchoolApplyBeanData.getEnrollOrder().getSchool_name();
					LogUtils.d(school_name);
					// Each optional field is set only when non-empty, so a missing value leaves
					// whatever the TextView already held.
					if (!TextUtils.isEmpty(school_name)) {
						my_school_name.setText(school_name);
					}
					String nickname = mMySchoolApplyBeanData.getEnrollOrder().getFull_name();
					if (!TextUtils.isEmpty(nickname)) {
						student_name.setText(nickname);
					}
					String phone = mMySchoolApplyBeanData.getEnrollOrder().getPhone();
					if (!TextUtils.isEmpty(phone)) {
						school_phone_txt.setText(phone);
					}
					String area2_name = mMySchoolApplyBeanData.getEnrollOrder().getArea2_name();
					if (!TextUtils.isEmpty(area2_name)) {
						school_city_txt.setText(area2_name);
					}
					String schoolTxt = mMySchoolApplyBeanData.getEnrollOrder().getSchool_name();
					if (!TextUtils.isEmpty(schoolTxt)) {
						school_name_txt.setText(schoolTxt);
					}
					String cardTypeTxt = mMySchoolApplyBeanData.getEnrollOrder().getLicense_type_des();
					if (!TextUtils.isEmpty(cardTypeTxt)) {
						certificate_type_txt.setText(cardTypeTxt);
					}
					String class_type_des = mMySchoolApplyBeanData.getEnrollOrder().getClass_name();
					if (!TextUtils.isEmpty(class_type_des)) {
						
					}
					// Class name and money are set without the emptiness check used above; money
					// is turned into text by concatenating it with an empty string.
					school_class_txt.setText(class_type_des);
					school_pay_txt.setText(mMySchoolApplyBeanData.getEnrollOrder().getMoney()+"");
					// Maps the order's from_source code to a channel label. Codes 0–4, 6, 7, 9, 10
					// and 11 each have a label; any other code, such as 5 or 8, leaves the channel
					// text unchanged.
					if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==0){
						school_channel_txt.setText("E学E驾安卓版报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==1){
						school_channel_txt.setText("E学E驾苹果版报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==2){
						school_channel_txt.setText("微信扫码支付报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==3){
						school_channel_txt.setText("PC网站报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==4){
						school_channel_txt.setText("产品站报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==6){
						school_channel_txt.setText("驾校导入报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==7){
						school_channel_txt.setText("农行报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==9){
						school_channel_txt.setText("微信兴业银行支付报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==10){
						school_channel_txt.setText("产品站翼支付报名");
					}else if (mMySchoolApplyBeanData.getEnrollOrder().getFrom_source()==11){
						school_channel_txt.setText("学员端翼支付报名\n");
					}
				}
				// State 1 reveals the filled form and hides the message.
				showState(1, null);

			} else {
				// Any status other than "0" is taken to mean the student has not enrolled; state 3
				// shows the message without a retry.
				showState(3, "还没有报名哦，快去报名吧...");
			}
		}
	}

	/**
	 * The flag selects the screen: 0 hides both the form and the message, 1 shows the form, 2
	 * shows msg as a tappable retry, and 3 shows msg as a plain notice. Any other flag changes
	 * nothing, and msg is read only by 2 and 3.
	 */
	private void showState(int flag, String msg) {
		switch (flag) {
		case 0:
			mScrollView.setVisibility(View.INVISIBLE);
			mStateMsgText.setVisibility(View.INVISIBLE);
			mStateMsgText.setClickable(false);
			break;
		case 1:
			mScrollView.setVisibility(View.VISIBLE);
			mStateMsgText.setVisibility(View.INVISIBLE);
			mStateMsgText.setClickable(false);
			break;
		case 2:
			mStateMsgText.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.INVISIBLE);
			mStateMsgText.setText(msg);
			mStateMsgText.setClickable(true);
			break;
		case 3:
			mStateMsgText.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.INVISIBLE);
			mStateMsgText.setText(msg);
			mStateMsgText.setClickable(false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinding nulls the view fields, so any request still pending must rely on its
		// isDestroyed check. The dialog is closed in case the activity is destroyed while loading.
		super.onDestroy();
		ButterKnife.unbind(this);
		closeDialog();
	}
}
