/*
 * Wraps SFOnlineHelper's login, payment, exit and lifecycle calls behind one shared instance.
 * setLoginListener installs a relay that forwards each login event to the caller's listener. On
 * success the relay also records the user in LoginHelper and checks the session against the server
 * on a background thread, setting the helper's login flag from the reply. pay stores the Activity,
 * parameters and listener in fields. An OrderTask then fetches an order number off the main thread
 * and starts SFOnlineHelper.pay back on it. Because these fields are shared, a second pay or login
 * call before the first finishes replaces them.
 */
package com.sellevik.yijie;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YijieSdk {

	/**
	 * Shared instance created lazily by getInstance.
	 */
	private static YijieSdk mInstance = null;
	/************************ SDK 登陆信息 ***************/
	private LoginHelper helper = null;
	/******************************************************/
	private Activity mCtx = null;
	/**
	 * Caller's listener, read by the relay from setLoginListener on every login event.
	 */
	private SFOnlineLoginListener mLoginListener = null;
	private SFOnlinePayResultListener mPayListener = null;
	/**
	 * State of the payment in progress, written by pay and read by OrderTask on both its
	 * background and main-thread steps.
	 */
	private PayParams mPayParam;
	/**
	 * Passed with every payment to SFOnlineHelper.pay.
	 */
	private final String SYNC_URL = "https://sdk-server.example:6006/sdkserver/yijieret";
	
	
	/**
	 * Picks up the shared LoginHelper once; getInstance is the usual way to obtain this object.
	 */
	protected YijieSdk() 
	{
	    helper = LoginHelper.instance();
	}
	
	/**
	 * doInBackground gets an order number from CreateOrder, uses "default_order" when the answer
	 * is empty, and stores it in mPayParam. publishProgress then hands control to the main thread,
	 * where onProgressUpdate starts the payment. If order creation throws, publishProgress is
	 * skipped and no payment starts.
	 */
	public class OrderTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... order) {	
			String data = "";
			try {
				CreateOrder create = new CreateOrder();
				data = create.getOrderNo(mCtx, mPayParam);
				if (TextUtils.isEmpty(data)) {
					data = "default_order";
				}
				mPayParam.setInOrderNo(data);
			} catch (Exception e) {
				e.printStackTrace();
				MLog.i("orderTask  exception getOrder:" + data);
				return data;
			}

			publishProgress(0);
			return data;
		}

		@Override
		protected void onProgressUpdate(Integer... t) {
			MLog.i("orderTask publicProgress dopay");
			// The price is kept as text in PayParams and parsed here, so "600" is passed as 600.
			dopay(mCtx,Integer.parseInt(mPayParam.getPrice()),mPayParam.getProductName(),mPayParam.getCoinNum(),mPayParam.getInOrderNo(),mPayListener);
		}
	}
	
	/**
	 * Builds the session query from the recorded user. Product code and channel id go in as they
	 * are; user id and token are URL-encoded as UTF-8. Returns null when no user is recorded, and
	 * LoginCheck then skips the request.
	 */
	private String createLoginURL() throws UnsupportedEncodingException{
		if(helper!=null&&helper.getOnlineUser()!=null)
		{
			SFOnlineUser user=helper.getOnlineUser();
			String APP = user.getProductCode();
			String SDK=user.getChannelId();
			String UIN = URLEncoder.encode(user.getChannelUserId(),"utf-8");
			String sess = URLEncoder.encode(user.getToken(),"utf-8");
			return "?app=" + APP + "&sdk=" + SDK + "&uin=" + UIN
					+ "&sess=" + sess;
		}else{
			Toast.makeText(mCtx, "未登录", Toast.LENGTH_SHORT) .show();
			return null;
		}
	}
	
	private void dopay(Activity ctx,int  money,String name,int coin,String orderNo,SFOnlinePayResultListener pay_listener)
	{

		Log.i("msdk", "SFOnlineHelper  pay price:" + money + " name:" + name + " orderNo:" + orderNo);
		SFOnlineHelper.pay(ctx, money, name, coin, orderNo, SYNC_URL,pay_listener);
	}

	public static YijieSdk getInstance() {
		if (mInstance == null) {
			mInstance = new YijieSdk();
		}
		return mInstance;
	}
	
	/**
	 * Runs the check on a new thread so the blocking HTTP GET stays off the caller's thread. Only
	 * a reply of SUCCESS, ignoring case, marks the helper as logged in. Any other reply, including
	 * null, marks it logged out. An exception leaves the flag unchanged.
	 */
	public void LoginCheck(final SFOnlineUser user){
	        if(helper==null){
	        	Toast.makeText(mCtx, "Error, helper为null", Toast.LENGTH_SHORT).show();
	        	return;
	        }
	        
	        Log.e("ganga", "LoginCheck user:" + user.toString());
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                    String params = createLoginURL();
	                    if(params!=null){
		                    String url= "https://sdk-server.example:6006/sdkserver/yijiecheck"+params;
		                    String result =  LoginHelper.executeHttpGet(url);
		                    Log.e("ganga", "LoginCheck result:" + result);
		                    if(result!=null&&result.equalsIgnoreCase("SUCCESS")){
		                    	if(helper!=null){
		                    	helper.setLogin(true);	
		                    }
		                    	}else{
		                    		if(helper!=null){
			                    	helper.setLogin(false);	
			                    }
		                    }
	                    }
	                    } catch (Exception e) {
	                    	Log.e("ganga", "LoginCheck ERROR:" + e.toString());
	                    }

	            }
	        }).start();

	}

	public void exit(Activity ctx, SFOnlineExitListener exitListener) {
		SFOnlineHelper.exit(ctx, exitListener);
	}
	
	public LoginHelper getLoginHelper(){
	    return helper;
	}

	/**
	 * The stored Activity is later used for toasts and for payments.
	 */
	public void login(Activity mctx) {
		mCtx = mctx;
		SFOnlineHelper.login(mctx, "Login");
	}

	/**
	 * This and the following lifecycle methods forward straight to the SFOnlineHelper method of
	 * the same name.
	 */
	public void onCreate(Activity ctx) {
		SFOnlineHelper.onCreate(ctx);
	}

	public void onDestroy(Activity ctx) {
		SFOnlineHelper.onDestroy(ctx);
	}

	public void onPause(Activity ctx) {
		SFOnlineHelper.onPause(ctx);
	}

	public void onRestart(Activity ctx) {
		SFOnlineHelper.onRestart(ctx);
	}

	public void onResume(Activity ctx) {
		SFOnlineHelper.onResume(ctx);
	}

	public void onStop(Activity ctx) {
		SFOnlineHelper.onStop(ctx);
	}

	/**
	 * Returns at once; order lookup and payment continue in OrderTask, using the fields set here.
	 */
	public void pay(Activity ctx, int price,int coin, PayParams param,SFOnlinePayResultListener pay_listener) {
		
		mCtx = ctx;
		mPayParam = param;
		mPayListener = pay_listener;
		new OrderTask().execute("");
	}

	public void reportUser(Activity ctx, String appId, String uid,
			String channelId, String sdkcode) {
		Register reg = new Register();
		reg.regi(ctx, appId, uid, channelId, sdkcode);
	}
	
	/**
	 * Stores the caller's listener and registers a relay with SFOnlineHelper; on success the
	 * caller is told before the user is recorded and checked.
	 */
	public void setLoginListener(Activity ctx, final SFOnlineLoginListener loginlistener) {
		mLoginListener = loginlistener;
		SFOnlineHelper.setLoginListener(ctx, new SFOnlineLoginListener() {

			@Override
			public void onLoginFailed(String reason, Object customParams) {
				Log.i("msdk", "...................onLoginFailed");
				mLoginListener.onLoginFailed(reason, customParams);
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				Log.i("msdk", "...................onLoginSuccess");
				mLoginListener.onLoginSuccess(user, customParams);
				// The user must be recorded before LoginCheck runs, because createLoginURL reads
				// it from the helper on the worker thread.
				helper.setOnlineUser(user);
				LoginCheck(user);
			}

			@Override
			public void onLogout(Object customParams) {
				Log.i("msdk", "...................onLogout");
				mLoginListener.onLogout(customParams);
			}
		});
	}
	
	
}
