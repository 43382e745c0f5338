/*
 * A plain record of one remembered account whose annotated fields define AccountDatabase's table.
 * String fields become text columns, booleans are stored as INTEGER 0 or 1, and lastLoginTime
 * decides which account comes first.
 */
package com.talvavia.dysdk.database.model;

import com.talvavia.dysdk.annotation.ColumnInfo;
import com.talvavia.dysdk.annotation.TableName;

/**
 * A remembered account, one row per user name.
 */
@TableName(name = "account")
public class AccountRecord {
    /**
     * The primary key, so saving a record with an existing username replaces that row.
     */
    @ColumnInfo(name = "username", columnType = "VARCHAR(255) PRIMARY KEY")
    private String username;
    @ColumnInfo(name = "uid")
    private String uid;
    @ColumnInfo(name = "password")
    private String password;
    @ColumnInfo(name = "nick_name")
    private String nickName;
    @ColumnInfo(name = "avatar")
    private String avatar;
    @ColumnInfo(name = "token")
    private String token;
    /**
     * Read back through isRemember.
     */
    @ColumnInfo(name = "remember_password", columnType = "INTEGER")
    private boolean rememberPassword;
    @ColumnInfo(name = "auto_login", columnType = "INTEGER")
    private boolean autoLogin;
    /**
     * getAll and getLastAccount sort by this value in descending order, so an account at 200 comes
     * before one at 100.
     */
    @ColumnInfo(name = "last_login_time", columnType = "INTEGER")
    private long lastLoginTime;

    public String getUsername() {
        return username;
    }

    /**
     * The setters return this, so a record can be built in one chained expression before it is
     * saved.
     */
    public AccountRecord setUsername(String username) {
        this.username = username;
        return this;
    }

    public AccountRecord setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AccountRecord setPassword(String password) {
        this.password = password;
        return this;
    }

    public AccountRecord setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public AccountRecord setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AccountRecord setToken(String token) {
        this.token = token;
        return this;
    }

    public boolean isRemember() {
        return rememberPassword;
    }

    public AccountRecord setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
        return this;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public AccountRecord setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public AccountRecord setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return this;
    }
}
