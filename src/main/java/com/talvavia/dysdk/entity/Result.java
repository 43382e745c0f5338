/*
 * Wraps an operation's outcome in a success flag, a code, a message and a typed payload. It is
 * built either with the no-arg constructor plus chained setters or with the nested Builder, and
 * the two paths start differently. A plain instance begins as failed, with code "0_-1" and message
 * "unknown error". A Builder's unset fields stay false or null, and the private constructor copies
 * all four as they are.
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 返回结果封装
 * </pre>
 */
public class Result<T> {

    /**
     * 是否成功
     */
    private boolean success = false;

    /**
     * 异常码
     */
    private String code = "0_-1";

    /**
     * 异常描述
     */
    private String message = "unknown error";

    /**
     * 实体类或者List等
     */
    private T data;

    public String getCode() {
        return code;
    }

    public Result() {
    }

    private Result(Builder<T> builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.success = builder.success;
        this.data = builder.data;
    }

    public Result setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Puts the code back to "0_-1", the same value a plain instance starts with.
     */
    public Result resetCode() {
        this.code = "0_-1";
        return this;
    }

    public Result setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null builder gives an empty message. Otherwise the builder's current contents are copied
     * into a String, so later appends to it do not change this message.
     */
    public Result setMessage(StringBuilder message) {
        this.message = null == message ? "" : message.toString();
        return this;
    }

    /**
     * A null exception gives the text "Exception". Otherwise the exception's toString is stored.
     */
    public Result setMessage(Exception e) {
        this.message = null == e ? "Exception" : e.toString();
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public Result setSuccess() {
        this.success = true;
        return this;
    }

    public Result setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Result setFail() {
        this.success = false;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "seccuss=" + success +
                ", code=" + code +
                ", msg='" + message + '\'' +
                ", obj=" + data +
                '}';
    }

    public T getData() {
        return data;
    }

    /**
     * Unlike the other setters, this one returns void, so it ends a chain.
     */
    public void setData(T data) {
        this.data = data;
    }

    public static class Builder<T> {

        private boolean success;
        private String code;
        private String message;
        private T data;

        public Builder setSuccess() {
            this.success = true;
            return this;
        }

        public Builder setFail() {
            this.success = false;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(Exception e) {
            this.message = null == e ? "Exception" : e.toString();
            return this;
        }

        public Builder setData(T data) {
            this.data = data;
            return this;
        }

        /**
         * Each call builds a new Result from the builder's current values, so one builder can
         * produce several results.
         */
        public Result<T> build() {
            return new Result<>(this);
        }

    }
}
