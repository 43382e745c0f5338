/*
 * Runs one in-app payment from start to finish and reports a single PayResult back through the
 * dispatcher. onCreate configures the WebView and calls requestOrder, whose server reply picks the
 * route: Google billing (startGooglePay, then purchaseProduct, then onActivityResult, then
 * verifyPurchase), a web payment page, or a PayWayActivity chooser whose answer comes back through
 * onActivityResult. Web pages signal completion only through the URLs they navigate to, which the
 * WebViewClient inspects. payParams supplies the order fields, the fee for Adjust revenue events
 * and the ext value echoed in every result. Every outcome (success, failure, cancel, back press)
 * ends in returnResult.
 */
package com.talvavia.dysdk.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.talvavia.dysdk.SdkConstants;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.business.ServerUrl;
import com.talvavia.dysdk.business.http.HttpClient;
import com.talvavia.dysdk.business.ResponseCallback;
import com.talvavia.dysdk.business.model.response.PrepayResponse;
import com.talvavia.dysdk.business.model.response.ApiResponse;
import com.talvavia.dysdk.entity.CustomEvent;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.PayWay;
import com.talvavia.dysdk.entity.Result;
import com.talvavia.dysdk.googlepay.GooglePayManager;
import com.talvavia.dysdk.googlepay.GooglePayHelper;
import com.talvavia.dysdk.googlepay.PayApi;
import com.talvavia.dysdk.googlepay.PurchaseRecord;
import com.talvavia.dysdk.googlepay.SkuDetails;
import com.talvavia.dysdk.utils.LogHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dialog-style payment screen; the two annotated views are first touched after super.onCreate, so
 * they are expected to be bound by then.
 */
@TableName(name = "shunbdysdk_activity_pay")
public class PayActivity extends BaseActivity {

    /**
     * Used as a prefix for every log label, e.g. "PayActivityonPageStarted".
     */
    private final String tag = PayActivity.class.getSimpleName();
    /**
     * Hosts the third-party payment page; it is made visible only on web routes and on load
     * errors, and hidden on the Google and chooser routes.
     */
    @ResInject(name = "shunbdy_sdk_pay_webview", type = ResInjectType.VIEW)
    private WebView webView;
    /**
     * Hidden in onCreate and not shown again by any code in this class.
     */
    @ResInject(name = "shunbdy_sdk_pay_tview_msg", type = ResInjectType.VIEW)
    private TextView messageView;

    /**
     * Read from the launch intent in onCreate; it must be non-null before requestOrder runs,
     * because every result path calls payParams.getExt() and buildPayUrl calls payParams.toMap().
     */
    private PayParams payParams;
    /**
     * Billing service connection opened in startGooglePay and closed in onDestroy only if it is
     * connected or still connecting.
     */
    private GooglePayManager payManager;
    /**
     * Looked up once in onCreate and reused as the failure text for JSON parse errors and connect
     * exceptions.
     */
    private String jsonErrorMsg;
    private GooglePayHelper payHelper;
    /**
     * The initial 5 is never used for verification, because onActivityResult sets it to 0 before
     * the first verifyPurchase call.
     */
    private int retryCount = 5;

    /**
     * Detects the end of a web payment from the URLs the page navigates to; it is the only way a
     * web route ever produces a result.
     */
    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogHelper.i(tag + "shouldOverrideUrlLoading", url);
            // Any sms: link is handed to the system messaging app via ACTION_SENDTO, and the page
            // stays where it is.
            if (url.startsWith("sms")){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            }else if(url.contains("status=200") && url.contains("transactionId=")){
                trackThirdPartyPayEvent();
                PayResult payResult = new PayResult();
                payResult.setSeccuss().setErrorMsg("支付成功");
                returnResult(payResult);
            }else if (url.startsWith("qqes://order/")){
                trackThirdPartyPayEvent();
                PayResult payResult = new PayResult();
                payResult.setSeccuss().setErrorMsg("支付成功");
                returnResult(payResult);
            }else {
                return super.shouldOverrideUrlLoading(webView,url);
            }
            // Reached only by the three handled branches, telling the WebView not to load those
            // URLs.
            return true;
        }

        // Only logs; super's default routes the request back to the String overload above, where
        // the completion checks live.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            LogHelper.i(tag + "shouldOverrideUrlLoading1", "");
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            LogHelper.i(tag + "onPageStarted", url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Ends the loading indicator that onProgressChanged keeps relabelling.
            super.onPageFinished(webView, s);
            dismissLoading();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String url) {
            super.onReceivedError(webView, errorCode, description, url);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("错误代码:" + errorCode + "\n")
                    .append("描述:" + description + "\n")
                    .append("地址:" + url);
            // Keeps the WebView visible even when the load fails, so the error page is seen and
            // onClickRefreshWeb can retry.
            PayActivity.this.webView.setVisibility(View.VISIBLE);
            LogHelper.i(tag + "onReceivedError0", stringBuilder.toString());
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogHelper.i(tag + "onReceivedError1", webResourceError.toString());
            PayActivity.this.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            LogHelper.i(tag + "onReceivedHttpError", webResourceResponse.toString());
            PayActivity.this.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            LogHelper.i(tag + "onReceivedSslError", sslError.toString());
            PayActivity.this.webView.setVisibility(View.VISIBLE);
        }

        @TargetApi(21)
        @Override
        public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
            // The default implementation cancels the certificate request; this only logs it.
            super.onReceivedClientCertRequest(webView, clientCertRequest);
            LogHelper.i(tag + "onReceivedClientCertRequest", "");
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
            LogHelper.i(tag + "onReceivedHttpAuthRequest", host);
        }


    };

    /**
     * Turns page progress into the loading text; for example, newProgress 40 gives the loading2
     * string followed by "(40/100)...".
     */
    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            updateLoading(lookupString("shunbdy_sdk_msg_loading2") + "(" + newProgress + "/100)...");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwards page console output to the log; super's return value keeps the default
            // console handling.
            LogHelper.i(tag + "onConsoleMessage", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch cannot dismiss the screen, so it closes only through a result path.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        payHelper = new GooglePayHelper(this);
        messageView.setVisibility(View.GONE);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Debugging is switched off first and then switched on again only for debuggable builds,
        // so release builds never expose the WebView to remote inspection.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = getApplicationInfo().flags;
            // The mask leaves only the debuggable bit; any non-zero value means the app was built
            // debuggable.
            flags &= ApplicationInfo.FLAG_DEBUGGABLE;//按位与操作 根据返回值判断
            if (flags != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings settings = webView.getSettings();
        // Payment pages need JavaScript, and they may open windows on their own.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(false);
        // Passing false clears only the in-memory cache and keeps the disk cache.
        webView.clearCache(false);
        payParams = getIntent().getParcelableExtra(SdkConstants.PAY_PARAMS_KEY);
        payManager = new GooglePayManager(this);
        jsonErrorMsg = lookupString("shunbdy_sdk_msg_json_exception");
        // Starts the flow at once; any route a later step chooses follows from this call.
        requestOrder();
    }

    /**
     * Asks the server to create an order for the logged-in uid. A non-success reply returns a
     * failure with the server message. Data that does not parse as JSON returns a failure with
     * jsonErrorMsg. Otherwise the parsed object goes to handleOrderResponse.
     */
    private void requestOrder(){
        Map<String,String> params = new HashMap<>();
        // Assumes a login result exists; the uid is the only parameter sent.
        params.put("uid", dispatcher.getLoginResult().getUid());
        showLoadingByKey("shunbdy_sdk_msg_processing");
        business.createOrder(params, new ResponseCallback<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
            	System.out.println("=========" + response.toString());
                dismissLoading();
                // The loading indicator is dismissed before either branch, so handleOrderResponse
                // starts with no indicator showing.
                if (!response.isSuccess()){
                    PayResult payResult = new PayResult();
                    payResult.setFail().setErrorMsg(response.getMessage())
                            .setExtra(payParams.getExt());
                    returnResult(payResult);
                }else {
                    try {
                        JSONObject dataObject = new JSONObject(response.getData());
                        handleOrderResponse(dataObject);
                    }catch (Exception e){
                        e.printStackTrace();
                        PayResult payResult = new PayResult();
                        payResult.setFail().setErrorMsg(jsonErrorMsg)
                                .setExtra(payParams.getExt());
                        returnResult(payResult);
                    }
                }
            }
        });
    }

    /**
     * The forceapppay field picks the route: "1" starts Google billing and "2" starts a web or
     * chooser route. Any other value, or a null object, does nothing, and the activity stays open
     * with no result.
     */
    private void handleOrderResponse(JSONObject object){
        if (object != null){
            // On the TH server, "2" goes straight to the bluepay page, relative to the server base
            // URL, without a chooser.
            if (HttpClient.serverUrl == ServerUrl.TH){
                if ("1".equals(object.optString("forceapppay"))){
                    startGooglePay();
                }else if ("2".equals(object.optString("forceapppay"))){
                    webView.setVisibility(View.VISIBLE);
                    String url = buildPayUrl("payment/bluepay");
                    trackPreviousPayEvent();
                    webView.loadUrl(url);
                }
            }else if (HttpClient.serverUrl == ServerUrl.HK){
                if ("1".equals(object.optString("forceapppay"))){
                    startGooglePay();
                }else if ("2".equals(object.optString("forceapppay"))){
                    webView.setVisibility(View.GONE);
                    Intent intent = new Intent(this, PayWayActivity.class);
                    intent.putExtra(SdkConstants.PAY_TYPE_EXTRA, 2);
                    startActivityForResult(intent, 100001);
                }
            }else {
                if ("1".equals(object.optString("forceapppay"))){
                    startGooglePay();
                }else if ("2".equals(object.optString("forceapppay"))){
                    webView.setVisibility(View.GONE);
                    Intent intent = new Intent(this, PayWayActivity.class);
                    intent.putExtra(SdkConstants.PAY_TYPE_EXTRA, 2);
                    startActivityForResult(intent, 100001);
                }
            }
        }
    }

    private String buildPayUrl(String url){
        String myUrl = HttpClient.serverUrl.getUrl();
        if (url != null && !url.trim().isEmpty()){
            if (!(url.startsWith("http://") || url.startsWith("https://"))){
                myUrl = myUrl + url;
            }else {
                myUrl = url;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(myUrl + "?");
        Map<String, String> params = payParams.toMap();
        for(Map.Entry<String, String> item : params.entrySet()){
            String key = item.getKey();
            String value = "";
            // Null values become empty strings and other values are trimmed before encoding; keys
            // are appended unencoded.
            if (item.getValue() == null){
                value = "";
            }else {
                value = item.getValue().toString().trim();
            }
            try{
                value = URLEncoder.encode(value, "UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            stringBuilder.append(key + "=" + value + "&");
        }
        // Always appended last, which also closes the trailing "&" left by the loop. With no
        // params the URL ends in "?lt=th".
        stringBuilder.append("lt=th");
        String finalUrl = stringBuilder.toString();
        LogHelper.i(tag, finalUrl);
        return finalUrl;
    }

    /**
     * Public, with a View argument, as a layout onClick handler needs. It shows the WebView again
     * and reloads the current page after an error.
     */
    public void onClickRefreshWeb(View view){
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /**
     * Reports the start of a payment to Adjust. It is skipped when no event is configured. Revenue
     * is the parsed fee in EUR.
     */
    private void trackPreviousPayEvent(){
        CustomEvent customEvent = ShunbDySdk.getInstance().getEvents().getPayPreviousEvent();
        if (customEvent != null){
            AdjustEvent adjustEvent = new AdjustEvent(customEvent.getId());
            adjustEvent.setRevenue(parseFee(payParams.getFee()), "EUR");
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Called when a web page's URL signals success; it uses the same fee and currency as the other
     * tracking methods.
     */
    private void trackThirdPartyPayEvent(){
        CustomEvent customEvent = ShunbDySdk.getInstance().getEvents().getPayThirdPartyEvent();
        if (customEvent != null){
            AdjustEvent adjustEvent = new AdjustEvent(customEvent.getId());
            adjustEvent.setRevenue(parseFee(payParams.getFee()), "EUR");
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Called from onActivityResult when billing returns response code 0, before the server has
     * verified the purchase.
     */
    private void trackGooglePayEvent(){
        CustomEvent customEvent = ShunbDySdk.getInstance().getEvents().getPayGoogleEvent();
        if (customEvent != null){
            AdjustEvent adjustEvent = new AdjustEvent(customEvent.getId());
            adjustEvent.setRevenue(parseFee(payParams.getFee()), "EUR");
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * A null or blank fee gives 0. "9.99" gives 9.99. Text such as "abc" throws, is caught, and
     * leaves the initial 0.
     */
    private double parseFee(String feeString){
        double fee = 0d;
        if (feeString == null || feeString.trim().isEmpty()){
            return 0d;
        }
        try {
            fee = Double.parseDouble(feeString);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fee;
    }

    /**
     * Runs support check, server prepay, Adjust "previous" event, billing connect, and then
     * purchaseProduct with the productId, productType and orderId from the prepay reply. Any
     * failure step returns a failure result carrying ext.
     */
    private void startGooglePay(){
        //3.启动google pay
        if (!payHelper.isSupported()){
            PayResult payResult = new PayResult();
            payResult.setFail().setErrorMsg(getString(getResId("shunbdy_sdk_google_pay_support_not")))
                    .setExtra(payParams.getExt());
            returnResult(payResult);
        }else {
            showLoadingByKey("shunbdy_sdk_msg_processing");
            business.requestPrepay(payParams.toMap(), new ResponseCallback<PrepayResponse>() {
                @Override
                public void onResponse(PrepayResponse response) {
                    System.out.println("=======" + response.toString());
                    dismissLoading();
                    if (!response.isSuccess()){
                        PayResult payResult = new PayResult();
                        payResult.setFail().setErrorMsg(response.getMessage())
                                .setExtra(payParams.getExt());
                        returnResult(payResult);
                    }else {
                        trackPreviousPayEvent();
                        // The catch covers only exceptions thrown while starting the connection,
                        // not failures reported later through the callback.
                        try {
                            showLoadingByKey("shunbdy_sdk_service_connecting");
                            payManager.connect(PayActivity.this, new GooglePayManager.Callback<GooglePayManager.Status>() {
                                @Override
                                public void onResult(GooglePayManager.Status status) {
                                    LogHelper.i(tag + "_payServiceConnected", status.name());
                                    dismissLoading();
                                    // Any status except success, including a connection still in
                                    // progress, ends the flow as failed.
                                    if (status != GooglePayManager.Status.SERVICE_CONNECT_STATUS_SECCUSS){
                                        PayResult payResult = new PayResult();
                                        payResult.setFail()
                                                .setErrorMsg(lookupString("shunbdy_sdk_msg_fail_connect_pay_service"))
                                                .setExtra(payParams.getExt());
                                        returnResult(payResult);
                                    }else {
                                        purchaseProduct(PayActivity.this, response.getProductId(),
                                                response.getProductType(), response.getOrderId());
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            PayResult payResult = new PayResult();
                            payResult.setFail().setErrorMsg(jsonErrorMsg)
                                    .setExtra(payParams.getExt());
                            returnResult(payResult);
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks the product exists, then looks for outstanding purchases of it. With none, it
     * launches the purchase. With some, it consumes them first and launches only if every one was
     * consumed. Each step runs in the previous step's callback.
     */
    private void purchaseProduct(final Activity context, final String productId, final String productType,
                                 final String orderId){
        // A null activity is a programming error and throws instead of returning a result.
        if (context == null){
            throw new NullPointerException("activity is null");
        }
        // Checked again, because purchaseProduct does its own check and does not rely on
        // startGooglePay's.
        if (!payHelper.isSupported()){
            PayResult payResult = new PayResult();
            payResult.setFail().setErrorMsg(lookupString("shunbdy_sdk_google_pay_support_not"))
                    .setExtra(payParams.getExt());
            returnResult(payResult);
        }else {
            //3.查询google产品
            payManager.querySkuDetails(context, productId, productType, true, new GooglePayManager.Callback<Result<ArrayList<SkuDetails>>>() {
                @Override
                public void onResult(Result<ArrayList<SkuDetails>> skuResult) {
                    if (!skuResult.isSuccess()){
                        PayResult payResult = new PayResult();
                        payResult.setFail().setErrorMsg(skuResult.getMessage())
                                .setExtra(payParams.getExt());
                        returnResult(payResult);
                    }else {
                        //4.查询最近购买记录
                        payManager.queryPurchases(context, productId, productType, true, new GooglePayManager.Callback<Result<PayApi>>() {
                            @Override
                            public void onResult(Result<PayApi> purchaseResult) {
                                PayResult payResult = new PayResult();
                                if (!purchaseResult.isSuccess()){
                                    payResult.setFail().setErrorMsg(purchaseResult.getMessage())
                                            .setExtra(payParams.getExt());
                                    returnResult(payResult);
                                }else {
                                    // Raw list of the outstanding purchases, passed as is to
                                    // consumePurchases.
                                    ArrayList consumeItems = purchaseResult.getData().getPurchases();
                                    // Nothing outstanding, so the purchase can be launched at
                                    // once.
                                    if (consumeItems.isEmpty()){
                                        payManager.launchPurchase(context, productId, productType, orderId, SdkConstants.PAY_REQUEST_CODE, new GooglePayManager.Callback<Result<String>>() {
                                            @Override
                                            public void onResult(Result<String> launchResult) {
                                                PayResult payResult = new PayResult();
                                                // The launch outcome becomes the result directly:
                                                // success when the launch succeeded, else failure
                                                // with its message.
                                                payResult.setStatus(launchResult.isSuccess() ? PayResult.Status.SECCUSS : PayResult.Status.FAIL)
                                                        .setErrorMsg(launchResult.getMessage())
                                                        .setExtra(payParams.getExt());
                                                returnResult(payResult);
                                            }
                                        });
                                    }else {
                                        payManager.consumePurchases(consumeItems, new GooglePayManager.Callback<Result<ArrayList<PurchaseRecord>>>() {
                                            @Override
                                            public void onResult(Result<ArrayList<PurchaseRecord>> consumeResult) {
                                                PayResult payResult = new PayResult();
                                                if (!consumeResult.isSuccess()){
                                                    payResult.setFail().setErrorMsg(consumeResult.getMessage())
                                                            .setExtra(payParams.getExt());
                                                    returnResult(payResult);
                                                }else {
                                                    ArrayList<PurchaseRecord> purchaseRecords = consumeResult.getData();
                                                    // Counts must match, e.g. two outstanding and two
                                                    // consumed allows the launch, while two outstanding
                                                    // and one consumed fails with the consume message.
                                                    if (purchaseRecords.size() == consumeItems.size()){
                                                        payManager.launchPurchase(context, productId, productType, orderId, SdkConstants.PAY_REQUEST_CODE, new GooglePayManager.Callback<Result<String>>() {
                                                            @Override
                                                            public void onResult(Result<String> launchResult) {
                                                                PayResult payResult = new PayResult();
                                                                payResult.setStatus(launchResult.isSuccess() ? PayResult.Status.SECCUSS : PayResult.Status.FAIL)
                                                                        .setErrorMsg(launchResult.getMessage())
                                                                        .setExtra(payParams.getExt());
                                                                returnResult(payResult);
                                                            }
                                                        });
                                                    }else {
                                                        payResult.setFail().setErrorMsg(lookupString("shunbdy_sdk_msg_fail_consume_product"))
                                                                .setExtra(payParams.getExt());
                                                        returnResult(payResult);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        System.out.println("onActivityResult requestCode========>> " + requestCode + " " + resultCode);
        // PAY_REQUEST_CODE: Google purchase flow, 100001: pay way selection
        if (requestCode == SdkConstants.PAY_REQUEST_CODE){
            // Any result other than RESULT_OK is reported as a user cancel.
            if (resultCode == RESULT_OK){
                // A missing RESPONSE_CODE defaults to 0 and so is treated like a successful
                // purchase.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                System.out.println("onActivityResult responseCode========>> " + responseCode);
                if (responseCode == 0){
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    System.out.println("onActivityResult purchaseData========>> " + purchaseData);
                    System.out.println("onActivityResult dataSignature========>> " + dataSignature);
                    trackGooglePayEvent();
                    // Resets the counter so verifyPurchase gets its full retry allowance.
                    retryCount = 0;
                    verifyPurchase(purchaseData, dataSignature);
                }else {
                    PayResult payResult = new PayResult();
                    payResult.setFail().setErrorMsg(payHelper.getErrorMessage(responseCode))
                            .setExtra(payParams.getExt());
                    returnResult(payResult);
                }
            }else {
                PayResult payResult = new PayResult();
                payResult.setCancel().setErrorMsg(lookupString("shunbdy_sdk_msg_fail_pay_cancel"))
                        .setExtra(payParams.getExt());
                returnResult(payResult);
            }
        }else if (requestCode == 100001){
            // Chooser types: -1 cancels, 0 and 1 both load the returned URL in the WebView, and 2
            // switches to Google billing. Any other type leaves the screen open with no result.
            PayWay payWay = data.getParcelableExtra(SdkConstants.PAY_TYPE_KEY);
            if (payWay.getType() == -1){
                PayResult payResult = new PayResult();
                payResult.setCancel().setErrorMsg(lookupString("shunbdy_sdk_msg_fail_pay_cancel"))
                        .setExtra(payParams.getExt());
                returnResult(payResult);
            }else if (payWay.getType() == 0){
                webView.setVisibility(View.VISIBLE);
                String url = buildPayUrl(payWay.getUrl());
                trackPreviousPayEvent();
                webView.loadUrl(url);
            }else if (payWay.getType() == 1){
                webView.setVisibility(View.VISIBLE);
                String url = buildPayUrl(payWay.getUrl());
                trackPreviousPayEvent();
                webView.loadUrl(url);
            }else if (payWay.getType() == 2){
                webView.setVisibility(View.GONE);
                startGooglePay();
            }
        }
    }

    /**
     * Sends the purchase data and signature to the server for confirmation. Success returns the
     * server code with the success text. A failed reply retries recursively while retryCount is at
     * most 5: from 0 that is six retries, seven requests in total, before the failure is returned.
     */
    private void verifyPurchase(final String purchaseData, final String dataSignature){
        //5.校验google返回消息
        Map<String, String> params = new HashMap<>();
        params.put("inapp_purchase_data", purchaseData);
        params.put("inapp_data_signature", dataSignature);
        // Shown again on every retry; each response dismisses it before deciding.
        showLoadingByKey("shunbdy_sdk_msg_processing");
        business.confirmPayment(params, new ResponseCallback<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissLoading();
                if (response.isSuccess()){
                    PayResult payResult = new PayResult();
                    payResult.setSeccuss().setCode(response.getCode())
                            .setErrorMsg(lookupString("shunbdy_sdk_msg_succ_pay"))
                            .setExtra(payParams.getExt());
                    returnResult(payResult);
                }else {
                    if (retryCount <= 5){
                        retryCount++;
                        verifyPurchase(purchaseData, dataSignature);
                    }else {
                        PayResult payResult = new PayResult();
                        payResult.setFail().setErrorMsg(response.getMessage())
                                .setExtra(payParams.getExt());
                        returnResult(payResult);
                        // Reset after giving up, so a later purchase in the same activity starts
                        // again from zero.
                        retryCount = 0;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        if (payManager.getConnectionStatus() == GooglePayManager.Status.SERVICE_CONNECT_STATUS_SECCUSS
                || payManager.getConnectionStatus() == GooglePayManager.Status.SERVICE_CONNECT_STATUS_CONNECTING){
            payManager.disconnect(this);
        }
    }

    /**
     * Hands the result and finish flag to the dispatcher; returnResult always passes true.
     */
    private void deliverResult(PayResult result, boolean isFinish){
        dispatcher.callbackPay(this, result, isFinish);
    }

    private void returnResult(PayResult payResult){
        deliverResult(payResult, true);
    }

    /**
     * Back steps through the web payment's history first. With no history it reports a cancel
     * instead of calling super, so back never closes the screen without a result.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            PayResult payResult = new PayResult();
            payResult.setCancel().setErrorMsg(lookupString("shunbdy_sdk_msg_fail_pay_cancel"))
                    .setExtra(payParams.getExt());
            returnResult(payResult);
        }
    }
}
