/*
 * Unity player activity that, once the base creation is done, turns on ReYun debug mode, records
 * the SDK name and version, and then initializes ReYun with the application context.
 */
package com.Reyun.Game;

import android.os.Bundle;

import com.reyun.common.CommonUtil;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYun;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState )
	{	
		super.onCreate(savedInstanceState);
		
		/**
		 * 热云 SDK 初始化
		 */
		ReYunConst.DebugMode = true;
		CommonUtil.SetSdkNameAndVer("android_u3d_game", "1.0.0");
		ReYun.initWithKeyAndChannelId(getApplicationContext(), "");

	}
}
