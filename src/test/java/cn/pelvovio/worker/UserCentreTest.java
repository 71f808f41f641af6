/*
 * Drives the user centre tab of the main screen and the screens it opens: login, web pages, about
 * us, income detail and withdrawal, all against the test server. openUserTab keeps the
 * ActivityController, so a test can stop the main screen while another screen is on top and then
 * restart and resume it. That is how the balance shown after login and after a withdrawal is
 * observed. Balances are read from the tab's amount text and login state from UserInfoPrefs.
 * Const.REFRESH_STATE.PULL_AMT is static, so it is reset before each test.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.InOutInfo;
import cn.pelvovio.worker.ui.activity.AboutUsActivity;
import cn.pelvovio.worker.ui.activity.InOutActivity;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.WebActivity;
import cn.pelvovio.worker.ui.activity.WithdrawActivity;
import cn.pelvovio.worker.ui.fragment.HomeUserFragment;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

/**
 * Job 5: the user centre tab, income detail, about us and withdrawal.
 */
public class UserCentreTest extends AppTestBase {

    /**
     * Kept so later steps can pause, stop, restart and resume the same main screen instance.
     */
    private ActivityController<MainActivity> mc;
    private MainActivity main;
    /**
     * Root view of the attached HomeUserFragment; it stays null if no such fragment is found after
     * the tab click.
     */
    private View user;

    @Before
    public void noOpenActivities() {
        // The refresh flag is static: drop what earlier tests left.
        Const.REFRESH_STATE.PULL_AMT = false;
    }

    /** Opens the main screen on its third tab. */
    private void openUserTab() {
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        main = mc.get();
        click(main.findViewById(R.id.tv_user));
        // The tab's fragment is found by its type among the attached fragments, not by tag or
        // container id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeUserFragment) {
                user = f.getView();
            }
        }
    }

    private static String text(View view) {
        // The cast fails with ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private String amt() {
        return text(user.findViewById(R.id.tv_amt));
    }

    private int exitVisibility() {
        return user.findViewById(R.id.btn_exit).getVisibility();
    }

    @Test
    public void loggedOutLinksNeedLoginThenLoginReturnsHere() {
        openUserTab();
        // Logged out, the balance reads zero and the exit button is hidden.
        assertEquals("00.00元", amt());
        assertEquals(View.GONE, exitVisibility());
        // Each of the three links sends a logged-out user to login; the last intent is kept to
        // build the login screen with.
        click(user.findViewById(R.id.tv_in_out));
        nextStarted(main, LoginActivity.class);
        click(user.findViewById(R.id.tv_pwd_reset));
        nextStarted(main, LoginActivity.class);
        click(user.findViewById(R.id.btn_withdraw));
        Intent intent = nextStarted(main, LoginActivity.class);

        // Stopping the main screen mirrors it going to the background while login is on top;
        // restart and resume bring it back below.
        mc.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_pwd, PWD);
        click(login.findViewById(R.id.btn_submit));
        // The login answer comes back asynchronously, so the test waits for the stored login
        // state.
        waitFor(UserInfoPrefs::isLogin);
        // Back to the open main screen: only the login screen closes.
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        // Login starts no new screen; it returns only by finishing itself.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Restart and resume run the main screen's lifecycle again, which is where the logged-in
        // balance of 100.00 must show up.
        mc.restart().resume();
        assertEquals("100.00元", amt());
        assertEquals(View.VISIBLE, exitVisibility());
    }

    @Test
    public void agreementPrivacyAndAboutUsOpen() {
        openUserTab();
        click(user.findViewById(R.id.tv_xy));
        // webId 1 and 2 select the two pages WebActivity loads, as checked in UpdateTest.
        assertEquals(1, nextStarted(main, WebActivity.class).getIntExtra("webId", 0));
        click(user.findViewById(R.id.tv_yszc));
        assertEquals(2, nextStarted(main, WebActivity.class).getIntExtra("webId", 0));
        click(user.findViewById(R.id.tv_aboutus));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                nextStarted(main, AboutUsActivity.class)).setup().get();
        // The about text arrives after a load, so the test waits for its opening words before
        // checking the title.
        waitFor(() -> text(about.findViewById(R.id.tv_content)).startsWith("我们是一个面向大学生的兼职信息平台"));
        assertEquals("关于我们", text(about.findViewById(R.id.tv_title)));
    }

    @Test
    public void pullDownShowsServerBalanceAndExitLogsOut() throws Exception {
        // Logged in before the tab opens, so the tab starts with the cached balance of 100.00.
        login();
        openUserTab();
        assertEquals("100.00元", amt());
        // 40 is withdrawn elsewhere; the pull-down fetches the new balance.
        String body = "typeId=0&amt=40&account=a&payee=b&userId=1&token=" + UserInfoPrefs.getCacheUserInfo().getToken();
        // Uses the JDK's HttpClient at the app's own API URL; the response body is discarded.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Const.ENV.getApiUrl() + "user/withdraw"))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.discarding());
        View pl = user.findViewById(R.id.pl_data);
        // A drag from near the top to near the bottom is a pull-down; the 10-pixel margins keep
        // both ends inside the view.
        drag(pl, 10, pl.getHeight() - 10);
        // 100 minus 40 gives 60.00; the next line checks that the cached user info was updated as
        // well.
        waitFor(() -> amt().equals("60.00元"));
        assertEquals("60.00", UserInfoPrefs.getCacheUserInfo().getMoneyTotal());

        click(user.findViewById(R.id.btn_exit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", text(dialog.findViewById(R.id.tv_dialog_msg)));
        // No wait follows the confirm, so logging out takes effect during this click.
        click(dialog.findViewById(R.id.btn_dialog_confirm));
        assertFalse(UserInfoPrefs.isLogin());
        // After logout the shown balance returns to zero and the exit button hides, without any
        // reload.
        assertEquals("00.00元", amt());
        assertEquals(View.GONE, exitVisibility());
    }

    @Test
    public void inOutListsEntriesPageByPage() {
        login();
        openUserTab();
        click(user.findViewById(R.id.tv_in_out));
        InOutActivity io = Robolectric.buildActivity(InOutActivity.class,
                nextStarted(main, InOutActivity.class)).setup().get();
        assertEquals("收入明细", text(io.findViewById(R.id.tv_title)));
        PullToRefreshListView pl = io.findViewById(R.id.pl_data);
        ListAdapter adapter = pl.getRefreshableView().getAdapter();
        // The first page brings five entries.
        waitFor(() -> adapter.getCount() == 5);
        // The list is scrolled to the fifth row and the test waits until it is visible, because
        // the pull-up comes at the list's end.
        pl.getRefreshableView().setSelection(4);
        waitFor(() -> pl.getRefreshableView().getLastVisiblePosition() == 4);
        // A drag from bottom to top is a pull-up; the next page brings the count to seven, and the
        // last row is checked by title.
        drag(pl, pl.getHeight() - 10, 10);
        waitFor(() -> adapter.getCount() == 7);
        assertEquals("注册奖励", ((InOutInfo) adapter.getItem(6)).getTitle());
    }

    @Test
    public void withdrawLowersBalanceShownBackInUserCentre() {
        login();
        openUserTab();
        click(user.findViewById(R.id.btn_withdraw));
        Intent intent = nextStarted(main, WithdrawActivity.class);
        // The main screen is stopped while withdrawal is on top, as in the login test, and resumed
        // after it closes.
        mc.pause().stop();
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // 30.5 taken from 100.00 leaves 69.50, the balance waited for after the resume.
        type(w, R.id.edit_amt, "30.5");
        type(w, R.id.edit_account, "zs@example.com");
        type(w, R.id.edit_payee, "张三");
        click(w.findViewById(R.id.btn_submit));
        waitForToast("提现成功");
        // A successful withdrawal closes its own screen.
        assertTrue(w.isFinishing());

        mc.restart().resume();
        waitFor(() -> amt().equals("69.50元"));
        // Once the resumed tab shows the new balance, the static refresh flag reads false again.
        assertFalse(Const.REFRESH_STATE.PULL_AMT);
    }

    @Test
    public void withdrawFormChecksTypeMenuAndAmountFilter() {
        login();
        // Opened directly, with no main screen behind it, because only the form's own checks are
        // exercised.
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // At most 99999 with two decimals: a key that breaks either is refused.
        EditText amt = w.findViewById(R.id.edit_amt);
        // A sixth digit would take the amount past 99999, so the filter drops it and the text
        // stays at five digits.
        amt.append("99999");
        amt.append("9");
        assertEquals("99999", amt.getText().toString());
        // A third decimal place is refused the same way, so 1.23 stays 1.23.
        amt.setText("1.23");
        amt.append("4");
        assertEquals("1.23", amt.getText().toString());

        // Checks run in order: amount present, amount within the 100.00 balance, account, then
        // name; each submit shows only the first failing message.
        amt.setText("");
        submit(w, "请输入提现金额");
        amt.setText("100.01");
        // 100.01 is one cent over the 100.00 balance, so it fails the limit check.
        submit(w, "最多可提现100.00元");
        amt.setText("100");
        submit(w, "请输入支付宝账号");
        type(w, R.id.edit_account, "zs@example.com");
        submit(w, "请输入姓名");

        // The card needs a bank name; switching clears the fields.
        Dialog menu = pickType(w, 1);
        assertFalse(menu.isShowing());
        assertEquals("银行卡", text(w.findViewById(R.id.tv_type)));
        assertEquals(View.VISIBLE, w.findViewById(R.id.edit_bankname).getVisibility());
        submit(w, "请输入银行卡卡号");
        type(w, R.id.edit_account, "6222000011112222");
        submit(w, "请输入开户银行");
        type(w, R.id.edit_bankname, "工商银行");
        submit(w, "请输入姓名");
        // No request went out (it would show the loading dialog).
        assertSame(menu, ShadowDialog.getLatestDialog());

        // Switching back to item 0 hides the bank-name field again.
        pickType(w, 0);
        assertEquals("支付宝", text(w.findViewById(R.id.tv_type)));
        assertEquals(View.GONE, w.findViewById(R.id.edit_bankname).getVisibility());
    }

    /** Picks item i of the type menu (支付宝, 银行卡). */
    private static Dialog pickType(WithdrawActivity w, int i) {
        click(w.findViewById(R.id.tv_type));
        Dialog menu = ShadowDialog.getLatestDialog();
        // Items are taken from ll_menus by position, so i follows their order in the layout.
        click(((ViewGroup) menu.findViewById(R.id.ll_menus)).getChildAt(i));
        return menu;
    }

    private static void submit(WithdrawActivity w, String toast) {
        click(w.findViewById(R.id.btn_submit));
        // The toast is read right after the click, with no wait, so these checks must run without
        // a server call.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
