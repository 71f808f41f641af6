/*
 * Stand-in for the share SDK's Wechat platform class: only its name, which ShareSDK.share takes.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
