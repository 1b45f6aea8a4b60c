/* Stand-in for ShareSDK (a sign-in service, not served): the account a platform signed in with. */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String token;

    PlatformDb(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
