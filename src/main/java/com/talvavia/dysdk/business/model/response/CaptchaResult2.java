/*
 * A reply with the user name and password, read from JSON keys of those same names.
 */
package com.talvavia.dysdk.business.model.response;

/**
 * The answer to a one-key registration: the account the server generated.
 */
public class CaptchaResult2 extends ApiResponse {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
