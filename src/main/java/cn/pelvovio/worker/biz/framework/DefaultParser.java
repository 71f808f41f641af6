/*
 * Converts a JSON string into an instance of the requested class with Gson. It returns null for
 * empty input, for a null class, or when parsing throws.
 */
package cn.pelvovio.worker.biz.framework;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 默认请求结果解析器
 */

public class DefaultParser<T> implements Parser<T> {

    private static final String TAG = "DefaultParser";

    @Override
    public T parser(String json, Class<T> tClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }


        T resultModel = null;

        if (tClass == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // Any exception from Gson is swallowed here, so the method returns the null set above.
            resultModel = gson.fromJson(json, tClass);
        } catch (Exception e) {
            // 解析失败时返回null
        }

        return resultModel;
    }
}
