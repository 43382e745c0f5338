/*
 * Carries the outcome of SDK initialization as a success flag, a code string and an error message,
 * with chained setters that each return this. A new instance starts as failed, with code "0_-1"
 * and a null message, until a setter changes them.
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 初始化SDK的返回
 * </pre>
 */
public class InitResult {
    /**
     * 是否成功
     */
    private boolean seccuss;

    /**
     * 异常码
     */
    private String code = "0_-1";

    /**
     * 描述信息
     */
    private String errorMsg;

    public boolean isSeccuss() {
        return seccuss;
    }

    public InitResult setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public InitResult setSeccuss(boolean isSeccuss) {
        this.seccuss = isSeccuss;
        return this;
    }

    public InitResult setFail() {
        this.seccuss = false;
        return this;
    }


    public String getCode() {
        return code;
    }

    public InitResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public InitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public InitResult setErrorMsg(Exception e) {
        // A null exception stores a fixed placeholder text instead of null. Otherwise the
        // exception's toString, its class name plus message, is stored.
        this.errorMsg = null == e ? "发生异常" : e.toString();
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + seccuss +
                ", code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
