/*
 * Splash activity: it shows a layout and after one second starts the game's MainActivity in a new
 * task. It finishes itself three seconds after that, and its key handler skips the base class.
 */
package com.miremex.stonego;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class M4399WelcomeActivity extends Activity {

	private Activity mThis = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mThis = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		// finishSelf runs before startActivity but only posts a delayed finish. MainActivity
		// therefore starts at about 1000 ms and this activity finishes at about 4000 ms after
		// onCreate.
		new Handler().postDelayed(new Runnable() {       
			public void run() {	                    
				M4399WelcomeActivity.this.finishSelf();			
				Intent intent = new Intent(M4399WelcomeActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
				M4399WelcomeActivity.this.startActivity(intent);
            }    
         }, 1000);
	}
	
	private void finishSelf() {
		
		new Handler().postDelayed(new Runnable() {       
			public void run() {	
				if (mThis != null) mThis.finish();
			}
		}, 3000);	

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's default key handling, so keys
		// such as back are not acted on here.
		return false;
	}
}
