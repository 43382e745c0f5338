/*
 * Enumerates the hooks that ApiBinding attaches to private ShunbDySdk methods; each constant
 * carries its string name through the one-argument constructor.
 */
package com.talvavia.dysdk;

public enum ApiMethod {
	GET_GOOGLE_INAPP_PAY_VERSION("getGoogleInappPayVersion"),
	GET_lOGIN_RESULT("getLoginInfo"),
	SDK_CALLBACK_PAY("onPayCallBack"), SDK_CALLBACK_LOGIN("onLoginCallBack"), SDK_CALLBACK_EXIT("onExitCallBack");
	public String getDescribe() {
		return describe;
	}

	private String describe;

	private ApiMethod() {

	}

	private ApiMethod(String describe) {
		this.describe = describe;

	}

}
