package com.talvavia.dysdk.business;

/**
 * 服务器地址
 * 以http://或https://开头；且以/结尾
 *
 */
public enum ServerUrl {

    TH("https://th.sdk.example/"),
    HK("https://hk.sdk.example/"),
    GL("https://gl.sdk.example/"),
    ZH("https://zh.sdk.example/");


    private String url;

    ServerUrl(String url) {
        if (url == null || (!url.trim().startsWith("https://") && !url.trim().startsWith("http://"))) {
            // 不是以https://或http://开头的，将其重置为TH地址
            this.url = "https://th.sdk.example/";
        } else {
            // Stored trimmed. Every constant ends with "/" and ApiPaths values have no leading
            // slash, so the two join directly.
            this.url = url.trim();
        }
    }

    public String getUrl() {
        return url;
    }
}
