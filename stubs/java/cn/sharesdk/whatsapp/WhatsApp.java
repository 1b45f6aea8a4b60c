/* Stand-in for ShareSDK (not served): the WhatsApp platform. */
package cn.sharesdk.whatsapp;

public class WhatsApp {
    public static final String NAME = "WhatsApp";
}
