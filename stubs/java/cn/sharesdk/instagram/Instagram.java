/* Stand-in for ShareSDK (not served): the Instagram platform. */
package cn.sharesdk.instagram;

public class Instagram {
    public static final String NAME = "Instagram";
}
