/*
 * Shows the splash layout and, after a 3-second delay, opens MainActivity using the intent it was
 * launched with. It compares the version id stored in Preferences with the current version code to
 * choose GO_GUIDE or GO_MAIN, and the handler sends both to goMain. onDestroy drops all pending
 * messages so no navigation runs after the splash is gone.
 */
package com.nordelin.liangqiujiang.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nordelin.liangqiujiang.MainActivity;
import com.nordelin.liangqiujiang.R;
import com.nordelin.liangqiujiang.utils.Preferences;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

public class Splash extends Activity {
	private static final int GO_GUIDE = 1001;
	ImageView image;

	private static final int GO_MAIN = 1000;
	private static final int DO_ANIMATION = 1002;

	private static final long SPLASH_DELAY_MILLIS = 3000;

	/**
	 * Created on the main thread, so delayed messages are handled there and may touch views and
	 * start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case GO_MAIN:
					goMain();
					break;
				case GO_GUIDE:
					goMain();
					break;
				case DO_ANIMATION:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
		init();
	}

	private void initView() {
		image = (ImageView) findViewById(R.id.image);
		// DO_ANIMATION arrives after 1.5 s and the handler takes no action for it.
		mHandler.sendEmptyMessageDelayed(DO_ANIMATION,1500);
	}

	private void init() {
		boolean IS_FIRST_IN = false;
		Preferences p = new Preferences(getApplicationContext());
		int APPVersionId = p.getAPPVersionId();
		int versionCode = TelephoneManager.getVersionCode();
		// Example: stored id 3 and current code 4 post GO_GUIDE; equal or higher stored values
		// post GO_MAIN.
		if (APPVersionId < versionCode) {
			IS_FIRST_IN = true;
		} else {
			IS_FIRST_IN = false;
		}

		if (IS_FIRST_IN) {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 闪屏关闭（如按返回键）后不再跳转主界面
		mHandler.removeCallbacksAndMessages(null);
	}

	private void goMain() {
		// Reuses the launch intent, retargeted with setClass, so its extras and data reach
		// MainActivity.
		Intent intent = getIntent();
		intent.setClass(Splash.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
