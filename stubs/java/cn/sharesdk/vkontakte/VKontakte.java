/* Stand-in for ShareSDK (not served): the VKontakte platform. */
package cn.sharesdk.vkontakte;

public class VKontakte {
    public static final String NAME = "VKontakte";
}
