/*
 * Checks the update flow against a local JobBoardServer. Opening the user tab makes the app
 * compare the server's version with its own and show a badge. Tapping the update entry opens a
 * dialog whose confirm button queues a DownloadManager request. A download-complete broadcast then
 * opens the package installer once that request reports success. serveVersion starts extra servers
 * from edited seed copies to vary the served version and repoints Const.ENV's API URL at them;
 * stopOthers stops them after each test. The remaining tests cover the version dialog's failure
 * path, a symbolic link already at the APK's name, and the web pages' URLs and titles.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.entity.VersionInfo;
import cn.pelvovio.worker.ui.activity.MainActivity;
import cn.pelvovio.worker.ui.activity.TestActivity;
import cn.pelvovio.worker.ui.activity.WebActivity;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.DownFileUtil;
import cn.pelvovio.worker.util.DownLoadCompleteReceiver;
import stubserver.JobBoardServer;

/**
 * Job: the version check in the user centre, the APK download and its install, and the web pages.
 */
public class UpdateTest extends AppTestBase {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; it holds the edited seed
     * copies and the symlink target.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Servers started by serveVersion, in start order; the base class's server field is not part
     * of this list.
     */
    private final List<JobBoardServer> others = new ArrayList<>();
    /**
     * Set by openUserTab or by the version-dialog test; downloads() and apk() read it, so one of
     * those must run first.
     */
    private MainActivity main;

    @After
    public void stopOthers() {
        // Runs after each test so an extra server's port does not stay open into the next test; an
        // empty list does nothing.
        others.forEach(JobBoardServer::stop);
    }

    /** Opens the user tab; the seeded server's 1.1.0 is newer than the manifest's 1.0.0. */
    private View openUserTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_user));
        View badge = main.findViewById(R.id.iv_new);
        // The badge appears only once the version check has answered, so the test waits on it
        // instead of asserting at once.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        return badge;
    }

    /** Taps 检查更新 and returns the update dialog's 立即升级 button. */
    private TextView updateDialogButton() {
        // Kept so the wait below can tell the new update dialog from any dialog shown earlier; the
        // identity comparison also works when before is null.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main.findViewById(R.id.tv_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm);
        assertEquals("立即升级", ok.getText().toString());
        return ok;
    }

    private ShadowDownloadManager downloads() {
        // The shadow records each enqueued request, so the URI and destination can be read without
        // any real download.
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private File apk() {
        // The file the download is expected to land in, inside the app's own external Downloads
        // folder; the symlink test plants a link at this same name.
        return new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "110.apk");
    }

    @Test
    public void newVersionDownloadsIntoAppFolderThenOpensInstaller() {
        openUserTab();
        click(updateDialogButton());
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        // Exactly one request; a repeated enqueue would show here as a count of 2.
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        // The link is built from the shared server's port, so it points at the local server.
        assertEquals("http://localhost:" + server.getPort() + "/download/worker-1.1.0.apk", shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(apk()), shadowOf(request).getDestination());

        // The manifest's receiver hears the finish and opens the installer on that file, not before.
        Application app = RuntimeEnvironment.getApplication();
        // Id 0 is taken to be the queued request's id, the same index getRequest(0) reads above.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // Resolving through the package manager shows the receiver is declared in the manifest,
        // not only registered at run time; get(0) expects it to be the first match.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(done, 0);
        assertEquals(DownLoadCompleteReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // The first broadcast comes while the request is not yet successful, so running the looper
        // must start no activity.
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only after this status change does the same broadcast lead to the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK MIME type, which routes the view intent to the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Robolectric's download stand-in gives no local file name, so only the file scheme is checked.
        assertEquals("file", install.getData().getScheme());
    }

    @Test
    public void onlyAHigherVersionShowsBadgeAndDialog() throws Exception {
        // One badge view is kept across all three cases, so its visibility shows what the latest
        // check decided.
        View badge = openUserTab();
        // Each row is a served version and the expected result against the installed 1.0.0. Equal
        // and lower both count as old, so the badge goes from visible to gone, back to visible,
        // then gone again.
        String[][] cases = {{"1.0.0", "old"}, {"1.2.0", "new"}, {"0.9.0", "old"}};
        for (String[] c : cases) {
            // Each case starts a new server and switches the app to it, so the next tap asks that
            // server.
            serveVersion(c[0]);
            // Clears the last toast so one left from the previous case cannot be read as this
            // case's.
            ShadowToast.reset();
            if (c[1].equals("new")) {
                updateDialogButton();
                // Dismissed so the next case starts with no update dialog showing.
                ShadowDialog.getLatestDialog().dismiss();
                // The served version is the first argument, so a failure message names the case.
                assertEquals(c[0], View.VISIBLE, badge.getVisibility());
            } else {
                click(main.findViewById(R.id.tv_update));
                waitForToast("已是最新版本");
                assertEquals(c[0], View.GONE, badge.getVisibility());
            }
        }
    }

    /** Starts another stand-in server whose version is that one, and points the app at it. */
    private void serveVersion(String versionCode) throws Exception {
        // The replace matches the exact text, spacing included; if the seed's formatting differs,
        // nothing is replaced and the server keeps serving 1.1.0. The path is relative to the
        // working directory.
        String seed = Files.readString(Path.of("stubs/server/seed.json"))
                .replace("\"versionCode\": \"1.1.0\"", "\"versionCode\": \"" + versionCode + "\"");
        // Each newFile call gives a distinct file, so several servers in one test never share a
        // seed.
        File copy = tmp.newFile();
        Files.writeString(copy.toPath(), seed);
        // Port 0 lets the server take any free port, read back with getPort below.
        JobBoardServer other = new JobBoardServer(0, copy.getPath());
        other.start();
        others.add(other);
        // Every later request from the app, including the next update check, now goes to this
        // server.
        Const.ENV.setApiUrl("http://localhost:" + other.getPort() + "/api/");
    }

    @Test
    public void nameThatLeadsOutOfDownloadFolderIsNotDownloaded() throws Exception {
        // versionCode must read as a number, so the name is digits + ".apk" and holds no path; only a
        // link already at that name can lead out of the folder.
        openUserTab();
        // Puts a link at the exact name the download would use, pointing into the temp folder;
        // createSymbolicLink fails if a file already exists at apk().
        Files.createSymbolicLink(apk().toPath(), tmp.newFile("elsewhere.apk").toPath());
        // With the toast reset, the null check below proves the refused tap showed no toast at
        // all.
        ShadowToast.reset();
        click(updateDialogButton());
        // No request is queued, and unlike the normal path no background-download toast is shown.
        assertEquals(0, downloads().getRequestCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionDialogDownloadsAndStopsWatchingWhenTheDownloadFails() {
        // Built without the user tab, because the version dialog is opened directly below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Write permission is granted before the tap so the confirm can go on to queue the request
        // read back below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VersionInfo info = new VersionInfo();
        // A digits-only version code, as the download file name needs.
        info.setVersionCode("110");
        info.setDownloadUrl("http://localhost:" + server.getPort() + "/download/worker-1.1.0.apk");
        DialogUtil.showDialogVer(main, info, null, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(info.getDownloadUrl(), shadowOf(request).getUri().toString());
        // A failed download is told once, and its progress is no longer polled.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        waitForToast("下载失败");
        // DownFileUtil.timer is static, so a poller still running after the failure would show
        // here as non-null.
        assertNull(DownFileUtil.timer);
    }

    @Test
    public void webPagesLoadAndShowTitleWhenDone() {
        // Indexed by webId - 1: webId 1 loads the first URL and webId 2 the second.
        String[] urls = {"https://www.portal.example/user/xieyi.html", "https://www.portal.example/user/yinsi.html"};
        for (int webId = 1; webId <= 2; webId++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("webId", webId);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.web_view);
            // The shadow keeps the last URL passed to loadUrl, so no network load happens.
            assertEquals(urls[webId - 1], shadowOf(view).getLastLoadedUrl());
            TextView title = web.findViewById(R.id.tv_title);
            // Progress is fed by hand through the chrome client the activity installed; below 100
            // the title bar shows the loading text.
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 50);
            assertEquals("Loading...", title.getText().toString());
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
            // At 100 the title bar takes the WebView's own title. The test compares against
            // getTitle() rather than a fixed string.
            assertEquals(view.getTitle(), title.getText().toString());
        }
        // Checks only that TestActivity inflates a layout containing the title bar.
        assertNotNull(Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.rl_title));
    }
}
