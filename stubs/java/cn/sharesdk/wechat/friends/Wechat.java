/* Stand-in for ShareSDK (not served): the Wechat platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
