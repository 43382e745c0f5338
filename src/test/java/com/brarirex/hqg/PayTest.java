/*
 * Drives the SDK's payment flows against the host's fake server and billing service, checking what
 * the game script receives and what a PayParams listener gets. A charge arrives either as a script
 * "sdk charge" command or through pay(), which calls ShunbDySdk.pay directly and collects every
 * PayResult in results. Later script commands answer what the charge opened: "result 10001 ..."
 * replies to the Play buy screen, "page ..." feeds a URL back to the web page, and "click ..."
 * taps SDK views. Every test logs in first, and several change server settings or the static
 * HttpClient.serverUrl before the charge.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.webkit.WebView;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.ServerUrl;
import com.talvavia.dysdk.business.http.HttpClient;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.resources.ApiDispatcher;
import com.talvavia.dysdk.ui.activity.PayActivity;
import com.talvavia.dysdk.ui.activity.PayWayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import host.SdkServer;

public class PayTest extends AppTest {
    /**
     * The order id o1 and product gems match the PayParams built in pay(String), so both entry
     * points describe the same order.
     */
    private static final String CHARGE = "sdk charge {\"token\":\"t\",\"orderID\":\"o1\",\"productName\":\"gems\",\"price\":\"0.99\","
            + "\"timestamp\":\"1\",\"sign\":\"s\",\"ext\":\"x\"}";
    /**
     * Printed when the Play purchase screen opens; the code 10001 is the one the "result 10001
     * ..." commands answer.
     */
    private static final String BUY_SCREEN = "outside screen: com.android.vending.billing.PURCHASE (answer: result 10001)";
    /**
     * The listener passed in pay(String) fills this in order, one entry per finished payment, and
     * last() reads the newest.
     */
    private final List<PayResult> results = new ArrayList<>();

    private String pay() throws Exception {
        return pay("gems");
    }

    /** Pays as SDK.charge does, with the test's own listener. */
    private String pay(String product) throws Exception {
        PayParams params = new PayParams().setToken("t").setModel("1").setCpId(SdkServer.CP_ID).setGameId(SdkServer.APP_ID)
                .setCpOrder("o1").setGoodsName(product).setCurrency(PayParams.Currency.USD).setFee("0.99")
                .setTimestamp("1").setExt("x").setSign("s");
        // Records how much output exists before the call, so only this payment's output is
        // returned; with 120 characters already printed, substring(120) drops everything earlier.
        int from = printed().length();
        ShunbDySdk.getInstance().pay(host.top(), params, results::add);
        // Lets the payment's server calls and screen changes finish before the output is read.
        host.settle();
        return printed().substring(from);
    }

    private PayResult last() {
        // Throws IndexOutOfBoundsException when no payment has answered, so call it only after a
        // result is expected.
        return results.get(results.size() - 1);
    }

    private void assertResult(PayResult.Status status, String message) {
        assertEquals(status, last().getStatus());
        assertEquals(message, last().getErrorMsg());
        // Every finished payment is also expected to close the pay screen.
        assertFalse(top() instanceof PayActivity);
    }

    private String loadedPage() {
        // Robolectric's shadow reports the last URL given to the pay WebView, since no real page
        // loads in the test.
        return shadowOf((WebView) view("shunbdy_sdk_pay_webview")).getLastLoadedUrl();
    }

    @Test
    public void aFailedOrderAnswersFailureAndClosesTheScreen() throws Exception {
        loginByScript();
        // Replaces the stored login uid with 999, so the order request is answered with a failure
        // instead of an order.
        new ApiDispatcher(app).getLoginResult().setUid("999");
        String out = run(CHARGE);
        // The charge reaches the order endpoint once, yet the script gets no "lua 4" answer and no
        // pay screen stays open; pay() then shows the failure text the listener receives.
        assertEquals(1, host.server.hits("sdk/forceappay"));
        assertFalse(out.contains("lua 4"));
        assertFalse(top() instanceof PayActivity);
        pay();
        assertResult(PayResult.Status.FAIL, "用户不存在");
    }

    @Test
    public void aPaidGooglePlayPurchaseIsVerifiedAndReachesTheScript() throws Exception {
        loginByScript();
        host.billing.setPaid(true);
        assertContains(run(CHARGE), BUY_SCREEN);
        assertEquals(1, host.server.hits("payment/google/payparams"));
        assertContains(run("result 10001 ok"), "lua 4 {\"resultCode\":1}");
        assertTrue(host.server.isPaid("G1"));
        assertEquals(SdkServer.BILLING_API_VERSION, host.billing.lastApiVersion());
        assertFalse(top() instanceof PayActivity);
    }

    @Test
    public void googlePlayAnswersUnpaidCancelledAndConsumesOwnedPurchases() throws Exception {
        loginByScript();
        pay();
        // Billing is not marked paid yet, so an "ok" answer sends nothing to the script and gives
        // FAIL with the user-cancelled billing message.
        assertFalse(run("result 10001 ok").contains("lua 4"));
        assertResult(PayResult.Status.FAIL, string("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED"));
        pay();
        run("result 10001 cancel");
        assertResult(PayResult.Status.CANCEL, string("shunbdy_sdk_msg_fail_pay_cancel"));

        // From here the fake billing reports the purchase as paid, so the same answer ends in
        // SECCUSS.
        host.billing.setPaid(true);
        pay();
        run("result 10001 ok");
        assertResult(PayResult.Status.SECCUSS, string("shunbdy_sdk_msg_succ_pay"));
        // the owned purchase is consumed before the next buy screen opens
        assertContains(pay(), BUY_SCREEN);
    }

    @Test
    public void aProductPlayDoesNotSellFails() throws Exception {
        loginByScript();
        // Billing does not offer "coins", so no buy screen opens and the listener gets FAIL.
        assertFalse(pay("coins").contains(BUY_SCREEN));
        assertResult(PayResult.Status.FAIL, string("shunbdy_sdk_msg_buy_support_not_product"));
    }

    @Test
    public void aRefusedVerificationIsRetriedThenFails() throws Exception {
        loginByScript();
        pay();
        // The purchase data carries a forged signature, so every verification call is refused.
        run("result 10001 ok RESPONSE_CODE=0 INAPP_PURCHASE_DATA={\"productId\":\"gems\",\"developerPayload\":\"G1\"} "
                + "INAPP_DATA_SIGNATURE=forged");
        // Seven hits on the verification endpoint show that the refusal is retried before FAIL is
        // reported.
        assertEquals(7, host.server.hits("payment/google/successpay"));
        assertResult(PayResult.Status.FAIL, "订单校验失败");
    }

    @Test
    public void withoutPlayBillingGooglePayIsNotSupported() throws Exception {
        loginByScript();
        // With the Play billing service gone from the package manager, pay() fails before asking
        // for pay params, as the zero hits below confirm.
        shadowOf(app.getPackageManager()).removeService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"));
        pay();
        assertResult(PayResult.Status.FAIL, string("shunbdy_sdk_google_pay_support_not"));
        assertEquals(0, host.server.hits("payment/google/payparams"));
    }

    @Test
    public void webPayOnTheThServerLoadsBluepayAndEndsInSuccess() throws Exception {
        // With the server's force-app-pay answer set to "2", the charge opens a web page instead
        // of the Play screen.
        host.server.setForceAppPay("2");
        loginByScript();
        run(CHARGE);
        String page = loadedPage();
        // The message argument prints the whole URL if the prefix check fails.
        assertTrue(page, page.startsWith(ServerUrl.TH.getUrl() + "payment/bluepay?"));
        assertContains(page, "cporder=o1&");
        // The query carries the cp order and ends with lt=th.
        assertTrue(page.endsWith("&lt=th"));
        // A result page with status=200 counts as success and reaches the script as resultCode 1.
        assertContains(run("page https://th.sdk.example/result?status=200&transactionId=T1"), "lua 4 {\"resultCode\":1}");
    }

    @Test
    public void otherServersLetTheUserChooseHowToPay() throws Exception {
        host.server.setForceAppPay("2");
        loginByScript();
        // serverUrl is static, so switching to HK changes the server for every later request in
        // this test.
        HttpClient.serverUrl = ServerUrl.HK;
        run(CHARGE);
        assertTrue(top() instanceof PayWayActivity);
        // Grid item 0 opens the mycard page; item 2, used below, opens the Play buy screen.
        run("click shunbdy_sdk_payway_gridview_item_iview_icon 0");
        assertTrue(loadedPage().startsWith(ServerUrl.HK.getUrl() + "payment/mycard?"));
        assertContains(run("page qqes://order/7"), "lua 4 {\"resultCode\":1}");

        pay();
        assertContains(run("click shunbdy_sdk_payway_gridview_item_iview_icon 2"), BUY_SCREEN);
        run("result 10001 cancel");
        pay();
        // Closing the chooser without picking a way to pay answers CANCEL.
        run("click shunbdy_sdk_payway_close");
        assertResult(PayResult.Status.CANCEL, string("shunbdy_sdk_msg_fail_pay_cancel"));
    }

    @Test
    public void backWithoutHistoryCancelsAndPayBeforeLoginOnlyToasts() throws Exception {
        host.server.setForceAppPay("2");
        // Before login the pay call only shows a toast and starts no activity.
        pay();
        assertEquals("未登录", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        loginByScript();
        pay();
        // Back on a page with no history closes it and cancels the payment.
        run("back");
        assertResult(PayResult.Status.CANCEL, string("shunbdy_sdk_msg_fail_pay_cancel"));
    }
}
