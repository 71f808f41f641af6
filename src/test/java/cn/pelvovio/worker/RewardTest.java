/*
 * Tests the reward tab of MainActivity: the user's figures, the invite buttons that open a share
 * chooser or a QR code dialog, the two friend lists filled by pulling down, and the recommend
 * form. Each test builds its own MainActivity, opens the tab and finds the child fragments by
 * exact class in the support fragment manager. Most tests log in first; others check what a
 * logged-out user sees or how the figures follow a later login.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.RewardListInfo;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.RegistActivity;
import cn.pelvovio.worker.ui.fragment.HomeRewardOneFragment;
import cn.pelvovio.worker.ui.fragment.HomeRewardThreeFragment;
import cn.pelvovio.worker.ui.fragment.HomeRewardTwoFragment;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

/**
 * The reward tab: the user's figures, inviting through the share sheet or a QR code, the 趣友 and 拼友 lists
 * and recommending a friend.
 */
public class RewardTest extends AppTestBase {
    /**
     * The four platform buttons, in the order matched by the platform names in the share test.
     */
    private static final int[] SHARES = {R.id.tv_share_wx, R.id.tv_share_wx_zone, R.id.tv_share_qq, R.id.tv_share_qq_zone};
    private MainActivity main;

    private View openReward() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_reward));
        // The first child, the invite page, holds the share buttons and the recommend form.
        return fragment(HomeRewardOneFragment.class).getView();
    }

    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Exact class match, so a subclass is not found; null when no such fragment has been
            // added.
            if (f.getClass() == cls) {
                return f;
            }
        }
        return null;
    }

    private String text(int id) {
        // Searches the whole activity's view tree, not one fragment.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardTabShowsUsersFiguresAndRadioTabsSwitchChildren() {
        login();
        openReward();
        // The figures come from the server after login, so the first one is awaited and the rest
        // are read directly.
        waitFor(() -> "2位".equals(text(R.id.tv_data_quyou)));
        assertEquals("5.00元", text(R.id.tv_data_zhuce));
        assertEquals("10.00元", text(R.id.tv_data_ruzhi)); // 推荐奖励
        assertEquals("3.00元", text(R.id.tv_data_pintuan));
        int[] tabs = {R.id.rb_yaoqing, R.id.rb_quyou, R.id.rb_pinyou, R.id.rb_yaoqing};
        Class<?>[] children = {HomeRewardOneFragment.class, HomeRewardTwoFragment.class, HomeRewardThreeFragment.class};
        for (int tab = 0; tab < tabs.length; tab++) {
            click(main.findViewById(tabs[tab]));
            for (int i = 0; i < 3; i++) {
                // tabs holds four clicks ending back on the first tab; tab % 3 maps index 3 to 0,
                // so that last click must show only the first child again.
                assertEquals(i == tab % 3, fragment(children[i]).isVisible());
            }
        }
    }

    @Test
    public void platformButtonsShareInviteLinkAndQrButtonShowsItsCode() throws Exception {
        login();
        View invite = openReward();
        String[] names = {"Wechat", "WechatMoments", "QQ", "QZone"};
        String link = null;
        for (int i = 0; i < SHARES.length; i++) {
            click(invite.findViewById(SHARES[i]));
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Each button starts a chooser titled with its platform name and wrapping an
            // ACTION_SEND intent.
            assertEquals(names[i], chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // The link is the last space-separated word of the shared text; it must carry the
            // user's id as spreadId followed by another parameter.
            link = text.substring(text.lastIndexOf(' ') + 1);
            assertTrue(link, link.contains("spreadId=" + UserInfoPrefs.getCacheUserInfo().getUserId() + "&"));
        }

        click(invite.findViewById(R.id.tv_share_sms));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's bitmap is read back pixel by pixel and decoded with ZXing's reader, which
        // must give the same link the platforms shared.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void loggedOutInviteAsksLoginAndRecommendOpensLogin() {
        View invite = openReward();
        for (int id : new int[]{SHARES[0], SHARES[1], SHARES[2], SHARES[3], R.id.tv_share_sms}) {
            // Resetting before each click makes sure the toast checked is the one this click
            // produced.
            ShadowToast.reset();
            click(invite.findViewById(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // No share chooser or dialog may appear while logged out.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        click(invite.findViewById(R.id.btn_submit));
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void figuresFollowTheUserWhoLogsInFromTheRewardTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tv_reward));
        click(fragment(HomeRewardOneFragment.class).getView().findViewById(R.id.btn_submit));
        // Pausing and stopping the main screen puts it where it would be behind the login screen.
        controller.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main, LoginActivity.class)).setup().get();
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_pwd, PWD);
        click(login.findViewById(R.id.btn_submit));
        waitFor(login::isFinishing);
        // While stopped the tab keeps the logged-out figures; only the restart and resume load the
        // new user's ones.
        assertEquals("0位", text(R.id.tv_data_quyou));
        controller.restart().resume();
        waitFor(() -> "2位".equals(text(R.id.tv_data_quyou)));
        assertEquals("3.00元", text(R.id.tv_data_pintuan));
    }

    /**
     * Pulls the list of the given tab down and waits for it to hold count rows.
     */
    private List<String> pullDown(int tab, Class<?> cls, int count) {
        click(main.findViewById(tab));
        // The list lives in the chosen child fragment, which the tab click has just shown.
        View pl = fragment(cls).getView().findViewById(R.id.pl_data);
        ListAdapter adapter = ((PullToRefreshListView) pl).getRefreshableView().getAdapter();
        // A slow drag from near the top to near the bottom triggers the pull-down refresh.
        drag(pl, 10, pl.getHeight() - 10);
        waitFor(() -> adapter.getCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RewardListInfo info = (RewardListInfo) adapter.getItem(i);
            // Rows come back as name and phone so tests compare plain strings.
            rows.add(info.getName() + " " + info.getMobile());
        }
        return rows;
    }

    @Test
    public void friendListsLoadOnPullDownAfterLogin() {
        // The tab is opened before logging in, so the user's rows are loaded by the pull rather
        // than on opening.
        openReward();
        login();
        assertEquals(List.of("李四 13900000001", "王五 13900000002"), pullDown(R.id.rb_quyou, HomeRewardTwoFragment.class, 2));
        assertEquals(List.of("赵六 13900000003"), pullDown(R.id.rb_pinyou, HomeRewardThreeFragment.class, 1));
    }

    @Test
    public void newUsersEmptyListsSaySo() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.edit_phone, "13700000000");
        click(regist.findViewById(R.id.btn_smscode));
        // The code is sent in the background, so the test waits until the server has recorded it.
        waitFor(() -> server.lastSmsCode("13700000000") != null);
        type(regist, R.id.edit_name, "新用户");
        type(regist, R.id.edit_pwd, "654321");
        type(regist, R.id.edit_smscode, server.lastSmsCode("13700000000"));
        click(regist.findViewById(R.id.btn_submit));
        waitFor(UserInfoPrefs::isLogin);

        ShadowToast.reset();
        openReward();
        String none = main.getString(R.string.str_return_null);
        waitFor(() -> ShadowToast.shownToastCount() >= 2); // the lists' first loads
        for (int tab : new int[]{R.id.rb_quyou, R.id.rb_pinyou}) {
            ShadowToast.reset();
            pullDown(tab, tab == R.id.rb_quyou ? HomeRewardTwoFragment.class : HomeRewardThreeFragment.class, 0);
            // An empty result shows the str_return_null text as a toast on each pull.
            waitForToast(none);
        }
    }

    private void submit(View form, String name, String mobile, String toast) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_mobile)).setText(mobile);
        click(form.findViewById(R.id.btn_submit));
        waitForToast(toast);
    }

    @Test
    public void recommendedFriendJoinsQuList() {
        login();
        View form = openReward().findViewById(R.id.fg_recommend);
        submit(form, "孙七", "13900000009", "推荐成功");
        // Success clears both fields.
        assertEquals("", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.edit_mobile)).getText().toString());
        // The new friend is appended as the third row after the two seeded ones.
        assertEquals("孙七 13900000009", pullDown(R.id.rb_quyou, HomeRewardTwoFragment.class, 3).get(2));
    }

    @Test
    public void recommendRejectsEachBadField() {
        login();
        View form = openReward().findViewById(R.id.fg_recommend);
        // The checks run in this order: a missing phone, a phone of ten digits, then a missing
        // name, and last a friend already in the list.
        submit(form, "孙七", "", "请输入手机号码");
        submit(form, "孙七", "1390000000", "请输入正确的手机号码");
        submit(form, "", "13900000009", "请输入好友姓名");
        submit(form, "李四", "13900000001", "该好友已推荐");
        // The list still holds only the two seeded friends, so no rejected entry was stored.
        pullDown(R.id.rb_quyou, HomeRewardTwoFragment.class, 2);
    }
}
