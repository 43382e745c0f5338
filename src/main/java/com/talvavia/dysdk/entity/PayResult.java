/*
 * A payment answer handed back to the game. It holds a status that starts as FAIL, an error code,
 * a message and the order's extra text. Every setter returns this, so a result can be built in one
 * chain such as new PayResult().setSeccuss().setExtra(ext).
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 支付的返回
 * </pre>
 */
public class PayResult {
    public enum Status {
        SECCUSS, FAIL, CANCEL
    }

    /**
     * A new result is a failure until a status is set.
     */
    private Status status = Status.FAIL;

    /**
     * 异常码
     */
    private String code = "0_-1";

    /**
     * 描述信息
     */
    private String errorMsg;

    /**
     * The CP's ext of the order, handed back unchanged.
     */
    private String extra;

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    /**
     * getStatus tells CANCEL apart from FAIL, which isSeccuss cannot.
     */
    public Status getStatus() {
        return status;
    }

    public PayResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    /**
     * Shortcuts for setStatus with SECCUSS, FAIL and CANCEL.
     */
    public PayResult setSeccuss() {
        return setStatus(Status.SECCUSS);
    }

    public PayResult setFail() {
        return setStatus(Status.FAIL);
    }

    public PayResult setCancel() {
        return setStatus(Status.CANCEL);
    }

    public PayResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PayResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public PayResult setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
