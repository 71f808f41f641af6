/*
 * Bridges a raw JSON response to a typed result. It keeps the target class, and on each call
 * delegates to the parser given to setParser or, when none was set, to a new DefaultParser.
 */
package cn.pelvovio.worker.biz.framework;

import android.text.TextUtils;

/**
 * 作用：将获取的json结果解析为实体类的桥梁类
 */


public class HttpResult<T> {

    private static final String TAG = "HttpResult";
    private Parser<T> parser;
    private Class<T> tClass;

    public HttpResult(Class<T> tClass) {
        this.tClass = tClass;
    }

    public void setParser(Parser<T> parser) {
        this.parser = parser;
    }

    public T handleResult(String json) {
        T resultModel = null;

        // Both guards return null before any parser runs, so a custom parser never receives a null
        // class or empty JSON.
        if (tClass == null) {
            return null;
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (parser == null){
            resultModel = new DefaultParser<T>().parser(json,tClass);
        }else {
            resultModel = parser.parser(json, tClass);
        }

        return resultModel;
    }
}
