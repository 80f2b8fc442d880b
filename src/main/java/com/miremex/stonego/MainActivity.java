/*
 * Unity activity that connects YijieSdk to the Unity player. At creation it reads the sdk code,
 * app id and channel id from metadata and registers a login listener. It forwards pause, restart,
 * resume, stop and destroy to the SDK before the base class. Login, pay and exit outcomes go back
 * to Unity as UnitySendMessage calls to "Main Camera" handlers with "0" or "1". The uid set on
 * login feeds reportUser, Pay's role id and GetSid, and it stays "default_uid" until a login
 * succeeds.
 */
package com.miremex.stonego;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.sellevik.yijie.LoginHelper;
import com.sellevik.yijie.MLog;
import com.sellevik.yijie.PayParams;
import com.sellevik.yijie.SDKUtils;
import com.sellevik.yijie.YijieSdk;

public class MainActivity extends UnityPlayerActivity {
	private MainActivity mThis = null;
	private String mChannelId = "default_channel";
    private String mSdkcode = "";
    private String mAppid = "";
	private String mTip = "";
	private String mUid ="default_uid";
	
	/**
	 * mChannelId still holds its non-empty default when onCreate calls this, so the "zmchannelid"
	 * metadata is returned. The field itself comes back only when it is empty.
	 */
	private String initOwnChannelId() {
		if (!TextUtils.isEmpty(mChannelId)) {
			return SDKUtils.getMeta(mThis, "zmchannelid", false);
		}	
		return mChannelId;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mThis = this;
		
		super.onCreate(savedInstanceState);
		
		// These reads come after mThis is assigned, because getMeta and initOwnChannelId are given
		// mThis.
		mSdkcode = SDKUtils.getMeta(mThis, "sdkcode", false);
		mAppid = SDKUtils.getMeta(mThis, "zmappid", true);
		mChannelId = initOwnChannelId();
		YijieSdk.getInstance().onCreate(this);
		YijieSdk.getInstance().setLoginListener(this, new SFOnlineLoginListener() {

            @Override
            public void onLoginSuccess(SFOnlineUser user, Object obj) {
            	// An empty channel user id leaves mUid as it was, either the default or a previous
            	// login's value.
            	String orgUid = user.getChannelUserId();
            	if (!TextUtils.isEmpty(orgUid) ){
	            	if (orgUid.length() > 40) {
	            		// 用户ID过长时改用其MD5值
	            		mUid = YijieSdk.getInstance().getLoginHelper().getMd5Low(orgUid);
	            	} else {
	            		mUid = orgUid;
	            	}
            	}            	
            	// This runs before Unity is notified, so LoginHelper holds the SDK user id and
            	// mUid by the time OnLoginHandler gets "0".
            	LoginHelper.instance().setData(mThis, String.valueOf(user.getId()),mUid);
                MLog.i("Login succ uid:" + mUid + "  channelId:" + mChannelId + " orginuid:" + orgUid);
                UnityPlayer.UnitySendMessage("Main Camera", "OnLoginHandler", "0");
                // reportUser runs on its own thread and reads mAppid, mUid, mChannelId and
                // mSdkcode when the thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
						YijieSdk.getInstance().reportUser(mThis, mAppid, mUid, mChannelId, mSdkcode);
                    }
                }).start();
            }

            @Override
            public void onLoginFailed(String msg, Object obj) {
                Log.i("msdk", "Login fail  reason:" + msg);
                UnityPlayer.UnitySendMessage("Main Camera", "OnLoginHandler", "1");

            }

            @Override
			public void onLogout(Object obj) {
				Log.i("msdk", "onLogout" + obj);
	        	// A logout is reported to Unity through OnExitHandler with "0", the same message
	        	// as a confirmed exit.
	        	UnityPlayer.UnitySendMessage("Main Camera", "OnExitHandler", "0");
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		// When the sdk code contains "tt", the process is killed here and neither the SDK's
		// onDestroy nor super.onDestroy runs.
		if (mSdkcode.contains("tt")) {
			Log.i("msdk", "-------------onDestroy kill");
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			YijieSdk.getInstance().onDestroy(this);
			super.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		YijieSdk.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		YijieSdk.getInstance().onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		YijieSdk.getInstance().onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		YijieSdk.getInstance().onStop(this);
		super.onStop();
	}

    private void onPayResult(String returnMsg, String payResult)
    {
        UnityPlayer.UnitySendMessage("Main Camera", "OnPayHandler", payResult);
	    // The message is handed to the UI-thread toast through mTip. The Unity message goes out
	    // first, on the calling thread.
	    mTip = returnMsg;
	  	mThis.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			Toast.makeText(mThis, mTip, Toast.LENGTH_LONG).show();
		}
	});
    }

	public void Exit() {
		Log.i("msdk", "-------------Exit");
		YijieSdk.getInstance().exit(mThis,
				new SFOnlineExitListener() {
					@Override
					public void onSDKExit(boolean exit) {
						Log.i("msdk", "-------------onSDKExit:"+exit);
						// Only a confirmed exit notifies Unity; when exit is false nothing is
						// sent. The "tt" sdk code also kills the process after notifying.
						if (exit) {
							UnityPlayer.UnitySendMessage("Main Camera",
									"OnExitHandler", "0");
							if (mSdkcode.contains("tt")) {
								Log.i("msdk", "-------------onSDKExit kill");
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}
					}

					@Override
					public void onNoExiterProvide() {
						// With no SDK exit dialog, Unity is told "0" and the process is not
						// killed.
						UnityPlayer.UnitySendMessage("Main Camera",
								"OnExitHandler", "0");
					}
		});
	}

	public void Login() {
		YijieSdk.getInstance().login(mThis);
	}

	public int GetOperators() {
		int nOper = -1;
		
		String imsi  = SDKUtils.getInst(this).getImsi();
		int  simType = 	SDKUtils.getSimType(imsi);
		// Sim types map as 0 to 0, 1 to 1 and 2 to 3, and any other value leaves -1. For example,
		// a sim type of 2 returns 3.
		if (simType == 0) {
			nOper = 0;
		}else if (simType ==2) {
			nOper = 3;
		}else if (simType ==1) {
			nOper = 1;
		} 
		
		Log.i("msdk", "-------------GetOperators imsi:"+imsi+" nOper"+nOper);
		
		return nOper;

	}

	public String GetChannelName() {
		return mChannelId;
	}

	public String GetSid() {
		MLog.i(" call GetSid:" + mUid);
		return mUid;
	}

	public void Pay(int equiptype, float money, String productName, String productId) {
		Log.i("msdk", "-------------Pay type:"+equiptype+"  price:"+money+"  name:"+productName+"  productId:"+productId+"  appid:"+mAppid);
		PayParams pp = new PayParams();
		pp.setAppId(mAppid);
		pp.setChannelId(mChannelId);
		pp.setSdkCode(mSdkcode);
		pp.setRoleId(mUid);
		pp.setProductId(productId);
		pp.setProductName(productName);
		// Prices go in hundredths, rounded: money 6.0 gives 600 here and below.
		pp.setPrice(String.valueOf(Math.round(money * 100f)));
		// The amount goes to pay again as an int in hundredths with a count of 1, so money 6.0
		// passes 600 and 1.
		pp.setCoinNum(1);
		YijieSdk.getInstance().pay(mThis, Math.round(money * 100f), 1,
				pp,
				new SFOnlinePayResultListener() {
					@Override
					public void onSuccess(String msg) {
						MLog.i("yijie:" + mSdkcode + "  onSuccess:" + msg);
			        	// onSuccess only means the request was sent: Unity gets "0" and the toast
			        	// says the request went out.
			        	onPayResult( "支付请求已发送", "0");
					}

					@Override
					public void onFailed(String msg) {
						MLog.i("yijie:" + mSdkcode + "  onFailed:" + msg);
			        	onPayResult( "支付失败", "1");
					}

					@Override
					public void onOderNo(String orderNO) {
						// The order number is only logged and is not passed to Unity.
						MLog.i("yijie:" + mSdkcode + "  onOderNo:" + orderNO);
					}
				}
		);
	}

    public void Init()
    {
        UnityPlayer.UnitySendMessage("Main Camera", "OnInitHandler", "0");
    }
    
    public int IsOnline()
    {
        // The result does not depend on any state: this always returns 1.
        return 1;
    }
}
