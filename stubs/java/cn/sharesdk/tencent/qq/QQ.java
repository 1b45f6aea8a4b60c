/* Stand-in for ShareSDK (not served): the QQ platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
