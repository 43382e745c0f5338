/*
 * Process-wide entry point for the SDK's HTTP calls. One instance is built on the first
 * getInstance call and implements TokenApi, AccountApi and PaymentApi. It forwards each call to an
 * implementation obtained from HttpClient.create. Callers pass a parameter map and a
 * ResponseCallback and get back the OkHttp Call. Several methods first add fields to the caller's
 * map, such as the app id from ShunbDySdk's init params or the login token. The map must therefore
 * accept put, and it is changed in place. Token-bearing calls need a login result to exist, since
 * they read its token before forwarding.
 */
package com.talvavia.dysdk.business;

import android.content.Context;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.annotation.HeaderParam;
import com.talvavia.dysdk.business.http.HttpClient;
import com.talvavia.dysdk.business.http.api.AccountApi;
import com.talvavia.dysdk.business.http.api.PaymentApi;
import com.talvavia.dysdk.business.http.api.TokenApi;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.CaptchaResult;
import com.talvavia.dysdk.business.model.response.CaptchaResult2;
import com.talvavia.dysdk.business.model.response.FacebookLoginResult;
import com.talvavia.dysdk.business.model.response.GiftListResult;
import com.talvavia.dysdk.business.model.response.GiftPackageListResult;
import com.talvavia.dysdk.business.model.response.LoginByTokenResult;
import com.talvavia.dysdk.business.model.response.PrepayResponse;
import com.talvavia.dysdk.resources.ApiDispatcher;

import java.util.Map;

import okhttp3.Call;

public final class SdkFacade implements TokenApi, AccountApi, PaymentApi {
    private static volatile SdkFacade FACADE;

    private ApiDispatcher dispatcher;
    private HttpClient httpClient;

    private TokenApi tokenApi;
    private AccountApi accountApi;
    private PaymentApi paymentApi;

    private SdkFacade() {
    }

    /**
     * Builds the dispatcher and HttpClient from the given context, then asks the client for one
     * implementation per api interface; the overrides below only forward to these three fields.
     */
    private SdkFacade(Context context) {
        dispatcher = new ApiDispatcher(context);
        httpClient = new HttpClient(context);
        tokenApi = httpClient.create(TokenApi.class);
        accountApi = httpClient.create(AccountApi.class);
        paymentApi = httpClient.create(PaymentApi.class);

    }

    /**
     * Built once and then reused. Later calls ignore their context argument. The unlocked first
     * check avoids taking the lock once the instance exists; FACADE is volatile, so that check
     * never sees a partly built instance.
     */
    public static SdkFacade getInstance(Context context) {
        if (FACADE != null) {
            return FACADE;
        }
        synchronized (SdkFacade.class) {
            if (FACADE == null) {
                FACADE = new SdkFacade(context);
            }
        }
        return FACADE;
    }

    @Override
    public Call init(@HeaderParam Map<String, String> params, ResponseCallback<LoginByTokenResult> callback) {
        return accountApi.init(params,callback);
    }

    @Override
    public Call getMobileCode(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        // Adds the app id under cgid, overwriting any cgid the caller set, before forwarding.
        params.put("cgid", ShunbDySdk.getInstance().getInitParams().getAppId());
        return accountApi.getMobileCode(params, callback);
    }

    /**
     * Routed through accountApi, like init, getMobileCode and registerByPhone; quickRegister
     * through resetPassword go through paymentApi, and the gift calls through tokenApi.
     */
    @Override
    public Call requestPrepay(@HeaderParam Map<String, String> params, ResponseCallback<PrepayResponse> callback) {
        return accountApi.requestPrepay(params, callback);
    }

    @Override
    public Call registerByPhone(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        return accountApi.registerByPhone(params, callback);
    }

    @Override
    public Call quickRegister(@HeaderParam Map<String, String> params, ResponseCallback<CaptchaResult2> callback) {
        return paymentApi.quickRegister(params, callback);
    }

    @Override
    public Call createOrder(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        return paymentApi.createOrder(params, callback);
    }

    @Override
    public Call requestCaptcha(@HeaderParam Map<String, String> params, ResponseCallback<CaptchaResult> callback) {
        return paymentApi.requestCaptcha(params, callback);
    }

    @Override
    public Call confirmPayment(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        return paymentApi.confirmPayment(params, callback);
    }

    @Override
    public Call login(@HeaderParam Map<String, String> params, ResponseCallback<FacebookLoginResult> callback) {
        return paymentApi.login(params, callback);
    }

    @Override
    public Call facebookLogin(@HeaderParam Map<String, String> params, ResponseCallback<FacebookLoginResult> callback) {
        // Fixes os to android and sets gameid to the app id; both replace any values the caller
        // put under these keys.
        params.put("os", "android");
        params.put("gameid", ShunbDySdk.getInstance().getInitParams().getAppId());
        return paymentApi.facebookLogin(params, callback);
    }

    @Override
    public Call resetPassword(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        return paymentApi.resetPassword(params, callback);
    }

    @Override
    public Call getGiftList(@HeaderParam Map<String, String> params, ResponseCallback<GiftListResult> callback) {
        // If getLoginResult() returns null, the getToken() call on the next line throws
        // NullPointerException before any request is made.
        params.put("game_id", ShunbDySdk.getInstance().getInitParams().getAppId());
        params.put("token", ShunbDySdk.getInstance().getLoginResult().getToken());
        return tokenApi.getGiftList(params, callback);
    }

    @Override
    public Call getGiftPackageList(@HeaderParam Map<String, String> params, ResponseCallback<GiftPackageListResult> callback) {
        // Only token is added here; any game id must come from the caller's map.
        params.put("token", ShunbDySdk.getInstance().getLoginResult().getToken());
        return tokenApi.getGiftPackageList(params, callback);
    }

    @Override
    public Call claimGift(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback) {
        params.put("token", ShunbDySdk.getInstance().getLoginResult().getToken());

        return tokenApi.claimGift(params, callback);
    }

}
