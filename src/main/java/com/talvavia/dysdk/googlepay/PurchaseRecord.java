/*
 * Parses one purchase's JSON text into the two values the SDK reads from it, the product id and
 * the purchase token.
 */
package com.talvavia.dysdk.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned purchase, from the JSON purchase data Play keeps for it.
 */
public class PurchaseRecord {
    private final String productId;
    private final String purchaseToken;

    /**
     * getString throws JSONException when either key is missing, and the constructor throws when
     * the text isn't a JSON object, so no record is built from partial data.
     */
    public PurchaseRecord(String purchaseData) throws JSONException {
        JSONObject purchase = new JSONObject(purchaseData);
        productId = purchase.getString("productId");
        purchaseToken = purchase.getString("purchaseToken");
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
