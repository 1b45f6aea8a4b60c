/*
 * Has only setters, so its four fields are read only by code that reads fields directly, such as a
 * field-based JSON serializer building the request body.
 */
package com.jalbebex.android.ui.main.bean;

/**
 * Request body that binds an email account to the logged-in user.
 */
public class BingdingEmailBean {

    private String email;
    private String password;
    private String verifyCode;
    private String countryCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
