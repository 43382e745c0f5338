/*
 * Holds a login outcome: a Status, a code string, an error message, and the user's uid, names,
 * avatar and token. The constructor starts it at Status.NONE with code "0_-1". The chained
 * setters, each returning this, then fill it in, and isSeccuss is true only for Status.SECCUSS.
 * copyFrom and copy move all eight fields between instances, so a new field must be added to both
 * of them and to toString.
 */
package com.talvavia.dysdk.entity;

/**
 * <pre>
 *     Describe: 登陆的返回信息
 * </pre>
 */
public class LoginResult {
    /**
     * 登陆状态枚举
     */
    public enum Status {
        /**
         * Codes run from 0 to 4 in declaration order. NONE reads EXIT_GAME's code, which is
         * already set because enum constants are built in declaration order, so NONE and EXIT_GAME
         * both report 4 from code().
         */
        SECCUSS(0),
        FAIL(1),
        CANCEL(2),
        LOGOUT(3),// 退出登陆
        EXIT_GAME(4),// 退出游戏
        /**
         * 默认状态
         */
        NONE(EXIT_GAME.code());

        private int code;

        Status() {
        }

        Status(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        @Override
        public String toString() {
            // Prints only the numeric code, so inside LoginResult.toString a NONE status and an
            // EXIT_GAME status both render as Status{code=4}.
            return "Status{" +
                    "code=" + code +
                    '}';
        }

    }

    /**
     * 登陆状态
     */
    private Status status;

    /**
     * 异常码
     */
    private String code;

    /**
     * 描述信息
     */
    private String errorMsg;

    /**
     * uid
     */
    private String uid;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 游戏昵称
     */
    private String nickName;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 登陆Token
     */
    private String token;

    public LoginResult() {
        status = Status.NONE;
        code = "0_-1";
    }

    public boolean isSeccuss() {
        return status == Status.SECCUSS;
    }

    public LoginResult setSeccuss() {
        this.status = Status.SECCUSS;
        return this;
    }

    public LoginResult setCancel() {
        this.status = Status.CANCEL;
        return this;
    }

    /**
     * Accepts any Status, null included. With a null status, isSeccuss returns false and getStatus
     * returns null.
     */
    public LoginResult setStatus(Status status) {
        this.status = status;
        return this;
    }

    public LoginResult setFail() {
        this.status = Status.FAIL;
        return this;
    }

    public String getCode() {
        return code;
    }

    public LoginResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public LoginResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * A null exception stores a fixed placeholder message. Otherwise the exception's toString is
     * kept.
     */
    public LoginResult setErrorMsg(Exception e) {
        this.errorMsg = null == e ? "发生异常" : e.toString();
        return this;
    }

    public String getUid() {
        return uid;
    }

    public LoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public LoginResult setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public LoginResult setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public LoginResult setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginResult setToken(String token) {
        this.token = token;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                ", code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Overwrites every field of this object with the source's values, nulls included, and returns
     * this. A null source leaves this object unchanged. Fields are copied by reference, which is
     * enough because they are Strings and an enum.
     */
    public LoginResult copyFrom(LoginResult from) {
        if (null != from) {
            setStatus(from.getStatus())
                    .setCode(from.getCode())
                    .setErrorMsg(from.getErrorMsg())
                    .setUid(from.getUid())
                    .setUserName(from.getUserName())
                    .setNickName(from.getNickName())
                    .setAvatar(from.getAvatar())
                    .setToken(from.getToken());
        }
        return this;
    }

    /**
     * Builds a fresh instance and replaces all of its constructor defaults with this object's
     * values. The copy therefore matches even when status or code are null here.
     */
    public LoginResult copy() {
        LoginResult to = new LoginResult();
        to.setStatus(getStatus())
                .setCode(getCode())
                .setErrorMsg(getErrorMsg())
                .setUid(getUid())
                .setUserName(getUserName())
                .setNickName(getNickName())
                .setAvatar(getAvatar())
                .setToken(getToken());
        return to;
    }

}
