/* Stand-in for ShareSDK (a sharing service, not served): hands out platforms and keeps every share made. */
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    /**
     * The share log and the run accounts exist only in this stub, not in the real ShareSDK. Both
     * are static, so they last for the whole process until clearShares or signInForRun changes
     * them.
     */
    private static final List<Share> SHARES = new ArrayList<>();
    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    static void record(String platformName, Platform.ShareParams params) {
        synchronized (SHARES) {
            SHARES.add(new Share(platformName, params));
        }
    }

    /** Every share made so far, oldest first. */
    public static List<Share> getShares() {
        synchronized (SHARES) {
            return new ArrayList<>(SHARES);
        }
    }

    /** Signs a run's user in on a platform (null userId signs out). */
    public static void signInForRun(String platformName, String userId, String token) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.put(platformName, new PlatformDb(userId, token));
        }
    }

    static PlatformDb account(String platformName) {
        synchronized (ACCOUNTS) {
            PlatformDb db = ACCOUNTS.get(platformName);
            return db != null ? db : new PlatformDb(null, null);
        }
    }

    public static void clearShares() {
        synchronized (SHARES) {
            SHARES.clear();
        }
    }

    public static final class Share {
        public final String platformName;
        public final Platform.ShareParams params;

        Share(String platformName, Platform.ShareParams params) {
            this.platformName = platformName;
            this.params = params;
        }
    }
}
