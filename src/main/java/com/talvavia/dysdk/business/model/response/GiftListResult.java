/*
 * A reply whose list array is parsed item by item into GiftPackageInfo objects.
 */
package com.talvavia.dysdk.business.model.response;

import java.util.List;

/**
 * The game's gift packages.
 */
public class GiftListResult extends ApiResponse {
    private List<GiftPackageInfo> list;

    public List<GiftPackageInfo> getList() {
        return list;
    }
}
