/*
 * Exercises the job list on the main screen's home tab and on the type screen, using pull gestures
 * against the test server's seven jobs. main is typed as BaseActivity, so list() and adapter()
 * read whichever screen is current, MainActivity or WorkTypeActivity. The first page holds five
 * jobs and the second the remaining two, so the count goes 5, then 7, then stays at 7; a pull-down
 * returns it to 5. Tapping a job needs a login first, and the service icon opens the
 * customer-service screen.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jalsavel.kssdk.ui.KSServiceActivity;
import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.entity.WorkInfo;
import cn.pelvovio.worker.entity.WorkTypeInfo;
import cn.pelvovio.worker.ui.activity.BaseActivity;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.WorkDetailActivity;
import cn.pelvovio.worker.ui.activity.WorkTypeActivity;
import cn.pelvovio.worker.ui.stub.pullrefresh.PullToRefreshListView;
import cn.pelvovio.worker.util.DialogUtil;

/**
 * Job 3: the job list on the home tab, against the stand-in server's seven jobs.
 */
public class WorkListTest extends AppTestBase {

    /**
     * Reassigned to the type screen partway through a test, so the helpers below then read that
     * screen's list.
     */
    private BaseActivity main;

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts only after the first page of five jobs has loaded.
        waitFor(() -> adapter().getCount() == 5);
    }

    private ListView list() {
        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) main.findViewById(R.id.pl_data)).getRefreshableView();
    }

    private ListAdapter adapter() {
        return list().getAdapter();
    }

    @Test
    public void pullUpLoadsPagesUntilTheServersLast() {
        openMain();
        View pl = main.findViewById(R.id.pl_data);
        // A pull up that fails leaves the next pull up to ask for the same page.
        String api = Const.ENV.getApiUrl();
        // A path the server does not serve makes the pull-up fail with the network-error toast;
        // the real URL is restored straight after.
        Const.ENV.setApiUrl(api + "none/");
        toEnd();
        drag(pl, pl.getHeight() - 10, 10);
        waitForToast(main.getString(R.string.str_net_error));
        Const.ENV.setApiUrl(api);
        // At the end of the first page a pull up loads the next one.
        toEnd();
        drag(pl, pl.getHeight() - 10, 10);
        // Seven rows after the second page, with job 7 still in row 0.
        waitFor(() -> adapter().getCount() == 7);
        assertEquals("7", ((WorkInfo) adapter().getItem(0)).getId());
        // Page 2 was the server's last: pulling up again asks for nothing more.
        toEnd();
        drag(pl, pl.getHeight() - 10, 10);
        waitFor(() -> true);
        // A third pull-up leaves the count at seven.
        assertEquals(7, adapter().getCount());
        // Pull-down starts again at the first page.
        list().setSelection(0);
        waitFor(() -> list().getFirstVisiblePosition() == 0);
        drag(pl, 10, pl.getHeight() - 10);
        waitFor(() -> adapter().getCount() == 5);
    }

    private void toEnd() {
        // Scrolls to the last row and waits until it is on screen, so the pull-up that follows
        // starts at the list's end.
        list().setSelection(adapter().getCount() - 1);
        waitFor(() -> list().getLastVisiblePosition() == adapter().getCount() - 1);
    }

    @Test
    public void typeTileOpensThatTypesListAndSearchFilters() {
        openMain();
        LinearLayout types = main.findViewById(R.id.ll_worktype);
        // The three type tiles arrive from the server; the third, 家教, is the one tapped.
        waitFor(() -> types.getChildCount() == 3);
        click(types.getChildAt(2));
        Intent intent = nextStarted(main, WorkTypeActivity.class);
        // The tile passes its type to the next screen as a Serializable extra.
        WorkTypeInfo typeInfo = (WorkTypeInfo) intent.getSerializableExtra("typeInfo");
        assertEquals("家教", typeInfo.getSortName());

        // Reusing main for the type screen lets list() and adapter() read that screen's list.
        main = Robolectric.buildActivity(WorkTypeActivity.class, intent).setup().get();
        waitFor(() -> adapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Each listed job's sortId equals the chosen type's id as text.
            assertEquals(String.valueOf(typeInfo.getId()), ((WorkInfo) adapter().getItem(i)).getSortId());
        }
        // The type screen hides the row of type tiles.
        assertEquals(View.GONE, main.findViewById(R.id.ll_worktype).getVisibility());

        // The keyword narrows the same list further.
        type(main, R.id.edit_keyword, "英语");
        click(main.findViewById(R.id.btn_search));
        waitFor(() -> adapter().getCount() == 1);
        assertEquals("小学英语陪读", ((WorkInfo) adapter().getItem(0)).getTitle());

        // A keyword with no jobs leaves no page to pull up for.
        type(main, R.id.edit_keyword, "潜水");
        click(main.findViewById(R.id.btn_search));
        // Waits for the static loading dialog to close, so the empty result is in place before the
        // gesture.
        waitFor(() -> !DialogUtil.mDialogLoad.isShowing());
        ViewGroup pl = main.findViewById(R.id.pl_data);
        // A hand-made upward drag: down at y 300, a small move to 280, then a move to 10, all
        // sharing one down time.
        long t = SystemClock.uptimeMillis();
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 280, 0));
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // Child 2 of the pull view is read as the footer label; it still shows the pull-up prompt,
        // so no load started.
        assertEquals("上拉加载更多", ((TextView) pl.getChildAt(2)).getText().toString());
    }

    @Test
    public void itemTapNeedsLoginAndServiceButtonOpensService() {
        openMain();
        click(list().getChildAt(0));
        // Logged out, a tap on a job goes to login instead of the detail.
        nextStarted(main, LoginActivity.class);

        login();
        click(list().getChildAt(0));
        // Logged in, the same row opens the detail for job 7, passed as the infoId extra.
        assertEquals("7", nextStarted(main, WorkDetailActivity.class).getStringExtra("infoId"));

        View service = main.findViewById(R.id.iv_server);
        assertEquals(View.VISIBLE, service.getVisibility());
        click(service);
        // The service icon opens KSServiceActivity.
        nextStarted(main, KSServiceActivity.class);
    }
}
