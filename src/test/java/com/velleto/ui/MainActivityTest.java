/*
 * Robolectric tests of the splash screen and MainActivity against the local backend server from
 * Backend. They cover the countdown and the feed it leads to, the launch overlay, tab switching,
 * the storage permission request, the two-press exit, message polling that stores messages and
 * toggles the unread dots, and the update flow from dialog to saved installer file. Time moves by
 * advancing the main looper's clock, and network results are awaited with Backend.await. Tests
 * needing other server data start a server on a temporary copy of the data with one entry
 * replaced.
 */
package com.velleto.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.velleto.Backend;
import com.velleto.R;
import com.velleto.db.dao.MsgDao;
import com.velleto.ui.community.CommunityListFragment;
import com.velleto.ui.games.GameHomeFragment;
import com.velleto.ui.me.MeFragment;
import com.velleto.ui.parity.ParityHomeFragment;
import com.velleto.utils.UserManager;
import com.velleto.utils.comment.ApkUpdateDialog;
import com.velleto.utils.comment.MessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend("stubs/server/data.json");

    /**
     * Returns the first fragment that is added and not hidden, or null if none is.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void splashCountsDownThenMainShowsTheFeedFromTheServer() throws Exception {
        ActLaunch launch = Robolectric.buildActivity(ActLaunch.class).setup().get();
        TextView time = (TextView) launch.findViewById(R.id.tv_time);
        // A short step runs the first tick, and each further second of looper time lowers the
        // count by one. The second after 1S opens MainActivity and finishes the splash.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("3S", time.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2S", time.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1S", time.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Built from the splash's own intent, so it starts the way the splash started it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView list = ((FamiliarRefreshRecyclerView) main.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // Waits for the feed request to fill at least three rows, then lays the list out by hand
        // so position 0 has a view to read.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("新地图与平衡调整上线。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void overlayTabsBackAndPermission() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = main.findViewById(R.id.rl_launch);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Three seconds of looper time hide the launch overlay, and by then the activity has asked
        // for external storage write access.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Starts on the home tab; each click and idle shows that tab's fragment, and the home tab
        // brings the first one back.
        assertTrue(shown(main) instanceof CommunityListFragment);
        main.findViewById(R.id.main_tab_parity).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ParityHomeFragment);
        main.findViewById(R.id.main_tab_games).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof GameHomeFragment);
        main.findViewById(R.id.main_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MeFragment);
        main.findViewById(R.id.main_tab_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof CommunityListFragment);

        // The first back press shows the press-again dialog without leaving. The second, with no
        // clock advanced, moves the task to the back rather than finishing it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.load_message)).getText().toString());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void newMessagesAreSavedAndLightTheDotsNoneHidesThem() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The message poll saves the server's newest message time and stores its system message
        // where MsgDao(main, "0") finds it.
        Backend.await(() -> "1765400000".equals(UserManager.getInstance().getMsgLastTime()));
        assertEquals("欢迎使用", new MsgDao(main, "0").findByType("system").get(0).getTitle());

        // Opening the games and me tabs gives both fragments views that hold a message dot.
        main.findViewById(R.id.main_tab_games).performClick();
        main.findViewById(R.id.main_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        final View gameDot = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.iv_msg_point);
        final View meDot = main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.iv_msg_point);

        // Rewinding the saved time to 0 makes every server message new, so the next pause and
        // resume poll again and light both dots.
        UserManager.getInstance().saveMsgLastTime("0");
        controller.pause().resume();
        Backend.await(() -> gameDot.getVisibility() == View.VISIBLE && meDot.getVisibility() == View.VISIBLE);

        // The next poll finds nothing newer than the saved time, so both dots hide and the saved
        // time stays at the server's newest.
        controller.pause().resume();
        Backend.await(() -> gameDot.getVisibility() == View.GONE && meDot.getVisibility() == View.GONE);
        assertEquals("1765400000", UserManager.getInstance().getMsgLastTime());
    }

    /** Starts the main screen against data holding the given update; the update dialog is then the latest. */
    private static MainActivity withUpdate(String update) throws Exception {
        // Backend.start drops kept-alive connections so the new activity's requests reach this
        // server. The finally block stops it once the dialog appears or the wait times out.
        BackendServer server = Backend.start(Backend.dataWith("update", update));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
            return main;
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateDialogCancelQuitsUnlessTheServerNamesTheCancelButton() throws Exception {
        // Without cancel_btn, the left button shows the quit text and clicking it finishes the
        // activity.
        MainActivity main = withUpdate("{\"version_txt\":\"2.0\",\"content\":\"新版本2.0\",\"confirm_btn\":\"更新\",\"link_url\":\"http://cdn.service.example/app.apk\"}");
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("新版本2.0", ((TextView) forced.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("退出", ((TextView) forced.findViewById(R.id.tv_left)).getText().toString());
        forced.findViewById(R.id.tv_left).performClick();
        assertTrue(main.isFinishing());

        main = withUpdate("{\"version_txt\":\"2.0\",\"content\":\"新版本2.0\",\"cancel_btn\":\"以后再说\",\"confirm_btn\":\"更新\",\"link_url\":\"http://cdn.service.example/app.apk\"}");
        Dialog optional = ShadowDialog.getLatestDialog();
        withUpdate("{\"version_txt\":\"2.0\",\"content\":\"新版本2.0\",\"cancel_btn\":\"以后再说\",\"confirm_btn\":\"更新\",\"link_url\":\"http://cdn.service.example/app.apk\"}");
        Dialog another = ShadowDialog.getLatestDialog();
        // With cancel_btn, the left button only dismisses its own dialog: the dialog of a later
        // main screen stays up and this main screen keeps running.
        optional.findViewById(R.id.tv_left).performClick();
        assertFalse(optional.isShowing());
        assertTrue(another.isShowing());
        assertFalse(main.isFinishing());

        ShadowDialog.getLatestDialog().show();
        // Confirming on the latest update dialog replaces it with the download progress dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
    }

    @Test
    public void updateConfirmDownloadsTheFileForTheInstallerOrSaysItFailed() throws Exception {
        // Replaces the rule's server with one whose data has an update; storing it back in the
        // rule lets after() stop it.
        backend.server.stop();
        backend.server = Backend.start(Backend.dataWith("update", "{\"version_txt\":\"2.0\",\"content\":\"新版本2.0\",\"confirm_btn\":\"更新\",\"link_url\":\"http://cdn.service.example/app.apk\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        final ApkUpdateDialog progress = (ApkUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        final Intent[] started = new Intent[1];
        // Polls until an activity start with a data URI appears, idling the looper so the
        // download's callbacks run. Each call consumes one started intent.
        Backend.await(() -> {
            ShadowLooper.idleMainLooper();
            return (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getData() != null;
        });
        Intent install = started[0];
        // The installer gets the APK type and a FileProvider URI for the copy under the internal
        // files dir, which must match the served file byte for byte.
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File saved = new java.io.File(main.getFilesDir(), "dwj/dawanjia.apk");
        assertEquals("content://com.velleto.fileProvider/files/dwj/dawanjia.apk", install.getData().toString());
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/app.apk")),
                java.nio.file.Files.readAllBytes(saved.toPath())));
        // The progress dialog showed a percentage and closed once the download ended.
        assertTrue(((TextView) progress.findViewById(R.id.down_percentage)).getText().toString().endsWith("%"));
        assertFalse(progress.isShowing());

        new com.velleto.utils.ApkDownloader(main).startUpdate("http://cdn.service.example/missing.apk");
        // A missing file shows the failure toast, and the test expects no file at the internal
        // path afterwards, not even the earlier download.
        Backend.await(() -> "下载客户端失败！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());

        // Once external storage reports mounted, the download goes to the external files dir and
        // the URI uses the external_files path.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        new com.velleto.utils.ApkDownloader(main).startUpdate("http://cdn.service.example/app.apk");
        Backend.await(() -> {
            ShadowLooper.idleMainLooper();
            return (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getData() != null;
        });
        assertEquals("content://com.velleto.fileProvider/external_files/dwj/dawanjia.apk", started[0].getData().toString());
        assertTrue(new java.io.File(main.getExternalFilesDir(null), "dwj/dawanjia.apk").exists());
    }
}
