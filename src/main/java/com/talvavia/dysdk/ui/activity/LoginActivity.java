/*
 * Login screen that hosts login, phone registration, account switching, password recovery and exit
 * panels in one full-width window. It moves between panels by toggling their visibility from each
 * panel's callback. Login and exit outcomes are reported back through the dispatcher. Intent
 * extras decide whether the exit panel or the login panel shows first, and whether the last saved
 * account logs in automatically. While the activity is alive, it listens for incoming SMS and
 * copies a verification code into the registration panel when that panel is visible.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daikeapp.support.Support;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.SdkConstants;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.database.AccountDatabase;
import com.talvavia.dysdk.database.model.AccountRecord;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.ui.widget.ExitLayout;
import com.talvavia.dysdk.ui.widget.FindPswLayout;
import com.talvavia.dysdk.ui.widget.LoginLayout;
import com.talvavia.dysdk.ui.widget.PhoneRegLayout;
import com.talvavia.dysdk.ui.widget.SwitchAccountLayout;
import com.talvavia.dysdk.utils.LogHelper;

/**
 * 登录界面
 * 
 */
@TableName(name = "shunbdysdk_activity_user_login")
public class LoginActivity extends BaseActivity {
	private final String tag = LoginActivity.class.getSimpleName() + "_";
	@ResInject(name = "shunbdy_sdk_user_login_root", type = ResInjectType.VIEW)
	private LoginLayout loginLayout;
	@ResInject(name = "shunbdy_sdk_user_reg_phone_root", type = ResInjectType.VIEW)
	private PhoneRegLayout phoneRegLayout;
	@ResInject(name = "shunbdy_sdk_user_switch_account_root", type = ResInjectType.VIEW)
	private SwitchAccountLayout switchAccountLayout;
	@ResInject(name = "shunbdy_sdk_user_findpsw_root", type = ResInjectType.VIEW)
	private FindPswLayout findPswLayout;
	@ResInject(name = "shunbdy_sdk_user_exit", type = ResInjectType.VIEW)
	private ExitLayout exitLayout;

	private SMSBroadcastReceiver smsReceiver;
	/**
	 * This is the platform broadcast action for incoming SMS, used both to register the receiver
	 * and to filter inside it.
	 */
	private final String smsAction = "android.provider.Telephony.SMS_RECEIVED";

	private ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside the window does not finish it, so the only ways to leave are the panel
		// buttons; the back key is blocked in onKeyDown.
		setFinishOnTouchOutside(false);

		// requestWindowFeature must run before any content is added to the window, so it comes
		// before super.onCreate.
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// With the decor padding cleared, the window spans the full screen width, while the
		// height wraps its content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// 设置登录界面回调
		loginLayout.setCallBack(new LoginLayout.LoginCallback() {

			@Override
			public void onLoginResult(LoginResult loginResult) {
				// On failure, the error is shown and the login panel stays up; the dispatcher is
				// not told.
				if (!loginResult.isSeccuss()) {
					LoginActivity.this.showToast(loginResult.getErrorMsg());
					return;
				}
				// Before the dispatcher is notified, the support library receives the uid and user
				// name, with an empty third argument.
				Support.login(loginResult.getUid(), loginResult.getUserName(), "");
				dispatcher.callbackLogin(LoginActivity.this);
			}

			@Override
			public void onRegClick(View view) {
				phoneRegLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
			}

			@Override
			public void onFindPswClick() {
				loginLayout.setVisibility(View.GONE);
				findPswLayout.setVisibility(View.VISIBLE);
			}

		});

		// 设置手机注册界面回调
		phoneRegLayout.setCallBack(new PhoneRegLayout.Listener() {

			@Override
			public void onRegistered(AccountRecord account) {
				// After a successful registration, the user returns to the login panel with the
				// new account filled in.
				phoneRegLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				loginLayout.setAccount(account);
			}

			@Override
			public void onBackClick(View view) {
				phoneRegLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
			}
		});

		// 设置切换账号界面回调
		switchAccountLayout.setCallBack(new SwitchAccountLayout.AccountActionListener() {

			@Override
			public void onCloseClick(View view) {
				// Closing the switch-account panel counts as entering the game, so the login
				// callback still fires.
				onEnterGameClick(view);
			}

			@Override
			public void onSwitchAccountClick(View view) {
				loginLayout.setVisibility(View.VISIBLE);
				switchAccountLayout.setVisibility(View.GONE);
			}

			@Override
			public void onEnterGameClick(View view) {
				dispatcher.callbackLogin(LoginActivity.this);
			}
		});

		// 找回密码的回调
		findPswLayout.setCallBack(new FindPswLayout.FindPswCallback() {

			@Override
			public void onBackClick() {
				loginLayout.setVisibility(View.VISIBLE);
				findPswLayout.setVisibility(View.GONE);
			}

			@Override
			public void onOkSuccess() {
				loginLayout.setVisibility(View.VISIBLE);
				findPswLayout.setVisibility(View.GONE);
			}
		});

		// 设置退出界面回调
		exitLayout.setCallBack(new ExitLayout.ExitCallback() {

			@Override
			public void onQuitClick(View view) {
				// 退出登录
				dispatcher.getLoginResult().setStatus(LoginResult.Status.LOGOUT)
						.setErrorMsg(lookupString("shunbdy_sdk_tips_exit_ok"));
				// The user is logged out first, and the login panel is then shown so they can sign
				// in again.
				loginLayout.setVisibility(View.VISIBLE);
				exitLayout.setVisibility(View.GONE);
				
				ExitResult exitResult = new ExitResult();
				exitResult.setStatus(ExitResult.Status.SECCUSS).setErrorMsg(lookupString("shunbdy_sdk_tips_exit_ok"));
				dispatcher.callbackExit(LoginActivity.this, exitResult);
			}

			@Override
			public void onContinueClick(View view) {
				// 进入游戏
				loginLayout.setVisibility(View.GONE);
				// Continuing leaves the exit panel showing, the same state it opened in, and
				// reports CANCEL to the exit callback.
				exitLayout.setVisibility(View.VISIBLE);
				ExitResult exitResult = new ExitResult();
				exitResult.setStatus(ExitResult.Status.CANCEL).setErrorMsg(lookupString("shunbdy_sdk_tips_exit_cancel"));
				dispatcher.callbackExit(LoginActivity.this, exitResult);
			}
		});

		// 注册短信内容监听广播
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter filter = new IntentFilter(smsAction);
		// The receiver is registered here and removed in onDestroy, so it lives exactly as long as
		// this activity.
		registerReceiver(smsReceiver, filter);

		// The exit panel is shown only when the exit flag is set and the SDK reports a logged-in
		// user; otherwise the login panel opens even if exit was requested.
		if (getIntent().getBooleanExtra(SdkConstants.ExtraKeys.EXIT_LOGIN_EXTRA, false) && ShunbDySdk.getInstance().isLogin()) {
			// 显示退出界面
			loginLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.VISIBLE);
		} else {
			// 显示登录界面
			loginLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.GONE);
			// Auto-login needs all of these: the login flag is set, a last account exists, and
			// that account is marked both auto-login and remembered.
			if (getIntent().getBooleanExtra(SdkConstants.ExtraKeys.LOGIN_EXTRA, false)) {
				AccountDatabase database = AccountDatabase.getInstance(this);
				AccountRecord account = database.getLastAccount();
				// 上次的账号满足条件时执行自动登录
				if (account != null && account.isAutoLogin() && account.isRemember()) {
					loginLayout.login();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogHelper.i(this.getClass().getSimpleName() + " onActivityResult ", "===========");

		// Results are forwarded only to the login panel; none of the other panels receive them.
		loginLayout.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check together with the reset makes a second unregister impossible, since that
		// call would throw for a receiver that is already unregistered.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		// 关闭计时器
		phoneRegLayout.stopCountdown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so this screen cannot be dismissed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This is a non-static inner class so it can reach phoneRegLayout and smsAction on the
	 * enclosing activity.
	 */
	public class SMSBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (smsAction.equals(intent.getAction())) {
				// The "pdus" extra holds raw PDU byte arrays; a long message can arrive split
				// across several of them.
				Object[] pdus = (Object[]) intent.getExtras().get("pdus");
				Log.i("SmsReceiver", "pdu number=" + pdus.length);
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < pdus.length; i++) {
					byte[] pdu = (byte[]) pdus[i];
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String sender = sms.getDisplayOriginatingAddress();
					// 短信内容
					String content = sms.getDisplayMessageBody();
					Log.i("SmsReceiver", "From : " + sender);
					Log.i("SmsReceiver", "SMS length : " + (content == null ? 0 : content.length()));
					// Bodies are joined in PDU order; a null body is appended as the text "null"
					// by StringBuilder.
					builder.append(content);
				}
				// 短信内容
				String result = builder == null ? "" : builder.toString();

				// The last occurrence of the marker is used. For example, with
				// "<marker>482913,valid 5 min", s is "482913,valid 5 min", end is 6, and the code
				// is "482913".
				if (result.lastIndexOf("验证码是") > -1) {
					int begin = result.lastIndexOf("验证码是");
					// end is measured within the text after the marker, so it can be used directly
					// as an index into s.
					int end = result.substring(begin + "验证码是".length()).indexOf(",");
					String s = result.substring(begin + "验证码是".length());
					// 验证码以逗号结尾，没有逗号时不处理
					if (end > -1) {
						String code = s.substring(0, end);
						// The code is filled in only while the registration panel is visible; at
						// any other time it is dropped.
						if (phoneRegLayout.getVisibility() == View.VISIBLE) {
							phoneRegLayout.setSmsCode(code);
						}
					}
				}
			}
		}
	}
}
