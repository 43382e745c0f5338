/*
 * Wraps the purchases a query found; the list passed in is kept and handed back as is, not copied.
 */
package com.talvavia.dysdk.googlepay;

import java.util.ArrayList;

/**
 * The owned purchases a query found.
 */
public class PayApi {
    private final ArrayList<PurchaseRecord> purchases;

    public PayApi(ArrayList<PurchaseRecord> purchases) {
        this.purchases = purchases;
    }

    public ArrayList<PurchaseRecord> getPurchases() {
        return purchases;
    }
}
