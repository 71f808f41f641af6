/*
 * Contract for turning a JSON string into an instance of the given class.
 */
package cn.pelvovio.worker.biz.framework;

public interface Parser<T> {
    /**
     * 解析传入的数据
     */
    T parser(String json, Class<T> tClass);
}
