/*
 * Stand-in for the share SDK's QZone platform class: only its name, which ShareSDK.share takes.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
