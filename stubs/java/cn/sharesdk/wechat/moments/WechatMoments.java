/*
 * Stand-in for the share SDK's WechatMoments platform class: only its name, which ShareSDK.share takes.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
