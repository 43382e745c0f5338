/*
 * Registration, order, captcha, login and password calls made through HttpClient.create. The
 * method name picks the path and the callback's type argument picks the reply class.
 */
package com.talvavia.dysdk.business.http.api;

import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.annotation.HeaderParam;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.CaptchaResult;
import com.talvavia.dysdk.business.model.response.CaptchaResult2;
import com.talvavia.dysdk.business.model.response.FacebookLoginResult;

import java.util.Map;

import okhttp3.Call;

public interface PaymentApi {
    /**
     * Posts to the same path as AccountApi.registerByPhone, but parses the reply as CaptchaResult2
     * so the generated user name and password can be read.
     */
    Call quickRegister(@HeaderParam Map<String, String> params, ResponseCallback<CaptchaResult2> callback);

    Call createOrder(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);

    Call requestCaptcha(@HeaderParam Map<String, String> params, ResponseCallback<CaptchaResult> callback);

    Call confirmPayment(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);

    /**
     * login and facebookLogin share one reply class, so both give uid, names, avatar and token.
     */
    Call login(@HeaderParam Map<String, String> params, ResponseCallback<FacebookLoginResult> callback);

    Call facebookLogin(@HeaderParam Map<String, String> params, ResponseCallback<FacebookLoginResult> callback);

    Call resetPassword(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);
}
