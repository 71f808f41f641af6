package cn.pelvovio.worker.biz.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.biz.framework.HttpResult;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RespAboutUs;
import cn.pelvovio.worker.entity.RespGroup;
import cn.pelvovio.worker.entity.RespInOut;
import cn.pelvovio.worker.entity.RespReward;
import cn.pelvovio.worker.entity.RespRewardList;
import cn.pelvovio.worker.entity.RespSmsCode;
import cn.pelvovio.worker.entity.RespUser;
import cn.pelvovio.worker.entity.RespVersion;
import cn.pelvovio.worker.entity.RespWork;
import cn.pelvovio.worker.entity.RespWorkInfo;
import cn.pelvovio.worker.entity.RespWorkType;
import cn.pelvovio.worker.entity.UserInfo;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.LogUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 接口实现：表单 POST 到 Const.ENV 的 apiUrl，应答 {"code":0,"msg":"",...} 经 HttpResult 解析
 */
public class ApiImpl {
    private static final String TAG = "ApiImpl";
    public static final int PAGE_SIZE = 5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void workTypeList(Context context, boolean isShowLoading, ApiCallBack<RespWorkType> callBack) {
        post(context, isShowLoading, "work/typeList", RespWorkType.class, callBack);
    }

    public static void workList(Context context, boolean isShowLoading, int pageNum, int typeId, String keys, ApiCallBack<RespWork> callBack) {
        post(context, isShowLoading, "work/list", RespWork.class, callBack, "pageNum", pageNum, "pageSize", PAGE_SIZE, "sortId", typeId, "keys", keys);
    }

    public static void workInfo(Context context, boolean isShowLoading, String infoId, ApiCallBack<RespWorkInfo> callBack) {
        post(context, isShowLoading, "work/info", RespWorkInfo.class, callBack, "infoId", infoId);
    }

    public static void workEnroll(Context context, boolean isShowLoading, String infoId, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "work/enroll", RespUser.class, callBack, "infoId", infoId);
    }

    public static void workEnrollCancel(Context context, boolean isShowLoading, String enrollId, ApiCallBack<RespWorkInfo> callBack) {
        post(context, isShowLoading, "work/enrollCancel", RespWorkInfo.class, callBack, "enrollId", enrollId);
    }

    public static void workGroupInfo(Context context, boolean isShowLoading, String infoId, ApiCallBack<RespGroup> callBack) {
        post(context, isShowLoading, "work/groupInfo", RespGroup.class, callBack, "infoId", infoId);
    }

    public static void login(Context context, boolean isShowLoading, String mobile, String pwd, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/login", RespUser.class, callBack, "mobile", mobile, "pwd", pwd);
    }

    public static void smsSender(Context context, boolean isShowLoading, String mobile, ApiCallBack<RespSmsCode> callBack) {
        post(context, isShowLoading, "sms/regist", RespSmsCode.class, callBack, "mobile", mobile);
    }

    public static void smsSenderByPwd(Context context, boolean isShowLoading, String mobile, ApiCallBack<RespSmsCode> callBack) {
        post(context, isShowLoading, "sms/pwd", RespSmsCode.class, callBack, "mobile", mobile);
    }

    public static void regist(Context context, boolean isShowLoading, String mobile, String pwd, String school, String name, String smsCode, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/regist", RespUser.class, callBack, "mobile", mobile, "pwd", pwd, "school", school, "name", name, "smsCode", smsCode);
    }

    public static void pwdRecover(Context context, boolean isShowLoading, String mobile, String pwd, String smsCode, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/pwdRecover", RespUser.class, callBack, "mobile", mobile, "pwd", pwd, "smsCode", smsCode);
    }

    public static void pwdReset(Context context, boolean isShowLoading, String oldPwd, String newPwd, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/pwdReset", RespUser.class, callBack, "oldPwd", oldPwd, "newPwd", newPwd);
    }

    public static void getUserInfo(Context context, boolean isShowLoading, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/info", RespUser.class, callBack);
    }

    public static void withdraw(Context context, boolean isShowLoading, int typeId, double amt, String bankName, String account, String payee, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "user/withdraw", RespUser.class, callBack, "typeId", typeId, "amt", amt, "bankName", bankName, "account", account, "payee", payee);
    }

    public static void inOutList(Context context, boolean isShowLoading, int typeId, int pageNum, ApiCallBack<RespInOut> callBack) {
        post(context, isShowLoading, "user/inOut", RespInOut.class, callBack, "typeId", typeId, "pageNum", pageNum, "pageSize", PAGE_SIZE);
    }

    public static void aboutUs(Context context, boolean isShowLoading, ApiCallBack<RespAboutUs> callBack) {
        post(context, isShowLoading, "app/aboutUs", RespAboutUs.class, callBack);
    }

    public static void lastVersion(Context context, ApiCallBack<RespVersion> callBack) {
        post(context, false, "app/lastVersion", RespVersion.class, callBack);
    }

    public static void rewardInfo(Context context, boolean isShowLoading, ApiCallBack<RespReward> callBack) {
        post(context, isShowLoading, "reward/info", RespReward.class, callBack);
    }

    /**
     * @param isQu true 趣友（推荐/注册的好友），false 拼友（拼团好友）
     */
    public static void rewardFriendList(Context context, boolean isShowLoading, boolean isQu, ApiCallBack<RespRewardList> callBack) {
        post(context, isShowLoading, "reward/friends", RespRewardList.class, callBack, "type", isQu ? "qu" : "pin");
    }

    public static void friendsAdd(Context context, boolean isShowLoading, String name, String mobile, ApiCallBack<RespUser> callBack) {
        post(context, isShowLoading, "reward/friendsAdd", RespUser.class, callBack, "name", name, "mobile", mobile);
    }

    /**
     * 后台线程发送请求，主线程回调；已登录时附带 userId 与 token
     */
    private static <T> void post(final Context context, final boolean isShowLoading, String path, final Class<T> tClass,
                                 final ApiCallBack<T> callBack, Object... params) {
        final StringBuilder body = new StringBuilder();
        try {
            for (int i = 0; i < params.length; i += 2) {
                appendParam(body, (String) params[i], params[i + 1]);
            }
            UserInfo userInfo = UserInfoPrefs.getCacheUserInfo();
            if (userInfo != null) {
                appendParam(body, "userId", userInfo.getUserId());
                appendParam(body, "token", userInfo.getToken());
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString());
        }
        final String url = Const.ENV.getApiUrl() + path;
        if (isShowLoading) {
            DialogUtil.showDialogLoading(context);
        }
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    json = request(url, body.toString());
                } catch (IOException e) {
                    LogUtil.e(TAG, url + " " + e);
                }
                final String result = json;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handle(context, isShowLoading, result, tClass, callBack);
                    }
                });
            }
        }).start();
    }

    private static void appendParam(StringBuilder body, String key, Object value) throws IOException {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(key).append('=').append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
    }

    private static <T> void handle(Context context, boolean isShowLoading, String json, Class<T> tClass, ApiCallBack<T> callBack) {
        if (isShowLoading) {
            DialogUtil.dismissDialog();
        }
        if (json == null) {
            ToastUtil.showToast(context, R.string.str_net_error, 2);
            callBack.onFail(-1);
            callBack.onFinish();
            return;
        }
        callBack.onHandJson(json);
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        int code = obj.get("code").getAsInt();
        if (code == 0) {
            T t = new HttpResult<T>(tClass).handleResult(json);
            callBack.onHandle(t, code);
            callBack.onSuccess(t);
        } else {
            ToastUtil.showToast(context, obj.get("msg").getAsString(), 2);
            callBack.onFail(code);
        }
        callBack.onFinish();
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
