/*
 * Screen for adding a bank card. On create it loads the bank list into picker items. The user
 * enters a name, an ID number and a card number and picks a bank in a bottom wheel dialog, and the
 * submit button checks the fields and posts them with the logged-in student's id. The picker and
 * the submit step share the chosen bank through bank_name and bank_id, which are set only when the
 * picker is confirmed. On success a dialog clears the inputs and can return result 1 to the
 * caller; which intent goes with it depends on the "add" extra.
 */
package com.solvero.jiaxiao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.AddBankCarbModel;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.Pickers;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.widget.PickerScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

//真实姓名     身份证号       银行名称
//银行卡号
//添加银行卡
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class AddBankCarbActivity extends BaseActivity {
	@Bind(R.id.addbank_name)
	EditText addbank_name;//真实姓名
	@Bind(R.id.addbank_id_card_number)
	EditText addbank_id_card_number;//身份证号
	@Bind(R.id.addbank_choose_txt)
	TextView addbank_choose_txt;//银行名称
	@Bind(R.id.addbank_card_number)
	EditText addbank_card_number;//银行卡号
	/**
	 * Stays 0 until a picker confirmation parses a non-empty selected id.
	 */
	private int bank_id;//所属银行id
	private String bank_name;//所属银行名称
	private Dialog mDialog;//添加成功弹框
	private Context mcontext;
	private Dialog chooseDialog;
	/**
	 * Read from the "add" extra, default 0. Only 1, 2 and 3 map to an intent in popupDialog; any
	 * other value returns result 1 with a null intent.
	 */
	private int add_int;//上一个页面传来的值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcarb);
		Util.setMiuiStatusBarDarkMode(this, true);//设置状态栏字体灰色
		ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(AddBankCarbActivity.this, true);
		parallaxBackLayout.setEdgeMode(0);
		parallaxBackLayout.setScrollThresHold(0.2f);
		ButterKnife.bind(this);
		mcontext = this;
		getBankList();//获取银行列表
		add_int = getIntent().getIntExtra("add", 0);
		// The bank-list response handler appends to this list, so it has to exist before any
		// response is handled.
		bankCarbList = new ArrayList<Pickers>();
	}
	
	@OnClick({R.id.more_back,R.id.addbank_choose_rel,R.id.addbank_next_step_btn})
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.more_back://返回
			finish();
			overridePendingTransition(0,R.anim.base_slide_right_out);
			break;
		case R.id.addbank_next_step_btn:
			String s_name = addbank_name.getText().toString();//姓名
			String s_id_card_number = addbank_id_card_number.getText().toString();//身份证号
			String card_number = addbank_card_number.getText().toString();//银行卡号
			// The checks run in the order name, ID number, bank, card number. The first empty one
			// shows a toast, and break ends the click without sending a request. Only the empty
			// string fails; a value of spaces passes.
			if("".equals(s_name)){
				Toast.makeText(mcontext, "请输入真实姓名", Toast.LENGTH_LONG).show();
				break;
			}
			if("".equals(s_id_card_number)){
				Toast.makeText(mcontext, "请输入身份证号", Toast.LENGTH_LONG).show();
				break;
			}
			// bank_name is null until the picker is confirmed, so this check fails whenever no
			// bank has been chosen.
			if(bank_name != null && !"".equals(bank_name)){
			}else{
				Toast.makeText(mcontext, "请选择所属银行", Toast.LENGTH_LONG).show();	
				break;
			}
			if("".equals(card_number)){
				Toast.makeText(mcontext, "请输入银行卡号", Toast.LENGTH_LONG).show();
				break;
			}
			//调用添加银行卡接口
			addBankCard(s_name, s_id_card_number, card_number);
			break;
		// The picker opens only once a bank-list response with status 0 has been parsed.
		// bankCarbMoel is null before that.
		case R.id.addbank_choose_rel:
			//选择银行
			if(bankCarbMoel != null && bankCarbMoel.getData().size()>0){
				//弹出弹框
				ChooseDialog();
			}else{
				Toast.makeText(this, "获取银行列表失败", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
	//获取银行列表
	private void getBankList(){
		showDialog("正在加载数据...");
		if (Util.CheckNetwork(mcontext)) {
			com.solvero.jiaxiao.api.Retrofit.getApiService().getBankList(0).enqueue(new Callback<ResponseBody>() {
				
				@Override
				public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
					closeDialog();
					// Only HTTP 200 bodies are parsed. Another code, a status other than 0, a read
					// error or onFailure leaves bankCarbMoel unset, and the bank row then shows
					// the failure toast.
					if(response.code()==200){
						try {
							String string = response.body().string();
							AddBankCarbModel model = new Gson().fromJson(string, AddBankCarbModel.class);
							if(model.getStatus()==0){
								//成功
								bankCarbMoel = model;
								for(int i = 0;i<bankCarbMoel.getData().size();i++){
									// Each bank becomes a picker item holding its name and its id
									// as text. For example, a bank with id 3 gives "3", which the
									// confirm handler parses back into bank_id.
									bankCarbList.add(new Pickers(bankCarbMoel.getData().get(i).getBankName(), bankCarbMoel.getData().get(i).getId()+""));
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFailure(Throwable t) {
					// Only the loading dialog is closed; the user sees nothing until they tap the
					// bank row.
					closeDialog();
				}
			});
		}else{
			closeDialog();
		}
		
	}
	private AddBankCarbModel bankCarbMoel;
	private ArrayList<Pickers> bankCarbList;//银行列表
	private String id;//银行列表中选中的id
	/**
	 * Index is 0 here, so opening the picker seeds id with the first bank's id.
	 */
	private int Index = 0;//当前滚轮选择的item
	PickerScrollView pickerscrlllview;
	//添加银行卡
	private void addBankCard(String name,String id_card_number,String card_number){
		showDialog("正在加载数据...");
		if (Util.CheckNetwork(mcontext)) {
			// Arguments go in this order: student id, card number, bank id, bank name, ID-card
			// number, real name.
			com.solvero.jiaxiao.api.Retrofit.getApiService().addBankCard(MyApplication.student.getStudent_id(),card_number, bank_id,bank_name, id_card_number, name).enqueue(new Callback<BaseModel>() {

				@Override
				public void onFailure(Throwable t) {
					closeDialog();
					Toast.makeText(mcontext, "网络访问失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
					// Stops before touching any views or dialogs if the activity was destroyed
					// while the request ran.
					if (isDestroyed()) return;
					closeDialog();
					if(response.code()==200){
						BaseModel basemoel = response.body();
						// Adding "" turns the status into text, so it is compared with "0" as a
						// string.
						if("0".equals(basemoel.getStatus()+"")){
							popupDialog();
						}else{
							Toast.makeText(mcontext, basemoel.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mcontext, "服务器访问失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			closeDialog();
			Toast.makeText(mcontext, "网络未连接", Toast.LENGTH_SHORT).show();
			
		}
	}
	//添加成功提示框dialog
	private void popupDialog() {
		// Only the three text inputs are cleared; the shown bank name, bank_name and bank_id keep
		// their values.
		addbank_name.setText("");
		addbank_id_card_number.setText("");
		addbank_card_number.setText("");
		mDialog = new Dialog(AddBankCarbActivity.this,
				R.style.my_dialog);
		View root = LayoutInflater.from(mcontext).inflate(
				R.layout.addbank_dialog, null);
		root.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					}
				});
		root.findViewById(R.id.btn_back_wallet).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog != null) {
							mDialog.dismiss();
							//进入我的钱包
							Intent intent = null;
							if(add_int == 1){
								intent = new Intent(mcontext, MyPurseActivity.class);
							}else if(add_int == 2){
								intent = new Intent(mcontext, BankCardActivity.class);
							}else if(add_int == 3){
								intent = new Intent(mcontext, ChooseBankCardActivity.class);
							}
							// The caller receives result code 1 in every case; the intent is null
							// unless add_int is 1, 2 or 3.
							setResult(1,intent);
							finish();
						}
					}
				});
		mDialog.setContentView(root);
		mDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -20;
		// The dialog spans the full screen width in pixels and is offset by -20 on y from its
		// centred position.
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9.0f;
		root.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		mDialog.show();
	}
	//选择银行卡dialog
	private void ChooseDialog() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight()/2;
		chooseDialog = new Dialog(AddBankCarbActivity.this,
				R.style.my_dialog);
		View root = LayoutInflater.from(mcontext).inflate(
				R.layout.choose_bank_dialog, null);
		pickerscrlllview = (PickerScrollView)root.findViewById(R.id.choose_bank_wheelView);
		// The wheel shows the same list that getBankList filled, in server order.
		pickerscrlllview.setData(bankCarbList);
		id = bankCarbList.get(Index).getShowId();
		pickerscrlllview.setOnSelectListener(pickerListener);
		//取消
		root.findViewById(R.id.choose_quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (chooseDialog != null) {
							chooseDialog.dismiss();
						}
					}
				});
		//确定
		root.findViewById(R.id.choose_yes).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The name comes from the wheel's current selection. bank_id changes only
						// when the selected id is non-null and non-empty; otherwise it keeps its
						// earlier value, which is 0 before any confirmation.
						bank_name = pickerscrlllview.getSelected();

						if(pickerscrlllview.getSelected_id()!=null){
							if(!"".equals(pickerscrlllview.getSelected_id())){
								// The id is trimmed before parsing, so " 3" gives 3. Text that is
								// not a number would throw here.
								bank_id = Integer.parseInt(pickerscrlllview.getSelected_id().trim());
							}
						}
						addbank_choose_txt.setText(bank_name);
						if (chooseDialog != null) {
							chooseDialog.dismiss();
						}
					}

				});
		
		
		chooseDialog.setContentView(root);
		chooseDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = chooseDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// This later call sets the flag to true, so a tap outside closes the picker, while the
		// success dialog stays open until one of its buttons is used.
		chooseDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -20;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9.0f;
		root.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		chooseDialog.show();
	}
	/**
	 * 获取选中的item
	 */
	PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

		@Override
		public void onSelect(Pickers pickers) {
			// Scrolling updates id only. The request sends bank_id, which is set only when the
			// picker is confirmed.
			id = pickers.getShowId();
			System.out.println("选择：" + pickers.getShowId() + "--银行："+pickers.getShowConetnt());
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the four bound input fields, so nothing after this line may use them.
		ButterKnife.unbind(this);
		// Dismisses a loading, picker or success dialog still showing when the activity is destroyed.
		closeDialog();
		if (chooseDialog != null) chooseDialog.dismiss();
		if (mDialog != null) mDialog.dismiss();
	}
}
