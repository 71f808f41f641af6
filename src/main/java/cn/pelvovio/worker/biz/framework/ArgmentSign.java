package cn.pelvovio.worker.biz.framework;

/**
 * 签名接口
 */

public interface ArgmentSign {
    /**
     * 产生签名和时间戳
     */
    void generateArgSign();

    /**
     * 加密&编码
     */
    void encrypt(String paramKey, String paramValue);

}
