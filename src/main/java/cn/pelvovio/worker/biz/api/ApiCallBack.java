package cn.pelvovio.worker.biz.api;

/**
 * 接口请求回调，均在主线程执行：onStart → onHandJson → onHandle/onSuccess 或 onFail → onFinish
 */
public interface ApiCallBack<T> {
    void onStart();

    /**
     * 服务器原始 json
     */
    void onHandJson(String json);

    /**
     * 解析结果与结果码
     */
    void onHandle(T t, int code);

    void onSuccess(T t);

    /**
     * 结果码，网络失败为 -1
     */
    void onFail(int code);

    void onFinish();

    void onUpProgress(long current, long total, float progress, long networkSpeed);
}
