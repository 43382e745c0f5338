/*
 * A reply read from product_id, product_type and order_id; each stays null when the reply omits
 * it.
 */
package com.talvavia.dysdk.business.model.response;

import com.talvavia.dysdk.annotation.FieldKey;

/**
 * The Google Play product to buy for an order, and the server's order id.
 */
public class PrepayResponse extends ApiResponse {
    @FieldKey(key = "product_id")
    private String productId;
    @FieldKey(key = "product_type")
    private String productType;
    @FieldKey(key = "order_id")
    private String orderId;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getOrderId() {
        return orderId;
    }
}
