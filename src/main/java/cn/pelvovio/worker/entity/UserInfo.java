package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    /**
     * 登录令牌，随每次请求发送
     */
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("moneyTotal")
    private String moneyTotal;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }
}
