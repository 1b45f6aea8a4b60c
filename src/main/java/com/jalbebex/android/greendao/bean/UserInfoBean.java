/*
 * Exposes four values through getters only. With no setters and no constructor taking arguments,
 * an instance made with new keeps email and countryCode null, emailVerified false and loginType 0.
 */
package com.jalbebex.android.greendao.bean;

/**
 * Reply of user/selectUser: the account data the home tab checks (email and whether it is verified,
 * country code, and the way the user signed in).
 */
public class UserInfoBean {

    private String email;
    private boolean emailVerified;
    private String countryCode;
    private int loginType;

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getLoginType() {
        return loginType;
    }
}
