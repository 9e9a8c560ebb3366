/*
 * Bridges mobile QQ login and request results to the app's message handler. loginWithMobileQq
 * starts a login and returns a sequence number. When login events 1087, 1088 or 1089 arrive for
 * the mobile QQ engine, handleUIEvent replies with 1057, 1058 or 1059, puts that number in arg2,
 * and then clears it. Request outcomes tracked in the inherited pendingRequests map are posted as
 * 1060 or 1061; a failed request is resent first. registerListeners must be called before login
 * events can be received.
 */
package com.tencent.assistant.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.model.PendingRequest;

public class MobileQqLoginManager extends BaseRequestManager implements UIEventListener {

	private static MobileQqLoginManager sInstance;
	
	// mobileQQ后台的开放平台上的appid
	public static String qqOpenAppId = AstApp.getInstance().getString(R.string.channel_qqopen_app_id);
	public static String openIdKey = "openid";
	public static String accessTokenKey = "access_token";
	public static String seqKey = "seq";
	
	/**
	 * Sequence number of the login awaiting a result. -1 means none is pending, so login events
	 * that arrive with no login pending are dropped.
	 */
	private int pendingLoginSeq = -1;
	
	private MobileQqLoginManager(){};
	
	public static MobileQqLoginManager getInstance(){
		if(sInstance == null){
			sInstance = new MobileQqLoginManager();
		}
		return sInstance;
	}

	public void registerListeners(){
		AstApp.getInstance().getChannelObserver().addUIEventListener(1087, this);
		AstApp.getInstance().getChannelObserver().addUIEventListener(1088, this);
		AstApp.getInstance().getChannelObserver().addUIEventListener(1089, this);
	}
	
	public int loginWithMobileQq(Activity activity){
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", 5);
		LoginManager.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
		// The number comes from getUniqueId and is returned to the caller, so it can match the
		// later 1057, 1058 or 1059 reply by arg2.
		pendingLoginSeq = getUniqueId();
		return pendingLoginSeq;
	}
	
	/**
	 * 
	 * @param requestId
	 * @param errorCode - unused 
	 * @param parameter
	 */
	@Override
	protected void onRequestSuccess(int requestId, int errorCode, int parameter) {
		// Removing the entry means each request id is answered at most once. An unknown id posts
		// nothing.
		PendingRequest cachedParams = (PendingRequest) pendingRequests.remove(Integer.valueOf(requestId));
		if (cachedParams != null) { 
			Message msg = AstApp.getInstance().getMessageHandler().obtainMessage();
			msg.what = 1060;
			msg.arg1 = parameter;
			msg.arg2 = cachedParams.seq;
			msg.obj = cachedParams;
			AstApp.getInstance().getMessageHandler().sendMessage(msg);
		}
	}
	
	@Override
	protected void onRequestError(int requestId, int errorCode) {
		PendingRequest cachedParams = (PendingRequest) pendingRequests.remove(Integer.valueOf(requestId));
		
		if(cachedParams == null){
			return;
		}
		// The request is resent while its retry count is 3 or less and it still has a request
		// object. Starting from 0, that allows four resends, five sends in all, before 1061 is
		// posted.
		if(cachedParams.retryCount > 3 || cachedParams.request == null){
			Message msg = AstApp.getInstance().getMessageHandler().obtainMessage();
			msg.what = 1061;
			msg.obj = cachedParams;
			msg.arg2 = cachedParams.seq;
			AstApp.getInstance().getMessageHandler().sendMessage(msg);
			
			return;
		}
		
		int newRequestId = requestEngine.send(cachedParams.request);
		cachedParams.retryCount = cachedParams.retryCount+ 1;
		// The resend gets a new id, so the same PendingRequest is stored again under that id for
		// the next callback to find.
		pendingRequests.put(newRequestId, cachedParams);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1087:
			if(msg.arg1 == AppConst.LoginEngineType.ENGINE_MOBILE_QQ.ordinal() && pendingLoginSeq != -1){
				Message reply = AstApp.getInstance().getMessageHandler().obtainMessage();
				reply.what = 1057;
				
				Bundle replyData = new Bundle();
				replyData.putString(openIdKey, LoginManager.getInstance().getOpenId());
				replyData.putString("qqNumber", "" + LoginManager.getInstance().getQQNumber());
				reply.obj = replyData;
				reply.arg2 = pendingLoginSeq;
				
				AstApp.getInstance().getMessageHandler().sendMessage(reply);
				// Reset so that a later duplicate event for the same login sends no second reply.
				pendingLoginSeq = -1;
			}
			break;
		case 1088:
			if(msg.arg1 == AppConst.LoginEngineType.ENGINE_MOBILE_QQ.ordinal() && pendingLoginSeq != -1){
				Message reply = AstApp.getInstance().getMessageHandler().obtainMessage();
				reply.what = 1058;
				reply.arg2 = pendingLoginSeq;
				
				AstApp.getInstance().getMessageHandler().sendMessage(reply);
				pendingLoginSeq = -1;
			}
			break;
		case 1089:
			if(msg.arg1 == AppConst.LoginEngineType.ENGINE_MOBILE_QQ.ordinal() && pendingLoginSeq != -1){
				Message reply = AstApp.getInstance().getMessageHandler().obtainMessage();
				reply.what = 1059;
				reply.arg2 = pendingLoginSeq;
				
				AstApp.getInstance().getMessageHandler().sendMessage(reply);
				pendingLoginSeq = -1;
			}
			break;
		default:
			break;
		}
	}
}
