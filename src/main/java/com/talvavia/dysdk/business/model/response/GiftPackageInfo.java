/*
 * One gift package from the list reply, mostly filled from snake_case keys through @FieldKey.
 */
package com.talvavia.dysdk.business.model.response;

import com.talvavia.dysdk.annotation.FieldKey;

/**
 * A gift package: 1 like a Facebook page, 2 share a link, 3 invite friends.
 */
public class GiftPackageInfo {
    @FieldKey(key = "gift_id")
    private String giftId;
    /**
     * A missing gift_type leaves 0, which matches none of 1, 2 or 3.
     */
    @FieldKey(key = "gift_type")
    private int giftType;
    private String remark;
    @FieldKey(key = "facebook_page_id")
    private String facebookPageId;
    @FieldKey(key = "image_url")
    private String imageUrl;
    /**
     * Read with getInt, so a numeric string such as "5" is accepted as well as a number.
     */
    @FieldKey(key = "invite_count")
    private int inviteCount;
    @FieldKey(key = "invite_target")
    private int inviteTarget;

    public String getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getRemark() {
        return remark;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public int getInviteTarget() {
        return inviteTarget;
    }
}
