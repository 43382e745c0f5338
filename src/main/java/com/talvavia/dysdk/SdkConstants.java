/*
 * Holds shared constants: asset paths, extra keys, request codes and the order-id prefixes. The
 * derived values concatenate their parts, so SDK_VERSION_PATH comes out as
 * "shunbdy_sdk/sdk_v1.0.1".
 */
package com.talvavia.dysdk;

public final class SdkConstants {
	/**
	 * 项目的rootPath
	 */
	public static final String ROOT_PATH="shunbdy_sdk/";
	/**
	 * Resolves to "shunbdy_sdk/images/".
	 */
	public static final String IMAGES_PATH = ROOT_PATH+"images/";

	/**
	 *项目的版本号
	 */
	public static final String SDK_VERSION = "1.0.1";
	/**
	 *项目当前的版本路径
	 */
	public static final String SDK_VERSION_PATH = ROOT_PATH+"sdk_v" + SDK_VERSION;

	public static final String PAY_PARAMS_KEY = "payParams";

	/**
	 * Intent extra keys read by LoginActivity: LOGIN_EXTRA carries the traveller flag and
	 * EXIT_LOGIN_EXTRA is set to true for the exit flow.
	 */
	public static class ExtraKeys {
		public static final String LOGIN_EXTRA = "login";
		public static final String EXIT_LOGIN_EXTRA = "exitLogin";
	}
	public static final int PAY_REQUEST_CODE = 10001;

	public static final int LOGIN_REQUEST_CODE = 100001;

	public static final String FILE_PROVIDER_SUFFIX = "filex";

	public static final String UNPAID_PREFIX = "0_";

	public static final String PAID_PREFIX = "1_";

	/**
	 * Evaluates to "0_-1".
	 */
	public static final String DEFAULT_ORDER_ID = UNPAID_PREFIX + "-1";

	public static final String PAY_TYPE_KEY = "payType";
	/**
	 * Holds the same string as PAY_TYPE_KEY.
	 */
	public static final String PAY_TYPE_EXTRA = "payType";
}
