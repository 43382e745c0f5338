/*
 * Keeps one product's JSON text exactly as given, without parsing it.
 */
package com.talvavia.dysdk.googlepay;

/**
 * A product as Play describes it, in its JSON form.
 */
public class SkuDetails {
    private final String json;

    public SkuDetails(String json) {
        this.json = json;
    }
}
