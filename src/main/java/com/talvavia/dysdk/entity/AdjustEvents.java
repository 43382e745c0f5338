/*
 * Holds five CustomEvent slots for Adjust SDK custom events: login, register, before payment,
 * third-party payment success and Google payment success. Each setter stores its argument
 * unchecked and returns this, so a full set can be configured in one chained expression. A slot
 * that was never set stays null.
 */
package com.talvavia.dysdk.entity;

/**
 * 封装Adjust SDK自定义事件
 **/
public final class AdjustEvents {
    /**
     * 登陆事件
     */
    private CustomEvent loginEvent;
    /**
     * 注册事件
     */
    private CustomEvent registerEvent;

    /**
     * 调用支付前的触发事件
     */
    private CustomEvent payPreviousEvent;
    /**
     * 通过第三方支付成功的触发事件
     */
    private CustomEvent payThirdPartyEvent;
    /**
     * 使用Google支付成功的触发事件
     */
    private CustomEvent payGoogleEvent;

    public CustomEvent getLoginEvent() {
        return loginEvent;
    }

    /**
     * Returning this rather than void is what allows chaining, such as new
     * AdjustEvents().setLoginEvent(a).setRegisterEvent(b).
     */
    public AdjustEvents setLoginEvent(CustomEvent loginEvent) {
        this.loginEvent = loginEvent;
        return this;
    }

    public CustomEvent getRegisterEvent() {
        return registerEvent;
    }

    public AdjustEvents setRegisterEvent(CustomEvent registerEvent) {
        this.registerEvent = registerEvent;
        return this;
    }

    public CustomEvent getPayPreviousEvent() {
        return payPreviousEvent;
    }

    public AdjustEvents setPayPreviousEvent(CustomEvent payPreviousEvent) {
        this.payPreviousEvent = payPreviousEvent;
        return this;
    }

    public CustomEvent getPayThirdPartyEvent() {
        return payThirdPartyEvent;
    }

    public AdjustEvents setPayThirdPartyEvent(CustomEvent payThirdPartyEvent) {
        this.payThirdPartyEvent = payThirdPartyEvent;
        return this;
    }

    public CustomEvent getPayGoogleEvent() {
        return payGoogleEvent;
    }

    public AdjustEvents setPayGoogleEvent(CustomEvent payGoogleEvent) {
        this.payGoogleEvent = payGoogleEvent;
        return this;
    }
}
