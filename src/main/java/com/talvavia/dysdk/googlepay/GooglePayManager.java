/*
 * Wraps the Play billing service's AIDL interface. connect binds the service and moves status
 * through CONNECTING to SECCUSS or FAIL. The product, purchase and consume calls use the bound
 * service and report a Result through run, which answers on the caller's thread, or from a worker
 * thread back to the main thread when asynchronous. launchPurchase instead starts Play's buy
 * screen, whose answer goes to the activity. Call connect before the other methods, and call
 * disconnect on the same manager when done.
 */
package com.talvavia.dysdk.googlepay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.talvavia.dysdk.entity.Result;
import com.talvavia.dysdk.resources.ApiDispatcher;
import com.talvavia.dysdk.resources.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Talks to Google Play's billing service: connects, looks up the product and the owned purchases,
 * consumes purchases and launches the buy screen. Every call uses the billing API version the SDK
 * got from its init answer.
 */
public class GooglePayManager {
    /**
     * NONE before connect and after a disconnect, CONNECTING while binding, then SECCUSS or FAIL.
     */
    public enum Status {
        SERVICE_CONNECT_STATUS_NONE,
        SERVICE_CONNECT_STATUS_CONNECTING,
        SERVICE_CONNECT_STATUS_SECCUSS,
        SERVICE_CONNECT_STATUS_FAIL
    }

    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Play reports success as 0, the same index as OK in GooglePayHelper's name table.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;

    private final Context context;
    private final GooglePayHelper payHelper;
    private final ResourceHelper resHelper;
    /**
     * Read once at construction, so this manager keeps whatever version ApiDispatcher returned at
     * that time.
     */
    private final int apiVersion;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the service connects and again after a disconnect; a call made while it is null
     * ends in a failed Result through the caught exception.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    private Status status = Status.SERVICE_CONNECT_STATUS_NONE;

    public GooglePayManager(Context context) {
        this.context = context;
        this.payHelper = new GooglePayHelper(context);
        this.resHelper = new ResourceHelper(context);
        this.apiVersion = new ApiDispatcher(context).queryGoogleInappPayVersion();
    }

    public Status getConnectionStatus() {
        return status;
    }

    public void connect(Activity activity, final Callback<Status> callback) {
        status = Status.SERVICE_CONNECT_STATUS_CONNECTING;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // Runs on the main thread once binding completes; the callback learns the outcome
                // here, not from connect.
                status = service != null ? Status.SERVICE_CONNECT_STATUS_SECCUSS : Status.SERVICE_CONNECT_STATUS_FAIL;
                callback.onResult(status);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Play may drop the service by itself; status returns to NONE with no callback, so
                // only getConnectionStatus shows it.
                service = null;
                status = Status.SERVICE_CONNECT_STATUS_NONE;
            }
        };
        // When binding cannot start, the callback is answered at once on the calling thread with
        // FAIL.
        if (!activity.bindService(GooglePayHelper.serviceIntent(), connection, Context.BIND_AUTO_CREATE)) {
            status = Status.SERVICE_CONNECT_STATUS_FAIL;
            callback.onResult(status);
        }
    }

    public void disconnect(Activity activity) {
        // Must follow connect on this manager, because connect creates connection.
        activity.unbindService(connection);
        service = null;
        status = Status.SERVICE_CONNECT_STATUS_NONE;
    }

    /**
     * Fails when Play does not sell the product.
     *
     * @param async true to ask Play on a worker thread, answering on the main thread
     */
    public void querySkuDetails(Activity activity, final String productId, final String productType, boolean async,
                                Callback<Result<ArrayList<SkuDetails>>> callback) {
        run(async, new Callable<Result<ArrayList<SkuDetails>>>() {
            @Override
            public Result<ArrayList<SkuDetails>> call() throws Exception {
                Bundle skus = new Bundle();
                // Asks about one product only; the id is wrapped in an ArrayList because
                // putStringArrayList takes that type.
                skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Collections.singletonList(productId)));
                Bundle reply = service.getSkuDetails(apiVersion, context.getPackageName(), productType, skus);
                // A nonzero code becomes a failed Result with its localized message; for example,
                // 4 gives the ITEM_UNAVAILABLE text.
                if (reply.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                    return failure(payHelper.getErrorMessage(reply.getInt("RESPONSE_CODE")));
                }
                ArrayList<SkuDetails> details = new ArrayList<>();
                for (String json : reply.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
                // An OK reply can still hold no entries; that case gets the not_product message
                // instead of a response-code message.
                if (details.isEmpty()) {
                    return failure(resHelper.getString("shunbdy_sdk_msg_buy_support_not_product"));
                }
                return success(details);
            }
        }, callback);
    }

    /**
     * The owned purchases of the product.
     *
     * @param async true to ask Play on a worker thread, answering on the main thread
     */
    public void queryPurchases(Activity activity, final String productId, final String productType, boolean async,
                               Callback<Result<PayApi>> callback) {
        run(async, new Callable<Result<PayApi>>() {
            @Override
            public Result<PayApi> call() throws Exception {
                // Play answers with owned purchases of the whole product type; the loop below
                // narrows them.
                Bundle reply = service.getPurchases(apiVersion, context.getPackageName(), productType, null);
                if (reply.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                    return failure(payHelper.getErrorMessage(reply.getInt("RESPONSE_CODE")));
                }
                ArrayList<PurchaseRecord> purchases = new ArrayList<>();
                for (String data : reply.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                    PurchaseRecord purchase = new PurchaseRecord(data);
                    // Purchases of other products of the same type are dropped, so owning A and B
                    // while asking for A keeps only A.
                    if (productId.equals(purchase.getProductId())) {
                        purchases.add(purchase);
                    }
                }
                return success(new PayApi(purchases));
            }
        }, callback);
    }

    /**
     * Answers the purchases Play consumed, on the main thread.
     */
    public void consumePurchases(final ArrayList<PurchaseRecord> purchases, Callback<Result<ArrayList<PurchaseRecord>>> callback) {
        // Passes true to run, so the consume calls never run on the caller's thread; each purchase
        // is consumed by its purchase token.
        run(true, new Callable<Result<ArrayList<PurchaseRecord>>>() {
            @Override
            public Result<ArrayList<PurchaseRecord>> call() throws Exception {
                ArrayList<PurchaseRecord> consumed = new ArrayList<>();
                for (PurchaseRecord purchase : purchases) {
                    // A purchase Play refuses to consume is left out, yet the Result is still a
                    // success: with three purchases and one refused, two come back.
                    if (service.consumePurchase(apiVersion, context.getPackageName(), purchase.getPurchaseToken()) == BILLING_RESPONSE_RESULT_OK) {
                        consumed.add(purchase);
                    }
                }
                return success(consumed);
            }
        }, callback);
    }

    /**
     * Starts Play's buy screen, whose answer comes back to the activity's onActivityResult with
     * requestCode. Calls back only when the buy screen cannot be started.
     */
    public void launchPurchase(Activity activity, String productId, String productType, String orderId, int requestCode,
                               Callback<Result<String>> callback) {
        try {
            // Runs on the calling thread. The orderId goes to Play as the developer payload, which
            // Play returns with the purchase.
            Bundle reply = service.getBuyIntent(apiVersion, activity.getPackageName(), productId, productType, orderId);
            if (reply.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                callback.onResult(GooglePayManager.<String>failure(payHelper.getErrorMessage(reply.getInt("RESPONSE_CODE"))));
                return;
            }
            // Play's reply holds the screen as a PendingIntent under BUY_INTENT; the empty Intent
            // and the zero flags add nothing to it.
            PendingIntent buyIntent = reply.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            Result<String> result = new Result<>();
            result.setMessage(e);
            callback.onResult(result);
        }
    }

    /**
     * With async false the callback runs before run returns, on the caller's thread, which the
     * binder call then blocks; each async call starts a new thread.
     */
    private <T> void run(boolean async, final Callable<Result<T>> query, final Callback<Result<T>> callback) {
        if (!async) {
            callback.onResult(call(query));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result<T> result = call(query);
                // Posts to the main looper, so callbacks can update views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Turns any exception thrown by the query into a Result carrying that exception, so every
     * callback receives a value.
     */
    private static <T> Result<T> call(Callable<Result<T>> query) {
        try {
            return query.call();
        } catch (Exception e) {
            Result<T> result = new Result<>();
            result.setMessage(e);
            return result;
        }
    }

    /**
     * Marks the Result successful and attaches the data; failure below sets only a message and
     * never sets success.
     */
    private static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.setSuccess();
        result.setData(data);
        return result;
    }

    private static <T> Result<T> failure(String message) {
        Result<T> result = new Result<>();
        result.setMessage(message);
        return result;
    }
}
