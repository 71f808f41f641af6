/*
 * Checks the splash flow and the main screen's bottom tabs with Robolectric alone, without the
 * request server. The splash shows a consent dialog until its confirm button stores the first-run
 * flag, and moves to MainActivity about three seconds later. The tab test looks up fragments in
 * the support manager and reads their visibility.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pelvovio.worker.cache.AppInfoPrefs;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.SplashActivity;
import cn.pelvovio.worker.ui.activity.WebActivity;
import cn.pelvovio.worker.ui.fragment.HomeReward2Fragment;
import cn.pelvovio.worker.ui.fragment.HomeUserFragment;
import cn.pelvovio.worker.ui.fragment.HomeWorkFragment;

/**
 * Job 1 and 2: the start through the splash screen, and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenCountsIntoMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The two links open the agreement (webId 1) and the privacy policy (webId 2).
        TextView tvXyzc = dialog.findViewById(R.id.tv_xyzc);
        Spanned text = (Spanned) tvXyzc.getText();
        String str = text.toString();
        // Every clickable span in the agreement text is clicked, and each must open WebActivity.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(tvXyzc);
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            int start = text.getSpanStart(span);
            // The expected webId is picked from the text where the span starts: 2 for 《隐私政策》,
            // otherwise 1.
            assertEquals(str.startsWith("《隐私政策》", start) ? 2 : 1, web.getIntExtra("webId", 0));
        }

        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming stores IS_FIRST as true, which later runs read to skip the dialog.
        assertTrue(AppInfoPrefs.getPrefsBooleanValue(AppInfoPrefs.IS_FIRST, false));
        // Nothing starts within two seconds of confirming, but MainActivity has started by three,
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        // Presetting the flag makes this run behave like a later one.
        AppInfoPrefs.setPrefsBooleanValue(AppInfoPrefs.IS_FIRST, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Three seconds after setup are enough to reach the switch to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainTabsSwitchFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the fragment transactions run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main, HomeWorkFragment.class));

        main.findViewById(R.id.tv_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main, HomeReward2Fragment.class));
        assertFalse(visible(main, HomeWorkFragment.class));
        // The chosen tab's view is marked selected.
        assertTrue(main.findViewById(R.id.tv_reward).isSelected());

        main.findViewById(R.id.tv_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main, HomeUserFragment.class));
        assertFalse(visible(main, HomeReward2Fragment.class));
    }

    /**
     * False both when the fragment is hidden and when no fragment of that exact class has been
     * added.
     */
    private static boolean visible(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return f.isVisible();
            }
        }
        return false;
    }
}
