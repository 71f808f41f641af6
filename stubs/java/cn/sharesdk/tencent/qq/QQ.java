/*
 * Stand-in for the share SDK's QQ platform class: only its name, which ShareSDK.share takes.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
