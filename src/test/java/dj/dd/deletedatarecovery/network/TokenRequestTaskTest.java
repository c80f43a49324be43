/*
 * Runs the token request task against a local HTTP server that echoes posted form fields back as
 * JSON. It checks that the task keeps the parsed reply, and that the result stays null when no
 * server is listening. A helper points the shared server URL at the given port and waits for the
 * task to finish.
 */
package dj.dd.deletedatarecovery.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import dj.dd.deletedatarecovery.Utilities.AppData;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The token request against the stand-in app server.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRequestTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private TokenRequestTask request(int port) throws Exception {
        // serverUrl is static, so each call overwrites it for every later request in the same run.
        AppData.serverUrl = "http://127.0.0.1:" + port + "/";
        TokenRequestTask task = new TokenRequestTask(context);
        // get blocks for up to ten seconds, so result is read only after the background work has
        // finished, and a timeout fails the test.
        task.execute("tok-1").get(10, TimeUnit.SECONDS);
        return task;
    }

    @Test
    public void postsTheTokenAndKeepsTheReply() throws Exception {
        // Port 0 lets the system pick a free port. The apps file stays empty because only the POST
        // reply is checked.
        HttpServer server = AppServer.start(0, folder.newFile("apps.json"));
        try {
            TokenRequestTask task = request(server.getAddress().getPort());
            // Because the server echoes the form fields, these values show what the task posted:
            // the token and the app id.
            assertEquals("tok-1", task.result.getString("device_token"));
            assertEquals(AppData.appId, task.result.getString("app_id"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void resultStaysNullWithoutAServer() throws Exception {
        HttpServer server = AppServer.start(0, folder.newFile("apps.json"));
        int port = server.getAddress().getPort();
        // Stopping the server before the request leaves the port with no listener, so the
        // connection fails.
        server.stop(0);
        assertNull(request(port).result);
    }
}
