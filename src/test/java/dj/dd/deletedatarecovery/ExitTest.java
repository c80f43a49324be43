/*
 * Robolectric tests for the exit screen: the confirm dialog that back on the folder grid brings
 * up, and the app list loaded from a local AppServer and cached in preferences. Each test that
 * needs the list writes a JSON file, serves it on a free port and points AppData.serverUrl there;
 * the After method stops that server. The fetch runs off the main thread, so tests poll with
 * AppStart.waitUntil rather than idling once.
 */
package dj.dd.deletedatarecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dj.dd.deletedatarecovery.Utilities.AppData;
import dj.dd.deletedatarecovery.Utilities.PrefHelper;
import dj.dd.deletedatarecovery.activity.ExitActivity;
import dj.dd.deletedatarecovery.activity.WebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * Leaving the app through the exit screen, and the maker's app list on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * Two entries, each with a name, a store link and an icon link under a data array, which is
     * the shape the screen lists.
     */
    private static final String TWO_APPS = "{\"data\":["
            + "{\"application_name\":\"First App\",\"application_link\":\"market://details?id=first\",\"icon_link\":\"http://127.0.0.1:1/first.png\"},"
            + "{\"application_name\":\"Second App\",\"application_link\":\"market://details?id=second\",\"icon_link\":\"http://127.0.0.1:1/second.png\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stopServer() {
        // server stays null in tests that never call serve.
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String apps) throws Exception {
        File file = folder.newFile("apps.json");
        Files.write(file.toPath(), apps.getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = AppServer.start(0, file);
        AppData.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void disconnect(Context context) {
        // Clears the shadow ConnectivityManager's active network, so the screen behaves as
        // offline, as the later asserts show.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static ExitActivity exitScreen() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The connectivity broadcast is what starts the list load; idling delivers it and runs
        // whatever the main looper has queued.
        exit.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private static String rowName(GridView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.txtname)).getText().toString();
    }

    private static void answer(Activity exit, int button) {
        exit.onBackPressed();
        // Back opens the confirm dialog, and then the given button in it is clicked.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void backOnFolderScreenAsksBeforeClosingTheApp() throws Exception {
        // The storage root is empty, so the folder grid has no cells, yet back still asks before
        // closing.
        Activity first = AppStart.launch(folder.getRoot());
        first.onBackPressed();
        // The exit screen is started for a result, and that result decides whether the grid
        // closes.
        Intent exitIntent = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        Activity no = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        answer(no, R.id.btnNo);
        assertTrue(no.isFinishing());
        // No finishes the exit screen, and handing its result code back leaves the grid open.
        shadowOf(first).receiveResult(exitIntent, shadowOf(no).getResultCode(), null);
        assertFalse(first.isFinishing());

        Activity yes = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        answer(yes, R.id.btnYes);
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(first).receiveResult(exitIntent, shadowOf(yes).getResultCode(), null);
        // Yes sets RESULT_OK, which the grid answers by finishing.
        assertTrue(first.isFinishing());
    }

    @Test
    public void appListComesFromTheServerThenFromTheCache() throws Exception {
        serve(TWO_APPS);
        ExitActivity online = exitScreen();
        GridView grid = online.findViewById(R.id.backActivityAppGrid);
        // Polled, since the reply arrives on another thread.
        assertTrue(AppStart.waitUntil(() -> grid.getChildCount() == 2));
        assertEquals("First App", rowName(grid, 0));
        assertEquals("Second App", rowName(grid, 1));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(online).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping row 1 opens its application_link in a VIEW intent.
        assertEquals("market://details?id=second", view.getDataString());

        disconnect(online);
        // Offline, a new exit screen shows the stored list at once, with no wait.
        GridView cached = exitScreen().findViewById(R.id.backActivityAppGrid);
        assertEquals(2, cached.getChildCount());
        assertEquals("Second App", rowName(cached, 1));
    }

    @Test
    public void replyWithoutDataKeepsTheCachedListAndPrivacyRowNeedsConnection() throws Exception {
        PrefHelper prefs = PrefHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("exit_json", TWO_APPS);
        // The reply has no data array, so the screen keeps the list saved under exit_json and
        // leaves that value unchanged.
        serve("{\"apps\":[]}");
        ExitActivity exit = exitScreen();
        GridView grid = exit.findViewById(R.id.backActivityAppGrid);
        assertTrue(AppStart.waitUntil(() -> grid.getChildCount() == 2));
        assertEquals(TWO_APPS, prefs.getString("exit_json"));

        exit.findViewById(R.id.privacy_policy).performClick();
        Activity web = AppStart.follow(exit);
        assertTrue(web instanceof WebActivity);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // While connected, the privacy row opens WebActivity on privacyUrl.
        assertEquals(AppData.privacyUrl, shadowOf(page).getLastLoadedUrl());

        disconnect(exit);
        exit.findViewById(R.id.privacy_policy).performClick();
        // Offline, the same row shows a toast instead.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }
}
