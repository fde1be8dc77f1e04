/*
 * Receives WeChat SDK responses and routes each one to the ShareListener registered under its
 * transaction string. onCreate and onNewIntent pass the incoming intent to the SDK, which calls
 * onResp. There the listener is looked up in a static map, notified once and removed, and then the
 * activity finishes.
 */
package cn.ralvonex.travel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.ralvonex.sso.share.ShareListener;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Shared across instances. An entry stays until a response with its transaction arrives.
	 */
	private static final HashMap listeners = new HashMap();
	private IWXAPI api;

	public static void registerListener(String transaction, ShareListener listener) {
		listeners.put(transaction, listener);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXEntryActivity", "resp.errCode=" + resp.errCode);
		ShareListener listener = (ShareListener) listeners.get(resp.transaction);
		if (listener == null) {
			finish();
			return;
		}
		// -4 goes to onRespDenied, -2 to onRespCancel and 0 to onRespOK. Any other code reports
		// error -3 with no message.
		switch (resp.errCode) {
		case -4:
			listener.onRespDenied();
			break;

		case -2:
			listener.onRespCancel();
			break;

		case 0:
			listener.onRespOK();
			break;

		default:
			listener.onRespErr(-3, null);
			break;
		}
		listeners.remove(resp.transaction);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}
}
