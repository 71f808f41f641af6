/*
 * Drives the login, registration, password recovery and password change screens through their real
 * views against the per-test server from AppTestBase, checking toasts, the cached user in
 * UserInfoPrefs and which activity starts next. Server replies arrive asynchronously, so outcomes
 * that depend on a request are awaited with waitFor or waitForToast, while local validation is
 * read right after the click.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.UserInfo;
import cn.pelvovio.worker.ui.activity.BaseActivity;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.PwdActivity;
import cn.pelvovio.worker.ui.activity.PwdResetActivity;
import cn.pelvovio.worker.ui.activity.RegistActivity;

/**
 * Job 4: log in, register, recover and change the password against the stand-in server.
 */
public class AccountTest extends AppTestBase {

    /**
     * Builds a fresh login screen, enters the seeded phone and the given password and submits
     * without waiting, leaving the caller to await the result.
     */
    private LoginActivity logIn(String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_pwd, pwd);
        click(login.findViewById(R.id.btn_submit));
        return login;
    }

    /**
     * Checks a failed login first, then the two links, then a successful retry on the same screen.
     */
    @Test
    public void loginCachesUserAndOpensMain() {
        LoginActivity login = logIn("654321");
        // A wrong password leaves nothing cached and keeps the login screen open.
        waitForToast("密码错误");
        assertFalse(UserInfoPrefs.isLogin());
        assertFalse(login.isFinishing());

        click(login.findViewById(R.id.tv_regist));
        nextStarted(login, RegistActivity.class);
        click(login.findViewById(R.id.tv_forget));
        nextStarted(login, PwdActivity.class);

        // The same screen is reused: the phone is still filled in, so only the password is
        // retyped.
        type(login, R.id.edit_pwd, PWD);
        click(login.findViewById(R.id.btn_submit));
        waitFor(UserInfoPrefs::isLogin);
        UserInfo user = UserInfoPrefs.getCacheUserInfo();
        // These values come from the seeded user in the server's seed file.
        assertEquals("1", user.getUserId());
        assertEquals("100.00", user.getMoneyTotal());
        assertEquals(PHONE, UserInfoPrefs.getPrefsValue(UserInfoPrefs.MOBILE));
        // No main screen was open: one is started and the login screen closes.
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registWithSmsCodeCreatesUser() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        String phone = "13900000009";
        type(regist, R.id.edit_phone, phone);
        Button sms = regist.findViewById(R.id.btn_smscode);
        click(sms);
        // The loading spinner's frames move the test clock, so the countdown is timed from its first tick.
        waitFor(() -> "59s".equals(sms.getText().toString()));
        assertFalse(sms.isClickable());
        // The button shows 59s after its first tick, so 58 more seconds bring it to 1s and the
        // last second restores its label and clickability, a 60-second countdown in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1s", sms.getText().toString());
        assertFalse(sms.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", sms.getText().toString());
        assertTrue(sms.isClickable());

        type(regist, R.id.edit_name, "小明");
        type(regist, R.id.edit_pwd, "abc123");
        type(regist, R.id.edit_school, "复旦大学");
        // The code typed is the one the server recorded for this phone.
        type(regist, R.id.edit_smscode, server.lastSmsCode(phone));
        click(regist.findViewById(R.id.btn_submit));
        waitFor(UserInfoPrefs::isLogin);
        UserInfo user = UserInfoPrefs.getCacheUserInfo();
        assertEquals("小明", user.getUserName());
        assertEquals("0.00", user.getMoneyTotal());
        nextStarted(regist, MainActivity.class);
        assertTrue(regist.isFinishing());

        // The new user exists on the server.
        UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((TextView) login.findViewById(R.id.edit_phone)).getText().toString());
        type(login, R.id.edit_pwd, "abc123");
        click(login.findViewById(R.id.btn_submit));
        waitFor(UserInfoPrefs::isLogin);
        assertEquals(user.getUserId(), UserInfoPrefs.getCacheUserInfo().getUserId());
    }

    @Test
    public void registChecksEachFieldInOrderAndSendsNothing() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        submit(regist, "请输入姓名");
        type(regist, R.id.edit_name, "小明");
        submit(regist, "请输入密码");
        type(regist, R.id.edit_pwd, "12345 ");
        // The trailing space makes six characters, yet the length check still fails, so the space
        // is not counted.
        submit(regist, "密码长度不能低于6");
        type(regist, R.id.edit_pwd, "123456");
        // School may stay empty.
        submit(regist, "请输入手机号码");
        // Eleven digits but a leading 2, which the format check rejects.
        type(regist, R.id.edit_phone, "23900000009");
        submit(regist, "请输入正确手机号码");
        type(regist, R.id.edit_phone, "13900000009");
        submit(regist, "请输入短信验证码");
        // The code button checks the phone the same way.
        type(regist, R.id.edit_phone, "");
        clickCheck(regist, R.id.btn_smscode, "请输入手机号码");
        // Nine digits fail the same format check.
        type(regist, R.id.edit_phone, "139000000");
        clickCheck(regist, R.id.btn_smscode, "请输入正确手机号码");
        // No request went out (each one shows the loading dialog).
        assertNull(ShadowDialog.getLatestDialog());

        // The server refuses a registered phone; the button stays usable.
        type(regist, R.id.edit_phone, PHONE);
        click(regist.findViewById(R.id.btn_smscode));
        waitForToast("该手机号已注册");
        assertTrue(regist.findViewById(R.id.btn_smscode).isClickable());
    }

    private static void submit(BaseActivity activity, String toast) {
        clickCheck(activity, R.id.btn_submit, toast);
    }

    /**
     * Reads the latest toast right after the click without waiting, so it only suits checks the
     * screen makes before any request.
     */
    private static void clickCheck(BaseActivity activity, int id, String toast) {
        click(activity.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recoveredThenChangedPasswordAloneLogsIn() {
        PwdActivity pwd = Robolectric.buildActivity(PwdActivity.class).setup().get();
        type(pwd, R.id.edit_phone, PHONE);
        click(pwd.findViewById(R.id.btn_smscode));
        // The button turning unclickable marks that the code request went through and the
        // countdown began.
        waitFor(() -> !pwd.findViewById(R.id.btn_smscode).isClickable());
        type(pwd, R.id.edit_pwd, "654321");
        type(pwd, R.id.edit_smscode, server.lastSmsCode(PHONE));
        click(pwd.findViewById(R.id.btn_submit));
        waitForToast("修改成功");
        // Recovery closes the screen; the old password is then refused and the new one accepted.
        assertTrue(pwd.isFinishing());

        logIn(PWD);
        waitForToast("密码错误");
        logIn("654321");
        waitFor(UserInfoPrefs::isLogin);

        // Opened while the user is logged in; a confirmation that differs by one letter is refused
        // before anything is sent.
        PwdResetActivity reset = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
        type(reset, R.id.edit_pwd_old, "654321");
        type(reset, R.id.edit_pwd_new, "abcdef");
        type(reset, R.id.edit_pwd_confirm, "abcdeg");
        submit(reset, "两次输入密码不一致");
        type(reset, R.id.edit_pwd_confirm, "abcdef");
        click(reset.findViewById(R.id.btn_submit));
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());

        // Logging out again so each later logIn call starts with no cached user.
        UserInfoPrefs.saveObject(UserInfoPrefs.USER_INFO, null);
        logIn("654321");
        waitForToast("密码错误");
        logIn("abcdef");
        waitFor(UserInfoPrefs::isLogin);
    }
}
