/*
 * Shows the schedule rows held in listsize and gives each row one action button. Depending on the
 * row's state, the button cancels a booking, books a place, asks for a reminder, or is disabled. A
 * tap goes through ItemOnClick into setButconfirmOncilk. That method shows a loading dialog, calls
 * one of three API endpoints, and then opens the success screen, the payment screen or the
 * status-10 prompt, or reloads the list through LoadData. LoadData fetches the schedule again with
 * the kemu_id and dateys stored by the last addGroup call and refills the rows, so addGroup must
 * run before any button is tapped.
 */
package com.solvero.jiaxiao.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.BindingcoachActivity;
import com.solvero.jiaxiao.activity.PaymentActivity;
import com.solvero.jiaxiao.activity.ReservationSuccessActivity;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.BaseModels;
import com.solvero.jiaxiao.model.CloseMe;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.model.HoursubscribeModel.DataBean.ClassTypeInfoListBean.ScheduleListBean;
import com.solvero.jiaxiao.util.Util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * getItemCount reports one more row than listsize holds, and onBindViewHolder hides that last row.
 */
public class HoursubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Held as an Activity rather than a plain Context, because LoadData finishes it and sets its
	 * exit transition.
	 */
	private Activity context;
	/**
	 * Backs every bound row; getItemCount is its size plus one.
	 */
	private List<ScheduleListBean> listsize;
	/**
	 * Overwritten by each addGroup call. It is sent with insertOrder and getSchedule, and LoadData
	 * uses it to choose a class type.
	 */
	private int kemu_id;
	/**
	 * Built once in the constructor and reused for every head image.
	 */
	private DisplayImageOptions options;
	/**
	 * Set by each tap before the request starts; the request arguments and the cancel and reminder
	 * callbacks index listsize with it, so a later tap overwrites it.
	 */
	private int is_position;
	/**
	 * The loading dialog; null while none is shown. showDialog and closeDialog keep this rule.
	 */
	private Dialog dialog;
	/**
	 * Passed as the "dateTime" extra to the success and payment screens.
	 */
	private String dateTime;
	/**
	 * Date value sent to getSchedule when LoadData refreshes the list.
	 */
	private String dateys;
	/**
	 * Confirmation dialog shown after a reminder request succeeds; each RegistrationDialog call
	 * replaces it.
	 */
	private Dialog mCameraDialog;
	/**
	 * Status-10 prompt built by popupDialog.
	 */
	private Dialog mDialog;
	/**
	 * Payment type chosen in popupDialog and read only when its continue button is tapped.
	 */
	private int type = 0;
	public HoursubscribeAdapter(Activity context) {
		this.context = context;
		listsize = new ArrayList<>();
		// Every failure case shows the same placeholder. Images are cached in memory and on disk
		// and drawn with a corner radius of 300 pixels.
		options = new DisplayImageOptions.Builder() // 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnLoading(R.drawable.img_default)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.img_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(300)).build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView adds the item view to the parent itself.
		return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.hoursubscribe_listview, parent, false));

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ScheduleViewHolder listsViews = (ScheduleViewHolder) holder;

		// Only real rows pass this check. With 3 items, positions 0 to 2 are filled and position 3
		// fails (3 + 1 <= 3 is false), so it becomes the blank trailing row.
		if (position + 1 <= listsize.size()) {
			listsViews.hours_coach_name_txt.setText(listsize.get(position).getCoach_name());
			ImageLoader.getInstance().displayImage(listsize.get(position).getImage(), listsViews.hours_head_img,
					options);
			listsViews.hours_kemu_txt.setText(listsize.get(position).getLesson_name());// 科目
			listsViews.hours_time_txt.setText(listsize.get(position).getSchedule_date_time());// 课时时间
			listsViews.hours_plate_txt.setText(listsize.get(position).getCar_num());// 车牌
			// Holders are recycled, so clickability and visibility are reset here after a holder
			// may have been the blank row.
			listsViews.cancel_or_appointment.setClickable(true);
			listsViews.hours_layout.setVisibility(View.VISIBLE);
			// Both row types check their states in the same order: already booked, places left,
			// reminder offered, closed, already reminded. For example, with rest 0, registerorder
			// 1 and i_want_yueke 1, the third check fails on registerorder and the fourth fails on
			// i_want_yueke, so the fifth shows "已提醒".
			if (listsize.get(position).getOrdinary_or_preexam() == 1) {// 1普通
				listsViews.hours_keshi_type.setText("普通");
				listsViews.hours_placesnum_txt.setText( "剩余名额"+listsize.get(position).getRest_number());// 剩余学员名额
				if (listsize.get(position).isIs_appointed()) {
					listsViews.hours_hasbeen_txt.setVisibility(View.VISIBLE);
					listsViews.cancel_or_appointment.setText("取消预约");// 已预约按钮
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					// The click type selects a branch in setButconfirmOncilk: 1 cancels, 2 books,
					// 3 asks for a reminder.
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
				} else if (!listsize.get(position).isIs_appointed() && listsize.get(position).getRest_number() > 0) {
					// 可预约按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("预约");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_appointment_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
				} else if (listsize.get(position).getRest_number() <= 0&& listsize.get(position).is_registerorder() == 0&& listsize.get(position).getI_want_yueke() == 1) {
					// 我想约课
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("我想约课");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_register_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
				} else if (listsize.get(position).getRest_number() <= 0 && listsize.get(position).getI_want_yueke() == 0) {
					// 不可预约按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("预约");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
					listsViews.cancel_or_appointment.setClickable(false);
				} else if (listsize.get(position).is_registerorder() == 1) {
					// 已提醒按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("已提醒");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
					listsViews.cancel_or_appointment.setClickable(false);
				}
			} else if (listsize.get(position).getOrdinary_or_preexam() == 2) {// 2考前
				listsViews.hours_keshi_type.setText("考前");
				listsViews.hours_placesnum_txt.setText("剩余名额"+listsize.get(position).getPre_exam_number());// 剩余学员名额
				if (listsize.get(position).isIs_appointed()) {
					listsViews.hours_hasbeen_txt.setVisibility(View.VISIBLE);
					listsViews.cancel_or_appointment.setText("取消预约");// 已预约按钮
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_cancel_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 1));
				} else if (!listsize.get(position).isIs_appointed()
						&& listsize.get(position).getPre_exam_number() > 0) {
					// 可预约按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("预约");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_appointment_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 2));
				} else if (listsize.get(position).getPre_exam_number() <= 0&& listsize.get(position).is_registerorder() == 0&& listsize.get(position).getI_want_yueke() == 1) {
					// 我想约课按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("我想约课");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_register_bg);
					listsViews.cancel_or_appointment.setClickable(true);
					listsViews.cancel_or_appointment.setOnClickListener(new ItemOnClick(position, 3));
				} else if (listsize.get(position).getPre_exam_number() <= 0 && listsize.get(position).getI_want_yueke() == 0) {
					// 不可预约按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("预约");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
					listsViews.cancel_or_appointment.setClickable(false);
				} else if (listsize.get(position).is_registerorder() == 1) {
					// 已提醒按钮
					listsViews.hours_hasbeen_txt.setVisibility(View.GONE);
					listsViews.cancel_or_appointment.setText("已提醒");
					listsViews.cancel_or_appointment.setBackgroundResource(R.drawable.hours_registered_bg);
					listsViews.cancel_or_appointment.setClickable(false);
				}
			}
		} else {
			// INVISIBLE keeps the row's height, so the blank row still takes up space at the end
			// of the list.
			listsViews.hours_layout.setVisibility(View.INVISIBLE);
			listsViews.cancel_or_appointment.setClickable(false);
		}
	}

	@Override
	public int getItemCount() {
		// An empty list still gives a count of 1, which is the blank row alone.
		return listsize.size() + 1;// 多加一行空白项
	}

	/**
	 * When isclear is false, items are appended. kemu_id, dateTime and dateys are overwritten on
	 * every call either way, so later requests use the values from the latest call.
	 */
	public void addGroup(List<ScheduleListBean> item, boolean isclear, int kemuid, String Time, String datey) {
		if (isclear) {
			clearGroup();
		}
		kemu_id = kemuid;
		listsize.addAll(item);
		dateTime = Time;
		dateys = datey;
		notifyDataSetChanged();
	}

	/**
	 * Leaves kemu_id and the stored dates untouched, so LoadData can still refetch after the list
	 * is cleared.
	 */
	public void clearGroup() {
		listsize.clear();
		notifyDataSetChanged();
	}

	protected class ScheduleViewHolder extends RecyclerView.ViewHolder {

		protected TextView hours_coach_name_txt;
		protected ImageView hours_head_img;
		protected TextView hours_kemu_txt;
		protected TextView hours_time_txt;
		protected TextView hours_keshi_type;
		protected TextView hours_plate_txt;
		protected TextView hours_placesnum_txt;
		protected TextView hours_hasbeen_txt;
		/**
		 * The single action button whose text, background, clickability and listener are set again
		 * on each bind.
		 */
		private Button cancel_or_appointment;
		protected LinearLayout hours_layout;// 整体布局

		public ScheduleViewHolder(View itemView) {
			super(itemView);
			hours_layout = (LinearLayout) itemView.findViewById(R.id.hours_layout);
			hours_coach_name_txt = (TextView) itemView.findViewById(R.id.hours_coach_name_txt);
			hours_head_img = (ImageView) itemView.findViewById(R.id.hours_head_img);
			hours_kemu_txt = (TextView) itemView.findViewById(R.id.hours_kemu_txt);
			hours_time_txt = (TextView) itemView.findViewById(R.id.hours_time_txt);
			hours_keshi_type = (TextView) itemView.findViewById(R.id.hours_keshi_type);
			hours_plate_txt = (TextView) itemView.findViewById(R.id.hours_plate_txt);
			hours_placesnum_txt = (TextView) itemView.findViewById(R.id.hours_placesnum_txt);
			hours_hasbeen_txt = (TextView) itemView.findViewById(R.id.hours_hasbeen_txt);
			cancel_or_appointment = (Button) itemView.findViewById(R.id.cancel_or_appointment);
		}

	}

	/**
	 * Captures the adapter position at bind time. notifyDataSetChanged rebinds rows and gives them
	 * new listeners, which keeps positions in step with listsize.
	 */
	private class ItemOnClick implements OnClickListener {

		private int position;
		private int Click_type;

		public ItemOnClick(int position, int Click_type) {
			this.position = position;
			this.Click_type = Click_type;
		}

		@Override
		public void onClick(View v) {
			is_position = position;
			setButconfirmOncilk(position, Click_type);
		}

	}

	/**
	 * Every exit from each branch calls closeDialog: no network, a response, or a failure. Click
	 * type 2 calls insertOrder, type 1 calls quitMyOrder, and any other type calls IwantRegister.
	 */
	private void setButconfirmOncilk(final int position, final int Click_type) {
		// showDialog does nothing while a dialog is already shown, so a second tap during a
		// pending request keeps the first dialog and its text.
		showDialog("正在提交数据...");
		if (Click_type == 2) {//预约
			if (Util.CheckNetwork(context)) {
				  com.solvero.jiaxiao.api.Retrofit.getApiService().insertOrder(MyApplication.student.getStudent_id(),
							listsize.get(is_position).getSchedule_course_id(),
							listsize.get(is_position).getOrdinary_or_preexam(), kemu_id).enqueue(new Callback<ResponseBody>() {

						@Override
						public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
							closeDialog();
							if (response.code() == 200) {
								String json;
								try {
									// The body can be read only once, so it is kept as a string
									// and parsed into both BaseModel and BaseModels. The status
									// branches below read from either one.
									json = response.body().string();
									BaseModels baseModels = new Gson().fromJson(json, BaseModels.class);
									BaseModel baseModel = new Gson().fromJson(json, BaseModel.class);
									// Status "0" opens the success screen with type 4. Order
									// number and trade number fall back to empty strings when the
									// data is missing.
									if ("0".equals(baseModel.getStatus())) {
										Intent it = new Intent(context, ReservationSuccessActivity.class);
										it.putExtra("type", 4);
										if (baseModel.getData() != null && baseModel.getData().getOrder_sn() != null) {
											it.putExtra("order_number", baseModel.getData().getOrder_sn());
										} else {
											it.putExtra("order_number", "");
										}
										if (baseModel.getData() != null && baseModel.getData().getOut_trade_no() != null) {
											it.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
										} else {
											it.putExtra("out_trade_no", "");
										}
										it.putExtra("yemian", 1);
										it.putExtra("dateTime", dateTime);
										Bundle bundle = new Bundle();
										// putSerializable passes the whole row object, so
										// ReservationSuccessActivity gets the booked schedule
										// under "keshi".
										bundle.putSerializable("keshi", listsize.get(position));
										it.putExtras(bundle);
										context.startActivity(it);
									}else if("10".equals(baseModels.getStatus())){
										// 10：弹出提示，确认后进入支付
										popupDialog(baseModel,position,Click_type);
									}else if("20".equals(baseModels.getStatus())){
										// 20：引导充值
										Intent intent = new Intent(context, PaymentActivity.class);
										intent.putExtra("type", 1);
										intent.putExtra("order_number", baseModel.getData().getOrder_sn());
										intent.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
										intent.putExtra("dateTime", dateTime);
										intent.putExtra("yemian", 1);
										Bundle budd = new Bundle();
										budd.putSerializable("keshi", listsize.get(position));
										intent.putExtras(budd);
										context.startActivity(intent);
										Toast.makeText(context, baseModels.getMsg(), Toast.LENGTH_SHORT).show();
									} else if ("1".equals(baseModels.getStatus())) {// 1：提示并刷新
										Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
										// Status 1 reloads the schedule, so the row shows the
										// server's current places and state.
										LoadData();
									} else {
										// For any other status, each parsed model that is not null
										// adds its own toast, so up to two messages can appear.
										if (baseModel != null) {
											Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
										}
										if (baseModels != null) {
											Toast.makeText(context, baseModels.getMsg(), Toast.LENGTH_SHORT).show();
										}
									}

								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
								}
								
							} else {
								// Any HTTP code other than 200 gets a generic retry message; the
								// body is not parsed.
								Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
			} else {
				closeDialog();
				Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
			}
		} else if (Click_type == 1) {// 取消
			if (Util.CheckNetwork(context)) {
				// A cancel is identified by the order_sn of the row, not by its schedule id;
				// Retrofit parses the body straight into BaseModel.
				com.solvero.jiaxiao.api.Retrofit.getApiService().quitMyOrder(MyApplication.student.getStudent_id(), listsize.get(is_position).getOrder_sn())
						.enqueue(new Callback<BaseModel>() {

							@Override
							public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
								closeDialog();
								if (response.code() == 200) {
									BaseModel baseModel = response.body();
									if ("0".equals(baseModel.getStatus())) {
										Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
										// The row is marked as not booked and redrawn at once, and
										// then LoadData replaces the whole list with the server's
										// data.
										listsize.get(is_position).setIs_appointed(false);
										notifyDataSetChanged();
										LoadData();	
									}else if ("10".equals(baseModel.getStatus())||"20".equals(baseModel.getStatus())){
										if("10".equals(baseModel.getStatus())){
											// 10：弹出提示，确认后进入支付
											popupDialog(baseModel,position,Click_type);
										}else if("20".equals(baseModel.getStatus())){
											// 20：引导充值
											Intent intent = new Intent(context, PaymentActivity.class);
											// A cancel that needs payment opens PaymentActivity
											// with type 2, whereas a booking uses type 1.
											intent.putExtra("type", 2);
											intent.putExtra("order_number", baseModel.getData().getOrder_sn());
											intent.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
											intent.putExtra("dateTime", dateTime);
											intent.putExtra("yemian", 1);
											Bundle budd = new Bundle();
											budd.putSerializable("keshi", listsize.get(position));
											intent.putExtras(budd);
											context.startActivity(intent);
											Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
										}								
									} else {
											Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
										}
									
								} else {
									Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
								}

							}

							@Override
							public void onFailure(Throwable t) {
								closeDialog();
								Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				closeDialog();
				Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
			}
		} else {//添加提醒
			if (Util.CheckNetwork(context)) {
				com.solvero.jiaxiao.api.Retrofit.getApiService().IwantRegister(MyApplication.student.getStudent_id(),
						listsize.get(is_position).getSchedule_course_id(), listsize.get(is_position).getOrdinary_or_preexam())
						.enqueue(new Callback<BaseModel>() {

							@Override
							public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
								closeDialog();
								if (response.code() == 200) {
									BaseModel baseModel = response.body();
									if ("0".equals(baseModel.getStatus())) {
										RegistrationDialog();
										// The row is updated locally and not refetched. With no
										// places and i_want_yueke 1, registerorder 1 makes the
										// bind fall through to the "已提醒" branch.
										listsize.get(is_position).setIs_registerorder(1);
										notifyDataSetChanged();
								
									} else {
										Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Throwable t) {
								closeDialog();
								Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				closeDialog();
				Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showDialog(String content) {
		// If a dialog already exists, the new content text is ignored.
		if (dialog == null) {
			dialog = Util.createLoadingDialog(context, content);
			dialog.show();
		}
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field lets the next showDialog build a new dialog.
			dialog = null;
		}
	}
	/**
	 * Both the close icon and the confirm button only dismiss the reminder dialog.
	 */
	private OnClickListener registrationDialogbtnlistener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.register_dialog_cancel_img:
				if (mCameraDialog != null) {
					mCameraDialog.dismiss();
				}
				break;
			case R.id.register_dialog_btn:
				if (mCameraDialog != null) {
					mCameraDialog.dismiss();
				}
				
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Builds a new centred dialog each time it is called. It spans the screen width, wraps its
	 * height, sits 20 pixels above centre on a background colour resource, and uses the
	 * dialogstyle animation.
	 */
	private void RegistrationDialog(){
		mCameraDialog = new Dialog(context, R.style.my_dialog);
		Window window = mCameraDialog.getWindow();
		window.setBackgroundDrawableResource(R.color.kong);
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_registration_control, null);
		root.findViewById(R.id.register_dialog_btn).setOnClickListener(registrationDialogbtnlistener);
		root.findViewById(R.id.register_dialog_cancel_img).setOnClickListener(registrationDialogbtnlistener);
		mCameraDialog.setContentView(root);
		mCameraDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = mCameraDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9f; // 透明度
		root.measure(0, 0);
		// The position and size set above take effect only once written back here, before show().
		dialogWindow.setAttributes(lp);
		mCameraDialog.show();
		}
	
	
	/**
	 * Shows the server message with a cancel button, which only dismisses, and a "继续" button,
	 * which dismisses and opens PaymentActivity. The order ids for payment come from the same
	 * BaseModel that triggered the prompt.
	 */
	private void popupDialog(final BaseModel baseModel, final int position, final int Click_type) {
		mDialog = new Dialog(context, R.style.my_dialog);
		View root = LayoutInflater.from(context).inflate(R.layout.hoursubscribe_hint_dialog, null);
		TextView prompt_content_1 = (TextView) root.findViewById(R.id.prompt_content_1);
		Button btn_back_wallet = (Button)root.findViewById(R.id.btn_back_wallet);
		// Like the direct status-20 paths: 1 when booking, 2 when cancelling.
		type = Click_type == 2 ? 1 : 2;
		btn_back_wallet.setText("继续");
		prompt_content_1.setText(baseModel.getMsg());
		root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		root.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// The type field is read at tap time, so it holds the value set by the most recent
				// popupDialog call.
				Intent intent = new Intent(context, PaymentActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("order_number", baseModel.getData().getOrder_sn());
				intent.putExtra("out_trade_no", baseModel.getData().getOut_trade_no());
				intent.putExtra("dateTime", dateTime);
				intent.putExtra("yemian", 1);
				Bundle bud = new Bundle();
				// position here is the tapped row captured by ItemOnClick, so the payment screen
				// gets that row's schedule.
				bud.putSerializable("keshi", listsize.get(position));
				intent.putExtras(bud);
				context.startActivity(intent);
			}
		});
	    mDialog.setContentView(root);
		// Outside touches cannot dismiss the prompt, so the user has to choose cancel or continue.
		mDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 新位置X坐标
		lp.y = -20; // 新位置Y坐标
		lp.width =  context.getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 9f; // 透明度
		root.measure(0, 0);
		mDialog.show();
	}

	/**
	 * Reloads the schedule without a loading dialog. Status 0 refills the list, status 99999 sends
	 * the user to BindingcoachActivity and closes this screen, and any other status shows the
	 * server message.
	 */
	private void LoadData() {
		if (Util.CheckNetwork(context)) {
			com.solvero.jiaxiao.api.Retrofit.getApiService().getSchedule(MyApplication.student.getStudent_id(), dateys, kemu_id)
					.enqueue(new Callback<HoursubscribeModel>() {

						@Override
						public void onResponse(final Response<HoursubscribeModel> response, Retrofit retrofit) {
							if (response.code() == 200) {
								HoursubscribeModel hoursubscribeModelt = response.body();
								if (hoursubscribeModelt.getStatus() == 0) {
									// This picks the class type whose lesson id equals kemu_id. If
									// several match, the last one wins. If none match, index 0 is
									// used. With no class type, or no schedule list in it, the list
									// is emptied.
									int indxo = 0;
									for (int i = 0; i < hoursubscribeModelt.getData().getClassTypeInfoList().size(); i++) {
										if (hoursubscribeModelt.getData().getClassTypeInfoList().get(i).getLesson_id() == kemu_id) {
											indxo = i;
										}
									}
									if (hoursubscribeModelt.getData().getClassTypeInfoList().size() > 0 && hoursubscribeModelt.getData().getClassTypeInfoList().get(indxo).getScheduleList() != null) {
										// isclear is true and the stored values are passed back
										// unchanged, so the list is replaced while kemu_id and the
										// dates stay the same.
										addGroup(hoursubscribeModelt.getData().getClassTypeInfoList().get(indxo).getScheduleList(), true,
												kemu_id, dateTime, dateys);
									} else {
										clearGroup();
									}
								} else if (hoursubscribeModelt.getStatus() == 99999) {
									Toast.makeText(context, "绑定教练", Toast.LENGTH_SHORT).show();
									Intent bindingIntent = new Intent(context, BindingcoachActivity.class);
									Bundle bindingBundle = new Bundle();
									// The whole response model is passed on, so
									// BindingcoachActivity gets the same data this request
									// returned.
									bindingBundle.putSerializable("hoursubscribeModel", hoursubscribeModelt);
									bindingIntent.putExtras(bindingBundle);
									context.startActivity(bindingIntent);
									// The activity is handed to CloseMe's Remove before it
									// finishes.
									CloseMe.getInstance().Remove(context);
									context.finish();
									// Called right after finish(), so the slide animation applies
									// to this screen's exit.
									context.overridePendingTransition(R.anim.base_slide_right_in,
											R.anim.base_slide_remain);
								} else {
									Toast.makeText(context, hoursubscribeModelt.getMsg(), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();

							}
						}

						@Override
						public void onFailure(Throwable t) {
							// Refresh failures only show a toast; the rows already on screen stay
							// as they were.
							Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
