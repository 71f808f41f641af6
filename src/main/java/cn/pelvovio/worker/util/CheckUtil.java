/*
 * Holds a static string check, used for one by BitmapUtil to skip blank image URLs.
 */
package cn.pelvovio.worker.util;

/**
 * 输入检查
 */
public class CheckUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
