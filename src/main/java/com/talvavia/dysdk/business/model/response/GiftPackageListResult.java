/*
 * A reply whose list array is parsed into GiftPackageInfo2 rows, read with getGifts.
 */
package com.talvavia.dysdk.business.model.response;

import java.util.List;

/**
 * The gifts of one gift package.
 */
public class GiftPackageListResult extends ApiResponse {
    private List<GiftPackageInfo2> list;

    public List<GiftPackageInfo2> getGifts() {
        return list;
    }
}
