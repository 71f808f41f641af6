/*
 * Caches the signed-in user's data in the private SharedPreferences file "u_cache". UserInfo and
 * CityInfo objects are Java-serialized and stored as uppercase hex strings under USER_INFO and
 * CITY_INFO, while the mobile number, the token and other scalars use typed getters and setters.
 * Login state comes only from whether a UserInfo can be read back, so isLogin depends on
 * saveObject and readObject agreeing on the hex encoding. clearAllPrefs resets the four named
 * keys, whereas clearUserInfo wipes every key in the file.
 */
package cn.pelvovio.worker.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pelvovio.worker.base.BaseApp;
import cn.pelvovio.worker.entity.CityInfo;
import cn.pelvovio.worker.entity.UserInfo;
import cn.pelvovio.worker.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 作用：账号信息存贮类
 */

public class UserInfoPrefs {
    private static final String TAG = "UserPrefs";
    /**
     * Kept apart from "app_prefs", so clearUserInfo leaves app-level values untouched.
     */
    private static final String FILE_NAME = "u_cache";

    /**
     * 登录用户信息
     */
    public static final String USER_INFO = "user_info";
    /**
     * 城市信息
     */
    public static final String CITY_INFO= "city_info";
    /**
     * 用户登陆手机号
     */
    public static final String MOBILE = "mobile";

    /**
     * 登录令牌
     */
    public static final String TOKEN = "token";



    /**
     * 清空所有保存的值
     */
    public static void clearAllPrefs(){
        //清除个人信息
        saveObject(USER_INFO,null);
        //清除城市信息
        saveObject(CITY_INFO,null);
        //清除手机号
        setPrefsValue(MOBILE,"");
        //清除令牌信息
        setPrefsValue(TOKEN,"");

    }

    /**
     * app是否登录
     */
    public static boolean isLogin(){
        // Login is judged only by a readable cached UserInfo; TOKEN and MOBILE are not consulted.
        // After clearAllPrefs this returns false, because the saved null reads back as null.
        UserInfo userInfo = getCacheUserInfo();
        if(userInfo != null){
            LogUtil.e("===========userId",userInfo.getUserId());
        }
        return userInfo != null;
    }

    /**
     * 获取缓存的用户信息
     */
    public static UserInfo getCacheUserInfo(){
        Object obj = readObject(USER_INFO);
        if(obj == null){
            return null;
        }
        // Only a UserInfo may be stored under USER_INFO; any other stored type makes this cast
        // throw ClassCastException.
        UserInfo userInfo = (UserInfo) obj;
        return userInfo;
    }

    /**
     * 获取城市缓存信息
     */
    public static CityInfo getCacheCityInfo(){
        Object obj = readObject(CITY_INFO);
        if(obj == null){
            return null;
        }
        // The same rule holds for CITY_INFO: only a CityInfo may be saved there.
        CityInfo cityInfo = (CityInfo) obj;
        return cityInfo;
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
                // For example, byte 11 gives "b", which is padded to "0B", and byte -128 gives
                // 128, written as "80".
                String hex = Integer.toHexString(255 & bytes[i]);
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
            // Serializing a null still writes stream data, so saveObject(key, null) leaves a
            // non-empty hex string that reads back as null.
            oos.writeObject(value);
            String valueString = bytesToHexString(baos.toByteArray());//转化16进制方式存储
            editor.putString(key, valueString);
            // The write is synchronous, so the saved object is on disk when this returns.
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
            // An absent key falls through to the final null without touching the streams.
            if (prefs.contains(key)) {
                String name = prefs.getString(key, "");
                // An empty string, such as one written with setPrefsValue, is treated as no
                // object.
                if(TextUtils.isEmpty(name)){
                    return null;
                }
                byte[] bytes = StringToBytes(name);
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // An IOException or ClassNotFoundException, for example when the stored class can
                // no longer be loaded, is caught below and becomes null.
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
        binaryStr = binaryStr.toUpperCase().trim();
        if (binaryStr.length() % 2 != 0)
            return null;
        byte[] ret = new byte[binaryStr.length() / 2];
        // Each pass reads one high digit here and one low digit through the ++i below, so the loop
        // advances two characters per pass.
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
            // i is odd here, so i / 2 indexes the pair; for example, "1F" gives 1*16 + 15 = 31 at
            // index 0.
            ret[i / 2] = (byte) intValue;
        }
        return ret;
    }

    /**
     * 清除保存用户信息
     */
    public static void clearUserInfo() {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in this file, including USER_INFO, CITY_INFO, MOBILE, TOKEN and
        // any values set through the typed setters.
        editor.clear();
        // The in-memory copy is emptied at once, and the disk write finishes in the background.
        editor.apply();
    }
    /**
     * 获取保存String值
     */
    public static String getPrefsValue(String key) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // An unset key reads as "", the same value clearAllPrefs writes for MOBILE and TOKEN.
        String value = prefs.getString(key, "");
        return value;
    }

    /**
     * 保存String值
     */
    public static void setPrefsValue(String key, String value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 获取保存long值
     */
    public static Long getPrefsLongValue(String key, long defValue) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns a boxed Long that is never null, because a default is always supplied.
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
     * 获取保存Int值
     */
    public static Integer getPrefsIntValue(String key) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // An unset key reads as 0, which cannot be told apart from a saved 0.
        Integer value = prefs.getInt(key, 0);
        return value;
    }

    /**
     * 保存Int值
     */
    public static void setPrefsIntValue(String key, int value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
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
        // Every scalar setter uses apply, so reads in this process see the value at once while the
        // disk write completes later.
        prefs.edit().putBoolean(key, value).apply();
    }

}
