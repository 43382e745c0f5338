/*
 * Ties the Cocos2d-x game to the `SDK` class and the `YvLoginInit` library, and keeps the system
 * bars hidden. `onCreate` is the one exception to calling `SDK` first: it runs `BaseActivity`'s
 * setup first, which loads and starts the game, and only then registers this activity with `SDK`.
 * `getUpdateResourceClass` hands the generated `R` class to `BaseActivity` for resource lookups by
 * name.
 */
package com.brarirex.hqg;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brarirex.hqg.sdk.SDK;
import com.yunva.im.sdk.lib.YvLoginInit;

/**
 * Concrete game activity; each lifecycle call reaches SDK before the base class.
 */
public class AppActivity extends BaseActivity {
	@Override
	protected Class getUpdateResourceClass() {
		return R.class;
	}
	static {
		// Runs once when the class loads, so the native library is present before any lifecycle
		// method executes.
		System.loadLibrary("YvImSdk");
	}

    @Override
	public void exitGame() {
		// 调用SDK支持的离开游戏的回调
		SDK.exitGame();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化SDK
		SDK.setActivity(this);
		SDK.onCreate(savedInstanceState);
		YvLoginInit.initApplicationOnCreate(getApplication(), "1001100");
		hideSystemNavigationBar();
		// 增加view的系统ui改变的监听
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Android clears the hide-navigation flags when the user touches the screen, so
				// they are set again on every visibility change.
				hideSystemNavigationBar();
			}
		});
	}

	@Override
	protected void onResume() {
		SDK.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		SDK.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		SDK.onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Release happens before `super.onDestroy`, because the base class may end the process
		// with `System.exit` when the activity is finishing.
		YvLoginInit.release();
		SDK.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		SDK.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		SDK.onStart();
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SDK.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDK.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		SDK.onWindowFocusChanged( hasFocus );
		super.onWindowFocusChanged(hasFocus);
	}
	public void hideSystemNavigationBar() {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;

		// `SYSTEM_UI_FLAG_IMMERSIVE_STICKY` exists only from API 19, so older devices get the
		// low-profile (dimmed bars) flag instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}else{
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}

		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}
}
