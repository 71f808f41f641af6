/*
 * Stores app-level values in the private SharedPreferences file "app_prefs", separate from user
 * data. Typed getters and setters each read or write one key. saveObject and readObject store a
 * Serializable object by Java-serializing it and keeping the bytes as an uppercase hex string.
 * bytesToHexString and StringToBytes are the two halves of that encoding and must stay inverse to
 * each other. Every preferences access goes through BaseApp.getContext(), so the application
 * context must exist first.
 */
package cn.pelvovio.worker.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pelvovio.worker.base.BaseApp;
import cn.pelvovio.worker.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 作用：保存App版本信息
 */

public class AppInfoPrefs {

    private static final String TAG = "AppPrefs";
    private static final String FILE_NAME = "app_prefs";

    /**
     * app启动项检查
     */
    public static final String IS_FIRST = "IS_FIRST";
    /**
     * 版本保存
     */
    public static final String VERSION = "VERSION";

    public static void cleanAllPrefs(){
        // Resets the first-launch flag to false. Passing null to putString removes VERSION, so
        // getPrefsValue(VERSION) then returns "".
        setPrefsBooleanValue(IS_FIRST,false);

        setPrefsValue(VERSION,null);
    }

    /**
     * 获取保存String值
     */
    public static String getPrefsValue(String key) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // A missing key gives "" rather than null, so callers cannot tell an unset key from a
        // saved empty string.
        String value = prefs.getString(key, "");
        return value;
    }

    /**
     * 保存String值
     */
    public static void setPrefsValue(String key, String value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 获取保存long值
     */
    public static Long getPrefsLongValue(String key, long defValue) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Long value = prefs.getLong(key, defValue);
        return value;
    }

    /**
     * 保存long值
     */
    public static void setPrefsLongValue(String key, long value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * 获取保存boolean值
     */
    public static boolean getPrefsBooleanValue(String key, boolean defValue) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean(key, defValue);
        return value;
    }

    /**
     * 保存boolean值
     */
    public static void setPrefsBooleanValue(String key, boolean value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }



    //-----------缓存object到本地-----------
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(bytes.length);

            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 255 maps the signed byte into 0..255; for example, byte -1 becomes
                // 255 and prints as "ff".
                String hex = Integer.toHexString(255 & bytes[i]);
                // Single-digit values are padded so every byte takes exactly two characters; for
                // example, 10 gives "a" and is written as "0A". StringToBytes relies on this fixed
                // width.
                if (hex.length() < 2) {
                    sb.append(0);
                }

                sb.append(hex.toUpperCase());
            }

            return sb.toString();
        }
    }
    //存储
    public static void saveObject(String key, Object value) {
        try {
            SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//构建byte数组输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Throws NotSerializableException, an IOException, when value or anything it
            // references is not Serializable; the catch below then logs the failure and nothing is
            // written. A null value is written as a serialized null, which readObject turns back
            // into null.
            oos.writeObject(value);
            String valueString = bytesToHexString(baos.toByteArray());//转化16进制方式存储
            editor.putString(key, valueString);
            // commit writes to disk synchronously before returning, unlike the apply used by the
            // typed setters.
            editor.commit();
            LogUtil.e(TAG,"缓存"+key+"成功");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG,"缓存"+key+"失败");
        }
    }

    //读取
    public static Object readObject(String key) {
        try {
            SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            // An absent key or an empty string ends in null. So does an IOException or
            // ClassNotFoundException, which is caught below.
            if (prefs.contains(key)) {
                String name = prefs.getString(key, "");
                if(TextUtils.isEmpty(name)){
                    return null;
                }
                byte[] bytes = StringToBytes(name);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] StringToBytes(String binaryStr) {
        int intValue = 0;
        // Uppercasing lets lowercase hex be read, and trimming drops surrounding whitespace before
        // the even-length check.
        binaryStr = binaryStr.toUpperCase().trim();
        // Each byte needs two characters, so an odd length yields null.
        if (binaryStr.length() % 2 != 0)
            return null;
        byte[] ret = new byte[binaryStr.length() / 2];
        for (int i = 0; i < binaryStr.length(); i++) {
            int first = binaryStr.charAt(i);
            if (first >= '0' && first <= '9')
                intValue = (first - '0') * 16;
            else if (first >= 'A' && first <= 'F')
                intValue = (first - 'A' + 10) * 16;
            else
                return null;
            first = binaryStr.charAt(++i);
            if (first >= '0' && first <= '9')
                intValue += first - '0';
            else if (first >= 'A' && first <= 'F')
                intValue += first - 'A' + 10;
            else
                return null;
            // The ++i above reads the low digit, so i is odd here and i / 2 is the pair index. For
            // example, "0AFF" stores (byte) 10 at index 0, then 15*16+15 = 255 as (byte) -1 at
            // index 1.
            ret[i / 2] = (byte) intValue;
        }
        return ret;
    }
}
