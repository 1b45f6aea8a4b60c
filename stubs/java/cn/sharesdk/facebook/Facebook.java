/* Stand-in for ShareSDK (not served): the Facebook platform. */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook {
    public static final String NAME = "Facebook";

    public static class ShareParams extends Platform.ShareParams {
    }
}
