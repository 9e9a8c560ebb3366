/*
 * Activity that receives callbacks from the WeChat SDK. onCreate creates and registers the API
 * with the configured app id, and the SDK dispatches the launching intent to onResp; onNewIntent
 * does the same for later intents. Each response is first offered to a waiting login. A successful
 * share then shows a toast and sends a report, and the activity always finishes.
 */
package com.tencent.android.qqplaza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.login.wechat.WXLoginHandler;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Resolved once at class initialization: a configured value wins over the string resource, and
	 * it requires AstApp.getInstance() to return the application at that point.
	 */
	public static final String wxAppId = AppConfig.getInstance().getString("wx_config_wx_app_id",AstApp.getInstance().getString(R.string.channel_wx_id));
	
	private IWXAPI wxApi;

	private static String tag = "WXEntryActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.d(tag, "WXEntryActivity--onCreate, appId:"+wxAppId);
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
		wxApi.registerApp(wxAppId);
		wxApi.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent rather than the one that first
		// launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		XLog.d(tag, "WXEntryActivity--onResp");
		// A pending login takes the response, and the waiting state is then cleared so later
		// responses are not treated as login results.
		if(WXLoginHandler.getInstance().isWaitingResp()){
			WXLoginHandler.getInstance().handleResp(resp);
			WXLoginHandler.getInstance().clearWaiting();
		}
		// 微信分享
		if(resp instanceof SendMessageToWX.Resp) // 分享
		{
			switch(resp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:{
					Toast.makeText(AstApp.getInstance().getApplicationContext(),"分享成功",Toast.LENGTH_SHORT).show();
					reportShare();
					break;
				}
			}
		}
		// Finishes after every response so the activity never stays on screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XLog.d(tag, "WXEntryActivity--onDestroy--configuration "+getChangingConfigurations());
		// wxApi is set only in onCreate, hence the null check before unregistering.
		if(wxApi!=null){
			wxApi.unregisterApp();
		}
	}

    private void reportShare()
    {
        // Network type 1 selects 1308, and any other type selects 1307; the remaining report
        // arguments are fixed.
        boolean isMobile = NetworkUtil.getNetType() == 1 ;
        int con = isMobile?1308:1307;
        ReportManager.getInstance().report(2011, 2000, "-1", con, (byte)0, null);

    }

}
