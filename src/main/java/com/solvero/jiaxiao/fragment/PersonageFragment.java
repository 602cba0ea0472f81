/*
 * Shows the personal center. onCreateView inflates the layout, binds views through the generated
 * binder and builds the avatar image options. onActivityCreated then calls into(), which fills the
 * header from MyApplication.student: avatar, name, an enrolment badge and a study-stage badge.
 * Menu rows go through OnClick, which is throttled by Util.isFastClick; most rows open an activity
 * with a slide-in transition, while customer service opens a web page through JumpHelper.
 * onDestroyView unbinds the views, so into() is only valid between view binding and that point.
 */
package com.solvero.jiaxiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.ChangePasswordActivity;
import com.solvero.jiaxiao.activity.MyHoursubscribeActivity;
import com.solvero.jiaxiao.activity.MyOpinionActivity;
import com.solvero.jiaxiao.activity.MyPurseActivity;
import com.solvero.jiaxiao.activity.MySchoolApplyActivity;
import com.solvero.jiaxiao.activity.SettingUpActivity;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.util.JumpHelper;
import com.solvero.jiaxiao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 个人中心
 */
public class PersonageFragment extends BaseFragment {

	@Bind(R.id.my_head_img)
	ImageView my_head_img;// 头像
	@Bind(R.id.my_name_txt)
	TextView my_name_txt;// 姓名
	@Bind(R.id.my_issign_txt)
	TextView my_issign_txt;// 是否是报名
	@Bind(R.id.my_isyueke_txt)
	TextView my_isyueke_txt;// 学习状态
	@Bind(R.id.my_yk_num_txt)
	TextView my_yk_num_txt;// 预约数量
	@Bind(R.id.my_purse_txt)
	TextView my_purse_txt;// 钱包
	private View view;
	/**
	 * Set in onAttach and used for resources, intents and the transition call; the cast to
	 * Activity means the host must be an Activity.
	 */
	private Context mcontext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mcontext = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the container only supplies layout parameters and the fragment
		// manager attaches the view itself.
		view = inflater.inflate(R.layout.fragment_personage, container,false);
		// Binding must come before into() reads the annotated fields.
		ButterKnife.bind(this, view);
		// The default drawable appears while loading, for an empty URL and on failure. Images are
		// cached in memory and on disk and drawn with corners rounded at radius 300.
		options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(300))
				.build();

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// into() runs here, after onCreateView, so the bound fields and options already exist.
		into();
	}

	private LoginModel.DataBean loginModel;
	private DisplayImageOptions options;

	private void into() {
		// A logged-in student is required; a null student makes the next line throw.
		loginModel= MyApplication.student;
		String url=loginModel.getStudent_image_new();

		ImageLoader.getInstance().displayImage(url, my_head_img, options);
		my_name_txt.setText(loginModel.getStudent_name());
		// 判断是否报名
		if (loginModel.getClass_id()!= 0) {
			my_issign_txt.setText("已报名");
			my_issign_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
			my_issign_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
		} else {
			my_issign_txt.setText("未报名");
			my_issign_txt.setBackgroundResource(R.drawable.presonage_isyueke_bg);
			my_issign_txt.setTextColor(mcontext.getResources().getColor(R.color.personage_isyueke));
		}
		// Study state 0 means waiting to study, 1 to 4 pick the subject label and 5 means
		// licensed. For example, state 2 shows "科目二" with the course colours. Any other value
		// leaves the badge as the layout defines it.
		if (loginModel.getStudy_state() == 0) {
			my_isyueke_txt.setText("待学习");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_isyueke_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.personage_isyueke));
		} else if (loginModel.getStudy_state() == 1) {
			my_isyueke_txt.setText("科目一");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
		}else if (loginModel.getStudy_state() == 2) {
			my_isyueke_txt.setText("科目二");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
		}else if (loginModel.getStudy_state() == 3) {
			my_isyueke_txt.setText("科目三");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
		}else if (loginModel.getStudy_state() == 4) {
			my_isyueke_txt.setText("科目四");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
		}else if (loginModel.getStudy_state() == 5) {
			my_isyueke_txt.setText("已拿驾照");
			my_isyueke_txt.setBackgroundResource(R.drawable.presonage_issign_bg);
			my_isyueke_txt.setTextColor(mcontext.getResources().getColor(R.color.course));
		}
	}

		@OnClick({ R.id.my_mysign_rel, R.id.my_yueke_rel, R.id.my_purse_rel,
		R.id.my_opinion_rel, R.id.my_kefu_rel, R.id.my_change_pwd,R.id.my_set_rel })
		public void OnClick(View v) {
			// This throttle is applied on top of the binder's debouncing listener.
			if(Util.isFastClick()){
				switch (v.getId()) {
				case R.id.my_mysign_rel:// 我的学校
					Intent driving_Intent_2 = new Intent(mcontext, MySchoolApplyActivity.class);
					startActivity(driving_Intent_2);
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;
				case R.id.my_yueke_rel:// 我的预约
					Intent driving_Intent = new Intent(mcontext, MyHoursubscribeActivity.class);
					startActivity(driving_Intent);
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;
				case R.id.my_purse_rel:// 我的钱包
					Intent Jxfc_Intent = new Intent(mcontext, MyPurseActivity.class);
					startActivity(Jxfc_Intent);
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;
				case R.id.my_opinion_rel://意见反馈
					startActivity(new Intent(mcontext, MyOpinionActivity.class));
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;
				case R.id.my_kefu_rel://在线客服
		               // Opens the online service page in-app with its title; unlike the other
		               // rows, no slide transition is applied.
		               new JumpHelper(mcontext).jumpUrl("http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID", "在线客服",false,null);
					break;
				case R.id.my_change_pwd:// 修改密码
					startActivity(new Intent(mcontext, ChangePasswordActivity.class));;
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;
				case R.id.my_set_rel://设置
					startActivity(new Intent(mcontext, SettingUpActivity.class));;
					((Activity) mcontext).overridePendingTransition(
							R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					break;

				default:
					break;
			}
			}
		}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the six view fields, so nothing may call into() after this.
		ButterKnife.unbind(this);
	}
}
