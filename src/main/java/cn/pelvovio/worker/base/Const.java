package cn.pelvovio.worker.base;

import cn.pelvovio.worker.biz.framework.EnvMode;

/**
 * 全局常量与设置
 */
public class Const {
    /**
     * 服务器地址设置：默认指向本机，可用系统属性 worker.server 改写
     */
    private static final String SERVER = System.getProperty("worker.server", "http://localhost:8686/");
    public static EnvMode ENV = new EnvMode(1, "本机", SERVER + "api/", SERVER, SERVER + "h5/");

    /**
     * 页面刷新标记
     */
    public static class REFRESH_STATE {
        /**
         * 提现后回到我的页面时刷新余额
         */
        public static boolean PULL_AMT = false;
    }
}
