/*
 * Gift calls made through HttpClient.create; each method name selects its path and each callback
 * type selects the parsed reply.
 */
package com.talvavia.dysdk.business.http.api;

import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.annotation.HeaderParam;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.business.model.response.GiftListResult;
import com.talvavia.dysdk.business.model.response.GiftPackageListResult;

import java.util.Map;

import okhttp3.Call;

public interface TokenApi {
    Call getGiftList(@HeaderParam Map<String, String> params, ResponseCallback<GiftListResult> callback);

    /**
     * The reply's list becomes GiftPackageInfo2 rows here, and GiftPackageInfo entries in
     * getGiftList.
     */
    Call getGiftPackageList(@HeaderParam Map<String, String> params, ResponseCallback<GiftPackageListResult> callback);

    Call claimGift(@HeaderParam Map<String, String> params, ResponseCallback<ApiResponse> callback);
}
