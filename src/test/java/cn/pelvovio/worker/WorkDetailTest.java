/*
 * Opens the job detail screen for a job id from the test server while logged in. It checks what
 * the screen shows and how sign-up, cancel and share follow the job's and the user's state. open
 * treats the operate bar becoming visible as the sign that the detail has loaded. Sign-up and
 * cancel switch the apply button's label. A share creates a group, and after that a solo sign-up
 * is refused. fullAndEnrolledRules checks WorkInfo.isFull and hasEnroll on JSON parsed with Gson,
 * with no screen involved.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.ui.activity.WorkDetailActivity;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

/**
 * Job 4: the job detail screen, its sign-up, cancel and share-to-group rules.
 */
public class WorkDetailTest extends AppTestBase {

    /**
     * Logs in first so the detail loads for a user; the infoId extra picks the job.
     */
    private WorkDetailActivity open(String infoId) {
        login();
        WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class,
                new Intent().putExtra("infoId", infoId)).setup().get();
        // No assertion runs before the operate bar is visible.
        waitFor(() -> detail.findViewById(R.id.ll_operate).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(WorkDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheJobAndSignsUpAndCancels() {
        WorkDetailActivity detail = open("4");
        assertEquals("餐饮", text(detail, R.id.tv_work_type));
        assertEquals("咖啡店兼职店员", text(detail, R.id.tv_company));
        assertEquals("25元/小时", text(detail, R.id.tv_price));
        assertEquals("在招", text(detail, R.id.tv_full));
        // A job still recruiting shows its state in red; a full one turns blue, as
        // theLastPlaceFillsTheJob checks.
        assertEquals(detail.getResources().getColor(R.color.red), ((TextView) detail.findViewById(R.id.tv_full)).getCurrentTextColor());
        ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.pl_data)).getRefreshableView();
        // The adapter is expected to hold 1 + 3 rows for job 4.
        assertEquals(1 + 3, rows.getAdapter().getCount());

        click(detail.findViewById(R.id.btn_call));
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55556666", dial.getDataString());

        Button apply = detail.findViewById(R.id.btn_apply);
        assertEquals("免费报名", apply.getText().toString());
        click(apply);
        // The label changes only after the server answers the sign-up, so the test waits for it.
        waitFor(() -> "取消报名".equals(apply.getText().toString()));
        // Enrolled: sharing wants the sign-up cancelled first.
        click(detail.findViewById(R.id.btn_share));
        // Read right after the tap, so this refusal comes from the screen's own state with no
        // request.
        assertEquals("请先取消报名，才能进行拼团", ShadowToast.getTextOfLatestToast());
        click(apply);
        waitFor(() -> "免费报名".equals(apply.getText().toString()));
        // Cancelling restores the sign-up label and shows its own toast.
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void shareCreatesAGroupThenSharesTheLinkAndItsQrCode() {
        WorkDetailActivity detail = open("4");
        click(detail.findViewById(R.id.btn_share));
        // Waits for the share dialog itself, recognised by its WeChat target, not for whatever
        // dialog is latest while the group is being created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx) != null);
        // Each of the five targets is wide enough for its word.
        for (int id : new int[]{R.id.tv_share_wx, R.id.tv_share_wx_zone, R.id.tv_share_qq, R.id.tv_share_qq_zone, R.id.tv_share_sms}) {
            TextView target = ShadowDialog.getLatestDialog().findViewById(id);
            // measureText gives the label's width in pixels with the view's own paint; this relies
            // on native graphics mode giving real font widths. A target narrower than that would
            // cut its word.
            float textWidth = target.getPaint().measureText(target.getText().toString());
            assertTrue(target.getText() + " " + target.getWidth() + " < " + textWidth, target.getWidth() >= textWidth);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the ids of the group the server created for this share.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("spreadId=1&groupId=1001"));

        // The reload shows the group: a member of a group cannot sign up alone.
        Button apply = detail.findViewById(R.id.btn_apply);
        // The tap repeats on each poll, because the group only shows after the detail reloads; the
        // wait ends once the tap gives the group-member refusal.
        waitFor(() -> {
            click(apply);
            return "已参与拼团，不能进行报名".equals(ShadowToast.getTextOfLatestToast());
        });

        click(detail.findViewById(R.id.btn_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // With the group in place, the SMS target opens a dialog holding the link's QR image
        // instead of a chooser.
        click(share.findViewById(R.id.tv_share_sms));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // A non-null drawable means the QR image was produced and set.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable());
    }

    @Test
    public void theLastPlaceFillsTheJob() {
        // Job 2 has three places and two sign-ups.
        WorkDetailActivity detail = open("2");
        // One more sign-up takes the third of three places, so the state reads full.
        click(detail.findViewById(R.id.btn_apply));
        waitFor(() -> "已招满".equals(text(detail, R.id.tv_full)));
        assertEquals(detail.getResources().getColor(R.color.blue), ((TextView) detail.findViewById(R.id.tv_full)).getCurrentTextColor());
    }

    @Test
    public void fullAndEnrolledRules() {
        Gson gson = new Gson();
        // Own and group sign-ups together must reach the places; going past them is full too.
        assertTrue(gson.fromJson("{\"enrollCount\":7,\"groupEnrollCount\":3,\"enrollAllCount\":10}", WorkInfo.class).isFull());
        assertTrue(gson.fromJson("{\"enrollCount\":8,\"groupEnrollCount\":3,\"enrollAllCount\":10}", WorkInfo.class).isFull());
        assertFalse(gson.fromJson("{\"enrollCount\":7,\"groupEnrollCount\":2,\"enrollAllCount\":10}", WorkInfo.class).isFull());
        // Any enrolment id but "0" is a sign-up.
        assertTrue(gson.fromJson("{\"enrollId\":\"3\"}", WorkInfo.class).hasEnroll());
        // "0" is the one value that means no sign-up.
        assertFalse(gson.fromJson("{\"enrollId\":\"0\"}", WorkInfo.class).hasEnroll());
    }
}
