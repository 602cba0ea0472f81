/*
 * Receives callbacks from the WeChat open SDK: each intent, at creation or redelivery, goes to an
 * IWXAPI instance that dispatches to onReq or onResp here. Responses show a short toast chosen by
 * error code, and both callbacks close the activity.
 */
package com.solvero.jiaxiao.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solvero.jiaxiao.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/**
	 * Set in onCreate and used for the toasts in onResp.
	 */
	Context context;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent below would still return the intent that first started the
		// activity.
		setIntent(intent);
		api.registerApp(WEIXIN_APP_ID);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		// Every request type reaches default, so any request just closes the activity.
		default:
			this.finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Show the share result by WeChat error code
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(context, "\u5206\u4eab\u62d2\u7edd", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(context, "\u5206\u4eab\u53d6\u6d88", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(context, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
			break;

		// Other codes show no toast, but the activity still finishes below.
		default:
			break;
		}
		this.finish();
	}

}
