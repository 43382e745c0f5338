/*
 * Holds relative endpoint paths as string constants, each written without a leading slash.
 * ServerUrl base addresses are documented to end with a slash, so the two fit end to end. The
 * paths group by area: SDK setup, payment, user account, login and gifts.
 */
package com.talvavia.dysdk.business;

public final class ApiPaths {
    public static final String SDK_INIT = "sdk/sdkinit";

    public static final String FORCE_APP_PAY = "sdk/forceappay";

    // 获取google支付参数接口
    public static final String GOOGLE_PAY_PARAMS = "payment/google/payparams";

    // google支付成功提交服务端
    public static final String GOOGLE_PAY_SUCCESS = "payment/google/successpay";

    public static final String BLUE_PAY = "payment/bluepay";

    // 普通用户注册
    public static final String USER_REGISTER = "user/register";

    // 普通用户登录
    public static final String USER_LOGIN = "user/login";

    // token登录
    public static final String USER_LOGIN_BY_TOKEN = "user/loginByToken";

    //FACEBOOK登录
    public static final String FACEBOOK_LOGIN = "login/facebook";

    // 手机验证码申请
    public static final String GET_MOBILE_CODE = "user/getMobileCode";

    /**
     * 生成验证码图片
     */
    public static final String GET_CAPTCHA = "user/getCaptcha";

    // 找回密码
    public static final String USER_BACK_PASSWORD = "user/backpassword";

    /**
     * Bare gift prefix; GIFT_LIST and GIFT_POSITIVE extend it with one more segment.
     */
    public static final String GIFT = "gift";

    public static final String GIFT_LIST = "gift/list";

    //领取礼包
    public static final String GIFT_POSITIVE = "gift/positive";

}
