/*
 * A reply describing the signed-in user: id, names, avatar and session token.
 */
package com.talvavia.dysdk.business.model.response;

import com.talvavia.dysdk.annotation.FieldKey;

/**
 * The logged-in account, for an account login as for a Facebook login.
 */
public class FacebookLoginResult extends ApiResponse {
    private String uid;
    /**
     * The server's keys user_name and nick_name map onto camelCase fields; uid, avatar and token
     * match their field names.
     */
    @FieldKey(key = "user_name")
    private String userName;
    @FieldKey(key = "nick_name")
    private String nickName;
    private String avatar;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }
}
