package cn.pelvovio.worker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;

/**
 * The README's start: runs the app in its host, Robolectric, against the stand-in server already
 * listening at the app's setting (localhost:8686). It launches the manifest's launcher activity,
 * agrees to the consent dialog, waits out the countdown and prints what the job tab lists.
 * Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTestBase.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pl_data)).getRefreshableView();
        AppTestBase.waitFor(() -> list.getAdapter().getCount() > 0);
        ListAdapter jobs = list.getAdapter();
        System.out.println(main.getClass().getSimpleName() + " lists " + jobs.getCount() + " jobs:");
        for (int i = 0; i < jobs.getCount(); i++) {
            WorkInfo job = (WorkInfo) jobs.getItem(i);
            System.out.println("  " + job.getTitle() + "  " + job.getCityName() + "  " + job.getWages() + "元/" + job.getWagesUnit() + "  " + job.getSubTitle());
        }
    }
}
