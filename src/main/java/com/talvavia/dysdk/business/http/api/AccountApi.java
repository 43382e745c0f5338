/*
 * Account and SDK calls made through HttpClient.create. Each method name selects its server path,
 * the map is posted as form fields, and the answer is parsed into the callback's type argument.
 * The returned Call can cancel the request.
 */
package com.talvavia.dysdk.business.http.api;

import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.annotation.HeaderParam;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.LoginByTokenResult;
import com.talvavia.dysdk.business.model.response.PrepayResponse;

import java.util.Map;

import okhttp3.Call;

public interface AccountApi {
    Call init(@HeaderParam Map<String, String> params, ResponseCallback<LoginByTokenResult> callback);

    Call getMobileCode(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);

    Call requestPrepay(@HeaderParam Map<String, String> params, ResponseCallback<PrepayResponse> callback);

    Call registerByPhone(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);
}
