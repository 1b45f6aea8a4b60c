/* Stand-in for ShareSDK (not served): the LinkedIn platform. */
package cn.sharesdk.linkedin;

public class LinkedIn {
    public static final String NAME = "LinkedIn";
}
