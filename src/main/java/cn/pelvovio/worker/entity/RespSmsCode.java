package cn.pelvovio.worker.entity;

import java.io.Serializable;

/**
 * 短信验证码发送结果：服务器只回结果码，验证码经短信送达
 */
public class RespSmsCode implements Serializable {
    private static final long serialVersionUID = 1L;
}
