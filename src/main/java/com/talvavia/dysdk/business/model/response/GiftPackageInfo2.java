/*
 * A row shown for a gift package, filled partly from the server reply and partly by the caller
 * afterwards. The title, gift type, icon address and icon bytes can all be replaced once the row
 * is parsed.
 */
package com.talvavia.dysdk.business.model.response;

import com.talvavia.dysdk.annotation.FieldKey;

/**
 * One gift of a package, or one invite row. status 0 means not reached yet.
 */
public class GiftPackageInfo2 {
    private String title;
    private String content;
    private int status;
    @FieldKey(key = "icon_url")
    private String iconUrl;
    @FieldKey(key = "request_message")
    private String requestMessage;
    private int giftType;
    /**
     * Parsing never fills this field, because HttpClient sets only String, int, boolean and List
     * fields; set it with setIconData.
     */
    private byte[] iconData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRequestMessage() {
        return requestMessage;
    }

    public GiftPackageInfo2 setGiftType(int giftType) {
        this.giftType = giftType;
        return this;
    }

    /**
     * Shows the given image as this row's icon.
     */
    public GiftPackageInfo2 withImageUrl(String imageUrl) {
        // Replaces the icon_url from the reply, so getIconUrl returns this address from then on.
        this.iconUrl = imageUrl;
        return this;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }
}
