/*
 * Shows a splash layout for two seconds and then routes the user. After the 2000 ms delay, a true
 * first_open preference leads to HomeActivity when a session is logged in, or to LoginActivity
 * otherwise. A false preference opens GuideActivity, and every route finishes the splash.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.ProjectContext;

public class SplashActivity extends Activity {

	private Handler mHandler;


	private void startLoginActivity(){

		Intent intent =new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void checkLoginAndStart(){

		if(UserSession.getInstance().isLoggedIn()){

			startActivity(new Intent(this, HomeActivity.class));
			finish();

		}else{
			startLoginActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		hideSystemUi();

		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ProjectContext.preferences.getBoolean("first_open")) {
					checkLoginAndStart();
				} else {
					Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
					startActivity(intent);
					SplashActivity.this.finish();
				}
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Removing all pending callbacks stops the delayed route from opening a new screen
			// after this one is destroyed, for example when the user leaves within the two
			// seconds.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 全屏布局并使用浅色状态栏
	 */
	public void hideSystemUi() {
		// LIGHT_STATUS_BAR needs API 23, so older devices keep the default system UI.
		if (Build.VERSION.SDK_INT >= 23) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

			decorView.setSystemUiVisibility(uiOptions);
		}
	}
}
