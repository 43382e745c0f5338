/*
 * Callback interfaces the host game implements for init, login, exit and pay results; ShunbDySdk
 * keeps the login, exit and pay listeners only until their first result.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayResult;

public interface ShunbDySdkListener {

	interface InitListener {
		void onInitCallBack(InitResult result);
	}

	interface LoginListener {
		void onLoginCallBack(LoginResult loginResult);
	}

	interface ExitListener {
		void onExitCallBack(ExitResult result);
	}

	interface PayListener {
		void onPayCallBack(PayResult result);
	}
}
