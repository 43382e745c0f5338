/*
 * Holds the two ids needed to start the SDK, with a copy method and a check that names the first
 * id missing.
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 初始化SDK的参数
 * </pre>
 */
public class InitParams {
    private String cpId;

    private String appId;

    public String getCpId() {
        return cpId;
    }

    public InitParams setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public InitParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public InitParams copy() {
        return new InitParams().setCpId(cpId).setAppId(appId);
    }

    /**
     * @return "" when both ids are given, otherwise what is missing
     */
    public String checkValidity() {
        // cpId is checked first, so when both ids are missing only the cpId message comes back;
        // text made only of spaces counts as missing.
        if (cpId == null || cpId.trim().isEmpty()) {
            return "cpId为空";
        }
        if (appId == null || appId.trim().isEmpty()) {
            return "appId为空";
        }
        return "";
    }

    @Override
    public String toString() {
        return "InitParams{cpId='" + cpId + "', appId='" + appId + "'}";
    }
}
