// Stand-in for the device's Google Play billing service (host side, test scope): an in-process
// binder the host registers for the billing service intent. It sells the products in its catalog,
// keeps owned purchases and signs their data with its own key. Its buy screen answers unpaid
// (user cancelled); only a test's own call to setPaid makes the next purchase paid.
package host;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BillingService extends IInAppBillingService.Stub {
    /** The action of the buy screen's intent. */
    public static final String BUY_SCREEN = "com.android.vending.billing.PURCHASE";
    private final Context context;
    private final Set<String> catalog;
    private final KeyPair keys;
    /** Owned purchases: purchase token to purchase data. */
    private final Map<String, String> owned = new LinkedHashMap<>();
    private String[] pending;
    private boolean paid;
    private int lastApiVersion;
    private int purchases;

    public BillingService(Context context, Set<String> catalog) throws GeneralSecurityException {
        this.context = context;
        this.catalog = catalog;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keys = generator.generateKeyPair();
    }

    public PublicKey publicKey() {
        return keys.getPublic();
    }

    /** The API version of the last call the app made. */
    public synchronized int lastApiVersion() {
        return lastApiVersion;
    }

    /** For a test only: whether the buy screen's next answer is a paid purchase. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // The API version is only recorded, here and in the other calls, and never checked, while
        // Play answers an unsupported version with an error code.
        lastApiVersion = apiVersion;
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalog.contains(sku)) {
                // Each entry holds only productId and type, where Play's details also carry price,
                // title and description.
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}");
            }
        }
        Bundle reply = response(0);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        lastApiVersion = apiVersion;
        if (!catalog.contains(sku)) {
            return response(4);
        }
        for (String data : owned.values()) {
            if (data.contains("\"productId\":\"" + sku + "\"")) {
                return response(7);
            }
        }
        pending = new String[]{packageName, sku, developerPayload};
        Bundle reply = response(0);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent(BUY_SCREEN).setPackage("com.android.vending"), PendingIntent.FLAG_IMMUTABLE));
        return reply;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        lastApiVersion = apiVersion;
        // The type and continuation token are ignored: every owned purchase comes back in one
        // page, with no INAPP_PURCHASE_ITEM_LIST, which Play's reply also holds.
        ArrayList<String> data = new ArrayList<>(owned.values());
        ArrayList<String> signatures = new ArrayList<>();
        for (String item : data) {
            signatures.add(sign(item));
        }
        Bundle reply = response(0);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        lastApiVersion = apiVersion;
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    /** What the buy screen hands back for the pending purchase. */
    public synchronized Intent buyScreenAnswer() throws JSONException {
        Intent answer = new Intent();
        if (pending == null || !paid) {
            pending = null;
            return answer.putExtra("RESPONSE_CODE", 1);
        }
        String token = "token." + (++purchases);
        String data = new JSONObject().put("orderId", "GPA." + purchases).put("packageName", pending[0])
                .put("productId", pending[1]).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", pending[2]).put("purchaseToken", token).toString();
        owned.put(token, data);
        pending = null;
        paid = false;
        return answer.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", sign(data));
    }

    private String sign(String data) {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle response(int code) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", code);
        return reply;
    }
}
