/* Stand-in for ShareSDK (not served): the Line platform. */
package cn.sharesdk.line;

public class Line {
    public static final String NAME = "Line";
}
