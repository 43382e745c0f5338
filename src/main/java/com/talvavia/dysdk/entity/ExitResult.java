/*
 * An exit answer that defaults to CANCEL. isSeccuss is true only after setStatus(SECCUSS), and
 * both setters return this for chaining.
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 退出游戏的返回
 * </pre>
 */
public class ExitResult {
    public enum Status {
        SECCUSS, // 退出游戏
        CANCEL // 继续游戏
    }

    private Status status = Status.CANCEL;

    private String errorMsg;

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public ExitResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public ExitResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
